// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// AdConfig, the ad switches from the server; with no ad server the shared pool is off.
package com.telmeno.core.adcore.ad.loader.config;

public final class AdConfig {
    private AdConfig() {
    }

    public static boolean isSharePoolEnabled() {
        return false;
    }

    public static Double getSharePoolMinEcpm() {
        return null;
    }
}
