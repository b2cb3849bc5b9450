// Stands in for the ad SDK's entry of a loaded ad in an ad pool as CacheNotifyScanner reads it: the
// loader, when it entered the pool (elapsed-realtime clock), its tag, when it expires and whether the
// app was already told about it.
package unnamed;

import android.os.SystemClock;

import com.telmeno.core.adcore.ad.loader.AdLoader;

public class CachedAd {
    public final AdLoader loader;
    private final String tag;
    private final long cacheTime;
    private final long expireTime;
    private boolean notified;

    public CachedAd(AdLoader loader, String tag, long lifetimeMs) {
        this.loader = loader;
        this.tag = tag;
        this.cacheTime = SystemClock.elapsedRealtime();
        this.expireTime = cacheTime + lifetimeMs;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public String getTag() {
        return tag;
    }

    public boolean isExpired() {
        return SystemClock.elapsedRealtime() >= expireTime;
    }

    public boolean isNotified() {
        return notified;
    }

    public void setNotified(boolean notified) {
        this.notified = notified;
    }
}
