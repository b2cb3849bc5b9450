// Stands in for the ad SDK's cache entry that wraps one loaded AdLoader in an ad pool.
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;

public class AdLoaderWrapper {
    public final AdLoader adLoader;

    public AdLoaderWrapper(AdLoader adLoader) {
        this.adLoader = adLoader;
    }
}
