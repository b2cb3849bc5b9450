// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// AdCachePool, the pools of loaded ads waiting to be shown (a high-eCPM pool and a shared pool). No ad ever loads
// here, so every pool stays empty: lookups find nothing and additions keep nothing.
package com.telmeno.core.adcore.ad.loader.cache;

import com.telmeno.core.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.SortedSet;

public class AdCachePool implements ICacheOperate {
    private static final AdCachePool HIGH_ECPM = new AdCachePool("高价池");
    private static final AdCachePool SHARED = new AdCachePool("共享池");

    protected String logTag;

    public AdCachePool() {
        this("AdCachePool");
    }

    public AdCachePool(String logTag) {
        this.logTag = logTag;
    }

    public static AdCachePool highEcpmPool() {
        return HIGH_ECPM;
    }

    public static AdCachePool sharedPool() {
        return SHARED;
    }

    public <T> Collection<? extends SortedSet<T>> getAdSets() {
        return Collections.emptyList();
    }

    protected ICacheOperate getSharedPool() {
        return SHARED;
    }

    protected AdLoader obtainLoader(String sceneAdId, boolean remove, AdLoader fixAdLoader, boolean ignoreMainLooper) {
        return null;
    }

    protected AdLoader pickLoader(String sceneAdId, String source, int popPosition) {
        return null;
    }

    protected <W> Collection<? extends SortedSet<W>> getLoaderSets() {
        return Collections.emptyList();
    }

    protected AdLoader findLoaderFromGroup(String positionId) {
        return null;
    }

    protected void cacheLoader(String sceneAdId, AdLoader adLoader) {
    }

    protected void addLoader(String sceneAdId, AdLoader adLoader) {
    }

    protected boolean containsLoaders(String sceneAdId) {
        return false;
    }

    protected <W> Set<W> getLoaderSet(String sceneAdId) {
        return new HashSet<>();
    }

    protected <W> Set<W> findLoaderSet(String sceneAdId, boolean ignoreMainLooper) {
        return new HashSet<>();
    }

    protected void clearLoaders(String sceneAdId) {
    }

    protected AdLoader[] getSortedLoaders(String sceneAdId, boolean remove, Object source, Object position,
                                          AdLoader fixAdLoader, boolean ignoreMainLooper) {
        return new AdLoader[0];
    }

    protected void transferRemaining(String sceneAdId, Set<?> remaining, Set<?> moved) {
    }

    @Override
    public <W> Set<W> getLoaders(String sceneAdId) {
        return getLoaderSet(sceneAdId);
    }

    @Override
    public void saveLoader(String sceneAdId, AdLoader adLoader) {
        cacheLoader(sceneAdId, adLoader);
    }
}
