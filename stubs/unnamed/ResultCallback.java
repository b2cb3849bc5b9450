// Stands in for the ad SDK's callback that CacheNotifyScanner answers a pool query on (null: no ad waits).
package unnamed;

public interface ResultCallback {
    void onResult(CacheResult result);
}
