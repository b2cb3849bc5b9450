// Stands in for the ad SDK's ad pool operations that SharedAdPoolCache (copied into unnamed/) offers:
// loaders kept per ad position (sceneAdId), taken out, looked up, and moved on to the shared pool.
package unnamed;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.ICacheOperate;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

public interface AdCacheOperate {
    AdLoader getLoader(String sceneAdId, AdLoader fixAdLoader, boolean ignoreMainLooper);

    AdLoader getLoaderByKey(String sceneAdId, String source, int popPosition);

    Collection<? extends SortedSet<AdLoaderWrapper>> getAllLoaderSets();

    AdLoader findLoader(String positionId);

    void addToCache(String sceneAdId, AdLoader adLoader);

    void saveLoader(String sceneAdId, AdLoader adLoader);

    void putLoader(String sceneAdId, AdLoader adLoader);

    boolean hasCache(String sceneAdId);

    AdLoader getLoader(String sceneAdId);

    Set<AdLoaderWrapper> getLoaders(String sceneAdId);

    Set<AdLoaderWrapper> getLoadersWithFlag(String sceneAdId, boolean ignoreMainLooper);

    void clearCache(String sceneAdId);

    AdLoader[] getLoaderArray(String sceneAdId, AdLoader fixAdLoader, boolean ignoreMainLooper);

    void moveToSharedPool(String sceneAdId, ICacheOperate fromCacheOperate);
}
