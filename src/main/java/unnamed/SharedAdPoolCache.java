/*
 * An ad-loader cache that mostly forwards the AdCacheOperate calls to protected AdCachePool
 * methods, adding only fixed default arguments. Its own logic sits in moveToSharedPool. That
 * method takes the loaders another cache holds for a scene id and sends the opted-in ones whose
 * eCPM meets the configured minimum to the shared pool. It then removes those from the set and
 * hands the remaining set and the moved ones to transferRemaining.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdCachePool;
import com.telmeno.core.adcore.ad.loader.cache.ICacheOperate;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;

public final class SharedAdPoolCache extends AdCachePool implements AdCacheOperate {

    public SharedAdPoolCache() {
        super();
        // Only the no-argument constructor appends the pool label to the inherited logTag; the
        // other constructor uses the given tag unchanged.
        logTag += "$普通广告池";
    }

    public SharedAdPoolCache(String logTag) {
        super(logTag);
    }

    @Override
    public AdLoader getLoader(String sceneAdId, @Nullable AdLoader fixAdLoader, boolean ignoreMainLooper) {
        // Passes true as the second obtainLoader argument, matching the true passed to
        // getSortedLoaders in getLoaderArray.
        return super.obtainLoader(sceneAdId, true, fixAdLoader, ignoreMainLooper);
    }

    @Override
    public AdLoader getLoaderByKey(String sceneAdId, String source, int popPosition) {
        return super.pickLoader(sceneAdId, source, popPosition);
    }

    @Override
    public Collection<? extends SortedSet<AdLoaderWrapper>> getAllLoaderSets() {
        return super.getLoaderSets();
    }

    @Override
    public AdLoader findLoader(String positionId) {
        return super.findLoaderFromGroup(positionId);
    }

    @Override
    public void addToCache(String sceneAdId, AdLoader adLoader) {
        cacheLoader(sceneAdId, adLoader);
    }

    @Override
    public void saveLoader(String sceneAdId, AdLoader adLoader) {
        // saveLoader and addToCache both end in cacheLoader, whereas putLoader goes to the base
        // addLoader, a different base method.
        addToCache(sceneAdId, adLoader);
    }

    @Override
    public void putLoader(String sceneAdId, AdLoader adLoader) {
        super.addLoader(sceneAdId, adLoader);
    }

    @Override
    public boolean hasCache(String sceneAdId) {
        return super.containsLoaders(sceneAdId);
    }

    @Override
    public AdLoader getLoader(String sceneAdId) {
        // The single-argument form uses no fixed loader and ignoreMainLooper false.
        return getLoader(sceneAdId, null, false);
    }

    @Override
    public Set<AdLoaderWrapper> getLoaders(String sceneAdId) {
        return super.getLoaderSet(sceneAdId);
    }

    @Override
    public Set<AdLoaderWrapper> getLoadersWithFlag(String sceneAdId, boolean ignoreMainLooper) {
        return super.findLoaderSet(sceneAdId, ignoreMainLooper);
    }

    @Override
    public void clearCache(String sceneAdId) {
        super.clearLoaders(sceneAdId);
    }

    @Override
    public AdLoader[] getLoaderArray(String sceneAdId, @Nullable AdLoader fixAdLoader, boolean ignoreMainLooper) {
        // The true and the two nulls fill base parameters this interface does not expose.
        return super.getSortedLoaders(sceneAdId, true, null, null, fixAdLoader, ignoreMainLooper);
    }

    @Override
    public void moveToSharedPool(String sceneAdId, ICacheOperate fromCacheOperate) {
        Set<AdLoaderWrapper> loaders = fromCacheOperate.getLoaders(sceneAdId);
        // A null or empty set returns early, before any config lookup and without calling
        // transferRemaining.
        if (loaders == null || loaders.isEmpty()) {
            AdLog.debug(logTag, "广告组[" + sceneAdId + "] [临时缓存池] 空空如也，不用转移");
            return;
        }
        Set<AdLoaderWrapper> audit = new HashSet<>();
        // Moving needs the feature flag on and a non-null minimum eCPM. Otherwise audit stays
        // empty and every loader reaches transferRemaining unchanged.
        if (com.telmeno.core.adcore.ad.loader.config.AdConfig.isSharePoolEnabled()) {
            Double ecpm = com.telmeno.core.adcore.ad.loader.config.AdConfig.getSharePoolMinEcpm();
            if (ecpm != null) {
                double lowEcpm = ecpm;
                AdLog.info(logTag, "开启了共享广告池功能，设置的最低ecpm为：" + lowEcpm);
                for (AdLoaderWrapper wrapper : loaders) {
                    AdLoader loader = wrapper.adLoader;
                    int type = loader.getPositionType();
                    // A loader moves only if it opts in and its eCPM is at least the minimum. For
                    // example, with a minimum of 10.0, an eCPM of 10.0 moves and 9.9 stays. The
                    // shared pool is keyed by the position type as a string, not by sceneAdId.
                    // Loaders below the minimum are skipped without a log line.
                    if (loader.isEnablePutSharePool() && loader.getEcpm() >= lowEcpm) {
                        AdLog.info(logTag, loader.getPositionId() + "的ecpm：" + loader.getEcpm() + " 大于或等于 共享池配置的最小广告ecpm：" + lowEcpm);
                        getSharedPool().saveLoader(String.valueOf(type), wrapper.adLoader);
                        audit.add(wrapper);
                    } else {
                        if (!loader.isEnablePutSharePool()) {
                            AdLog.info(logTag, "广告位：" + loader.getSceneAdId() + ", 代码位：" + loader.getPositionId() + " 单独配置为《不放共享池》");
                        }
                    }
                }

                //更新普通池中的缓存
                if (!audit.isEmpty() && !loaders.removeAll(audit)) {
                    for (AdLoaderWrapper wrapper : audit) {
                        loaders.remove(wrapper);
                    }
                }
                AdLog.info(logTag, "共享池入池完成，剩余广告：" + loaders.size() + "，剩下的放普通池");
            } else {
                AdLog.info(logTag, "开启了共享广告池功能，但是ecpm获取不到");
            }
        } else {
            AdLog.info(logTag, "未开启共享广告池功能");
        }

        // Runs on every path past the early return, with audit empty when nothing moved.
        transferRemaining(sceneAdId, loaders, audit);
    }
}
