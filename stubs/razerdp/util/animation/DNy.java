// Stands in for BasePopup's ScaleConfig constants under an obfuscated name: gCh = ScaleConfig.CENTER.
package razerdp.util.animation;

public final class DNy {
    public static final ScaleConfig gCh = ScaleConfig.CENTER;

    private DNy() {
    }
}
