// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// CacheScanListener, told which cached ad (T) each ad position type has after a scan of the ad pools.
package com.telmeno.core.adcore.ad.cacheNoty;

import java.util.HashMap;

public interface CacheScanListener<T> {
    void onCacheScanned(HashMap<Integer, T> result);
}
