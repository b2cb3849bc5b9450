/*
 * Picks, for each ad position type, at most one cached ad from a high-eCPM pool and a shared pool
 * that is ready to be announced or handed out. A chain of filters decides whether an ad is
 * eligible: it must not be expired, must have sat in its pool for the configured scan window, must
 * meet the server eCPM threshold for its type, and must not already have been shown through a
 * transfer. Each pool provider takes the first eligible ad from each sorted set, and the merged
 * provider combines the per-pool maps by position type, preferring higher eCPM. refresh queries in
 * scan mode, which drops already-notified types, and passes the map to the scan listener;
 * fetchForPosition queries without that step and posts the result for one position to the main
 * thread.
 */
package com.telmeno.core.adcore.ad.cacheNoty;

import android.os.SystemClock;

import androidx.annotation.WorkerThread;

import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.loader.cache.AdCachePool;
import com.telmeno.core.adcore.ad.loader.config.GlobalConfigBean;
import com.telmeno.core.adcore.global.AdPositionType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import unnamed.AdLog;
import unnamed.CacheResult;
import unnamed.CachedAd;
import unnamed.ConfigManager;
import unnamed.MainThreadRunner;
import unnamed.ResultCallback;

class CacheNotifyScanner {
    private static final String LOG_TAG = "xmscenesdk_AD_CACHE_NOTIFY";

    public final static int MS_PER_SECOND = 1000;
    public final static int MS_PER_MINUTE = MS_PER_SECOND * 60;
    /**
     * Used when no global frequency config is present: 10 minutes is 600,000 ms of required pool
     * time.
     */
    public final static int DEFAULT_SCAN_MINUTES = 10;

    /**
     * Returns true when the cached ad is eligible to be reported.
     */
    private interface CacheFilter {
        boolean accept(CachedAd cached);
    }

    /**
     * Returns a map from position type to the single ad chosen for it. cleanExpired true means
     * scan mode, where notified ads are tracked and later removed; false means fetch mode.
     */
    private interface PoolProvider {
        HashMap<Integer, CachedAd> query(CacheFilter filter, boolean cleanExpired);
    }

    /**
     * Chain link: each subclass evaluates next first and runs its own check only if next passed,
     * with a null next counting as a pass. The filter built last in the constructor therefore runs
     * its own check last.
     */
    private abstract static class AbstractFilter implements CacheFilter {
        protected CacheFilter next;

        public AbstractFilter(CacheFilter next) {
            this.next = next;
        }

        /**
         * Returns null when there is no global config; each caller then falls back to its own
         * default or rejection.
         */
        protected GlobalConfigBean.AdFrequencyConfig getFrequencyConfig() {
            long st_getFrequencyConfig=System.currentTimeMillis();
            GlobalConfigBean.AdFrequencyConfig config=(ConfigManager.getGlobalConfig() != null ? ConfigManager.getGlobalConfig().adFrequencyConfig : null);
            long et_getFrequencyConfig=System.currentTimeMillis()-st_getFrequencyConfig;
            if(et_getFrequencyConfig>1692348552415L){
                System.out.println(et_getFrequencyConfig+"ms)");
            }
            return config;
        }
    }

    private final static class TransferredFilter extends AbstractFilter {

        public TransferredFilter(CacheFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedAd cached) {
            long st_accept=System.currentTimeMillis();
            // The rest of the chain must pass first, so this check only sees ads that already
            // cleared expiration and eCPM.
            boolean pass = (null == next || next.accept(cached));
            if (pass) {
                // An ad whose loader already reports a transfer show is rejected.
                pass = !cached.loader.isHasTransferShow();
                AdLog.log(LOG_TAG
                    , "检查广告，类型：【" + cached.loader.getPositionType() + "】，代码位Id:【" + cached.loader.getPositionId() + "】是否已被展示：【" + cached.loader.isHasTransferShow() + "】," + (pass ? "【通过】" : "【不通过】"));
            }
            long et_accept=System.currentTimeMillis()-st_accept;
            if(et_accept>1692348552416L){
                System.out.println(et_accept+"ms)");
            }
            return pass;
        }


    }

    private final static class ExpirationFilter extends AbstractFilter {

        public ExpirationFilter(CacheFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedAd cached) {
            long st_accept=System.currentTimeMillis();
            boolean pass = (null == next || next.accept(cached));
            if (pass) {
                GlobalConfigBean.AdFrequencyConfig config=getFrequencyConfig();
                // Falls back to the 10-minute default only when the whole frequency config is
                // missing, not when the field is zero.
                int scanMinutes = DEFAULT_SCAN_MINUTES;
                if (config != null) {
                    scanMinutes = config.cacheScanMinutes;
                }
                // The long cast makes the multiplication run in 64-bit arithmetic, so large minute
                // values do not wrap around as an int would.
                long limit = scanMinutes * (long) MS_PER_MINUTE;
                long cacheTime = cached.getCacheTime();
                // span measures pool age against SystemClock.elapsedRealtime, so the cache time is
                // compared on that clock base.
                long now = SystemClock.elapsedRealtime();
                long span = now - cacheTime;
                int type = cached.loader.getPositionType();
                String positionId = cached.loader.getPositionId();
                // An expired ad fails regardless of how long it has been pooled.
                if (cached.isExpired()) {
                    pass = false;
                    AdLog.log(LOG_TAG
                        , "检查广告，类型：【" + type + "】，代码位Id:【" + positionId + "】，已入池：【" + (span/MS_PER_SECOND) + "】秒, 超过失效时间");
                } else {
                    // An ad passes only once it is at least as old as the window. With 10 minutes,
                    // an ad pooled 540 s ago (540,000 < 600,000) fails and one pooled 720 s ago
                    // passes. A window of zero or less lets every unexpired ad through.
                    pass = (span >= limit);
                    AdLog.log(LOG_TAG
                        , "检查广告，类型：【" + type + "】，代码位Id:【" + positionId + "】，已入池：【" + (span/MS_PER_SECOND) + "】秒, 服务器配置入池扫描时间为：【" + scanMinutes + "】分钟，" + (pass ? "【通过】" : "【不通过】"));
                }
            }
            long et_accept=System.currentTimeMillis()-st_accept;
            if(et_accept>1692348552417L){
                System.out.println(et_accept+"ms)");
            }
            return pass;
        }


    }

    private final static class EcpmThresholdFilter extends AbstractFilter {

        public EcpmThresholdFilter(CacheFilter next) {
            super(next);
        }

        @Override
        public boolean accept(CachedAd cached) {
            long st_accept=System.currentTimeMillis();
            boolean pass = (null == next || next.accept(cached));
            if (pass) {
                AdLoader loader = cached.loader;
                int type = loader.getPositionType();
                double ecpm = loader.getEcpm();
                GlobalConfigBean.AdFrequencyConfig config=getFrequencyConfig();
                List<GlobalConfigBean.EcpmThreshold> configs = null;
                // Reset to false so that only a matching threshold entry can turn it back on.
                pass = false;
                if (config != null) {
                    configs = config.ecpmThresholds;
                }
                boolean fe = false;
                if (configs != null) {
                    // The first entry whose positionType matches decides the outcome and ends the
                    // loop; later entries for the same type are ignored. For example, an eCPM of
                    // 12.5 against a minEcpm of 10 passes.
                    for (GlobalConfigBean.EcpmThreshold frequency : configs) {
                        if (type == frequency.positionType) {
                            pass = (ecpm >= frequency.minEcpm);
                            AdLog.log(LOG_TAG
                                , "检查广告，类型：【" + type + "】，代码位Id:【" + loader.getPositionId() + "】，Ecpm：【" + ecpm + "】, 服务器配置最底Ecpm阈值：【" + frequency.minEcpm + "】" + (pass ? "【通过】" : "【不通过】"));
                            fe = true;
                            break;
                        }
                    }
                }
                // A missing config, a null threshold list or no entry for this type all reject the
                // ad.
                if (!fe) {
                    pass = false;
                    AdLog.log(LOG_TAG
                        , "检查广告，类型：【" + type + "】，代码位Id:【" + loader.getPositionId() + "】，Ecpm：【" + ecpm + "】, 服务器【未配置】该广告类型对应的Ecpm阈值，【不通过】");
                }
            }
            long et_accept=System.currentTimeMillis()-st_accept;
            if(et_accept>1692348552414L){
                System.out.println(et_accept+"ms)");
            }
            return pass;
        }
    }

    /**
     * Queries its providers in constructor order and folds their maps into one, keeping one ad per
     * position type.
     */
    private final static class MergedPoolProvider implements PoolProvider {
        private final List<PoolProvider> providers;

        private MergedPoolProvider(PoolProvider... providers) {
            this.providers = Arrays.asList(providers);
        }

        /**
         * On a key clash the ad with strictly higher eCPM wins, and an existing entry with no
         * loader counts as eCPM 0. On equal eCPM in scan mode the kept ad is marked notified if
         * either one was, so removeNotified later drops the type. In fetch mode the ad with the
         * later cache time wins, and the earlier provider keeps the key when the times are equal.
         */
        private void mergeEntry(HashMap<Integer, CachedAd> result, Integer key, CachedAd value,boolean cleanExpired) {
            long st_mergeEntry=System.currentTimeMillis();
            if (!result.containsKey(key)) {
                result.put(key, value);
            } else {
                CachedAd c = result.get(key);
                double ecpm = (c != null) && (c.loader != null) ? c.loader.getEcpm() : 0d;
                int comparison = Double.compare(value.loader.getEcpm(), ecpm);
                if (comparison > 0) {
                    result.put(key, value);
                } else if (comparison == 0) {
                    if (cleanExpired) {
                        // Without this, a notified duplicate at the same price could be hidden
                        // behind an un-notified twin and announced again.
                        if (c.isNotified() || value.isNotified()) {
                            c.setNotified(true);
                        }
                    } else {
                        // 入池日期向后推
                        if (c.getCacheTime() < value.getCacheTime()) {
                            result.put(key, value);
                        }
                    }
                }
            }
            long et_mergeEntry=System.currentTimeMillis()-st_mergeEntry;
            if(et_mergeEntry>1692348552415L){
                System.out.println(et_mergeEntry+"ms)");
            }
        }

        /**
         * Keys are collected first and removed afterwards, because removing from the map while
         * iterating its entrySet would throw ConcurrentModificationException.
         */
        private void removeNotified(HashMap<Integer, CachedAd> result) {
            long st_removeNotified=System.currentTimeMillis();
            // A null or empty map is left untouched.
            if ((result != null) && (result.size() > 0)) {
                List<Integer> collect = new ArrayList<>();
                for (Map.Entry<Integer, CachedAd> entry : result.entrySet()) {
                    if (entry.getValue().isNotified()) {
                        collect.add(entry.getKey());
                    }
                }
                if (collect.size() > 0) {
                    for (Integer type : collect) {
                        CachedAd cached = result.remove(type);
                        if (cached != null) {
                            AdLoader loader=cached.loader;
                            AdLog.log(LOG_TAG
                                    , "最终【多池比价】，【"+(loader.isAdCodeSharePoolCache()?"共享池":(loader.isHighEcpmPoolCache()?"高价池": "未知缓存池"))+"】广告，类型为" + type + ", sceneId:" + loader.getSceneAdId() + ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm() + ","
                                            + "已通知过，移出通知集合");
                        }

                    }
                }
            }
            long et_removeNotified=System.currentTimeMillis()-st_removeNotified;
            if(et_removeNotified>1692348552415L){
                System.out.println(et_removeNotified+"ms)");
            }
        }

        @Override
        public HashMap<Integer, CachedAd> query(CacheFilter filter,boolean cleanExpired) {
            long st_query=System.currentTimeMillis();
            HashMap<Integer, CachedAd> result = new HashMap<>();
            for (PoolProvider provider : providers) {
                HashMap<Integer, CachedAd> cache = provider.query(filter,cleanExpired);
                if (cache != null) {
                    for (Map.Entry<Integer, CachedAd> entry : cache.entrySet()) {
                        mergeEntry(result, entry.getKey(), entry.getValue(),cleanExpired);
                    }
                }
            }
            // Notified entries are stripped only in scan mode; fetch mode returns them as usual.
            if (cleanExpired) {
                removeNotified(result);
            }
            // The merged choice is logged whether or not anything was found.
            logSelectedLoaders(result);
            long et_query=System.currentTimeMillis()-st_query;
            if(et_query>1692348552415L){
                System.out.println(et_query+"ms)");
            }
            return result;
        }
    }

    /**
     * Reads the high-eCPM pool. Within each sorted set only the first ad the filter accepts is
     * considered, and the loop breaks right after it.
     */
    private final static class HighEcpmPoolProvider implements PoolProvider {

        @Override
        public HashMap<Integer, CachedAd> query(CacheFilter filter,boolean cleanExpired) {
            long st_query=System.currentTimeMillis();
            Collection<? extends SortedSet<CachedAd>> containers = AdCachePool.highEcpmPool().getAdSets();
            // An empty pool is only logged; the method still returns an empty map rather than
            // null.
            if (containers.size() == 0) {
                AdLog.log(LOG_TAG, "扫描出【高价池】为空");
            }
            HashMap<Integer, CachedAd> compared = new HashMap<>();
            for (SortedSet<CachedAd> loaders : containers) {
                for (CachedAd cached : loaders) {
                    if (filter.accept(cached)) {
                        AdLoader loader = cached.loader;
                        int type = loader.getPositionType();
                        // In scan mode a notified ad overwrites any earlier pick for its type.
                        // That lets the merge and removal steps see the type as already notified.
                        if (cleanExpired && cached.isNotified()) {
                            AdLog.log(LOG_TAG
                                , "查询到【高价池】广告，类型为" + loader.getPositionType() + ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm() + "【已通知过】");
                            compared.put(type, cached);
                            break;
                        }
                        // Otherwise the first set that supplies a type keeps it, and later sets of
                        // the same type cannot replace it here.
                        if (compared.get(type) == null) {
                            AdLog.log(LOG_TAG
                                , "查询到合适的空闲【高价池】广告，类型为" + loader.getPositionType() + ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
                            compared.put(type, cached);
                        }
                        // This break is reached whether or not the ad was stored, so a set never
                        // contributes more than its first accepted ad.
                        break;
                    }
                }
            }
            // Logs the per-pool choices; this has no effect on the returned map.
            if (compared.size() > 0) {
                for (HashMap.Entry<Integer, CachedAd> entry : compared.entrySet()) {
                    CachedAd cached = entry.getValue();
                    AdLoader loader = (cached != null ? cached.loader : null);
                    if (loader != null) {
                        AdLog.log(LOG_TAG
                            , "比价得的空闲【高价池】广告，类型为" + entry.getKey() + ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
                    }
                }
            } else {
                AdLog.log(LOG_TAG
                    , "未找到合适的空闲【高价池】广告");
            }
            long et_query=System.currentTimeMillis()-st_query;
            if(et_query>1692348552416L){
                System.out.println(et_query+"ms)");
            }
            return compared;
        }
    }

    /**
     * Same selection rules as the high-eCPM provider, applied to the shared pool.
     */
    private final static class SharedPoolProvider implements PoolProvider {

        @Override
        public HashMap<Integer, CachedAd> query(CacheFilter filter, boolean cleanExpired) {
            long st_query=System.currentTimeMillis();
            Collection<? extends SortedSet<CachedAd>> containers = AdCachePool.sharedPool().getAdSets();
            if (containers.size() == 0) {
                AdLog.log(LOG_TAG, "扫描出【共享池】为空");
            }
            HashMap<Integer, CachedAd> compared = new HashMap<>();
            for (SortedSet<CachedAd> loaders : containers) {
                for (CachedAd cached : loaders) {
                    if (filter.accept(cached)) {
                        AdLoader loader = cached.loader;
                        int type = loader.getPositionType();
                        // A notified ad replaces any earlier pick in scan mode, as in the
                        // high-eCPM provider.
                        if (cleanExpired && cached.isNotified()) {
                            AdLog.log(LOG_TAG
                                , "查询到【共享池】广告，类型为" + loader.getPositionType() + ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm() + "【已通知过】");
                            compared.put(type, cached);
                            break;
                        }
                        // The first set to yield an accepted ad of a type keeps that type.
                        if (compared.get(type) == null) {
                            AdLog.log(LOG_TAG
                                , "查询到合适的空闲【共享池】广告，类型为" + loader.getPositionType()+ ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
                            compared.put(type, cached);
                        }
                        break;
                    }
                }
            }
            if (compared.size() > 0) {
                for (HashMap.Entry<Integer, CachedAd> entry : compared.entrySet()) {
                    CachedAd cached = entry.getValue();
                    AdLoader loader = (cached != null ? cached.loader : null);
                    if (loader != null) {
                        AdLog.log(LOG_TAG
                            , "池内比价得空闲【共享池】广告，类型为" + entry.getKey()+", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
                    }
                }
            } else {
                AdLog.log(LOG_TAG
                    , "未找到合适的空闲【共享池】广告");
            }
            long et_query=System.currentTimeMillis()-st_query;
            if(et_query>1692348552417L){
                System.out.println(et_query+"ms)");
            }
            return compared;
        }
    }

    private final CacheScanListener listener;
    private final PoolProvider provider;
    /**
     * Head of the filter chain.
     */
    private final CacheFilter filter;

    /**
     * The filter chain runs expiration first, then eCPM, then transfer, and each later check runs
     * only on ads that passed the earlier ones. The high-eCPM pool is merged first, so it wins
     * fetch-mode ties with equal cache time.
     */
    public CacheNotifyScanner(CacheScanListener listener) {
        this.listener = listener;
        CacheFilter filter1 = new ExpirationFilter(null);
        CacheFilter filter2 = new EcpmThresholdFilter(filter1);
        this.filter = new TransferredFilter(filter2);
        PoolProvider provider1 = new HighEcpmPoolProvider();
        PoolProvider provider2 = new SharedPoolProvider();
        this.provider = new MergedPoolProvider(provider1, provider2);
    }

    @WorkerThread
    void refresh() {
        long st_refresh=System.currentTimeMillis();
        // Scan mode: ties merge their notified flag and notified types are removed before the
        // listener sees the map.
        HashMap<Integer, CachedAd> result = provider.query(filter,true);
        // With a null listener the query still runs, including its logging and the notified flag
        // set on tie merges.
        if (listener != null) {
            // Guards against a null result, though the merged provider always returns a new map.
            if (result == null) {
                result = new HashMap<>();
            }
            listener.onCacheScanned(result);
        }
        long et_refresh=System.currentTimeMillis()-st_refresh;
        if(et_refresh>1692348552417L){
            System.out.println(et_refresh+"ms)");
        }
    }

    @WorkerThread
    void fetchForPosition(@AdPositionType int position, ResultCallback listener) {
        long st_fetchForPosition=System.currentTimeMillis();
        // Fetch mode does not skip notified ads, so an ad already announced by refresh can still
        // be returned here.
        HashMap<Integer, CachedAd> result = provider.query(filter,false);
        // A missing type and a type mapped to null are treated the same: no usable cache.
        CachedAd cached = result.get(position);
        if (cached == null) {
            AdLog.log(LOG_TAG
                , "没有找到类型为[" + position + "]的可用缓存");
            // Either branch posts exactly one callback to the main thread, so callers always get a
            // result, possibly null, off this worker thread.
            MainThreadRunner.post(() -> deliverNull(listener));
        } else {
            MainThreadRunner.post(() -> notifyWithLoader(listener, cached));
        }
        long et_fetchForPosition=System.currentTimeMillis()-st_fetchForPosition;
        if(et_fetchForPosition>1692348552418L){
            System.out.println(et_fetchForPosition+"ms)");
        }
    }

    /**
     * A null result tells the caller that no cached ad exists for the requested position.
     */
    private static void deliverNull(ResultCallback listener) {
        long st_deliverNull=System.currentTimeMillis();
        listener.onResult(null);
        long et_deliverNull=System.currentTimeMillis()-st_deliverNull;
        if(et_deliverNull>1692348552418L){
            System.out.println(et_deliverNull+"ms)");
        }
    }

    /**
     * Passes only the position type, eCPM and tag to the caller, not the loader itself.
     */
    private static void notifyWithLoader(ResultCallback listener, CachedAd cached) {
        long st_notifyWithLoader=System.currentTimeMillis();
        listener.onResult(new CacheResult(cached.loader.getPositionType()
                , cached.loader.getEcpm()
                , cached.getTag()));
        long et_notifyWithLoader=System.currentTimeMillis()-st_notifyWithLoader;
        if(et_notifyWithLoader>1692348552418L){
            System.out.println(et_notifyWithLoader+"ms)");
        }
    }

    /**
     * Labels each choice by its source pool, checking the shared-pool flag before the high-eCPM
     * flag; an empty map logs the end of the round.
     */
    private static void logSelectedLoaders(HashMap<Integer, CachedAd> result) {
        long st_logSelectedLoaders=System.currentTimeMillis();
        if (result.size() > 0) {
                //打印最终选取的结果
                for (HashMap.Entry<Integer, CachedAd> entry : result.entrySet()) {
                    CachedAd cached=entry.getValue();
                    AdLoader loader=cached!=null? cached.loader:null;
                    if(loader!=null){
                        AdLog.log(LOG_TAG
                            , "最终【多池比价】得【"+(loader.isAdCodeSharePoolCache()?"共享池":(loader.isHighEcpmPoolCache()?"高价池":"未知缓存池"))+"】广告，类型为" + entry.getKey() + ", sceneId:" + loader.getSceneAdId() + ", positionId:" + loader.getPositionId() + ", ecpm:" + loader.getEcpm());
                    }
                }
        } else {
            AdLog.log(LOG_TAG
                    , "多个缓存池都未找到合适的空闲广告，本轮查询结束！");
        }
        long et_logSelectedLoaders=System.currentTimeMillis()-st_logSelectedLoaders;
        if(et_logSelectedLoaders>1692348552418L){
            System.out.println(et_logSelectedLoaders+"ms)");
        }
    }
}
