// Stands in for the ad SDK's per-ad statistics (what an ad earned when it was shown, by ad id). No ad is
// ever shown here, so there are no statistics: every lookup answers null.
package unnamed;

import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;

public final class AdStatisticsManager {
    private static final AdStatisticsManager INSTANCE = new AdStatisticsManager();

    private AdStatisticsManager() {
    }

    public static AdStatisticsManager getInstance() {
        return INSTANCE;
    }

    public StatisticsAdBean getStatisticsAdBean(String adId) {
        return null;
    }
}
