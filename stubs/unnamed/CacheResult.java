// Stands in for the ad SDK's answer to "is an ad of this position type waiting in a pool": its position
// type, eCPM and tag.
package unnamed;

public class CacheResult {
    public final int positionType;
    public final double ecpm;
    public final String tag;

    public CacheResult(int positionType, double ecpm, String tag) {
        this.positionType = positionType;
        this.ecpm = ecpm;
        this.tag = tag;
    }
}
