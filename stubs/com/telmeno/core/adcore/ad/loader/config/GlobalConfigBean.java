// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// GlobalConfigBean, the global ad configuration from the server (cache scan interval and eCPM floors).
package com.telmeno.core.adcore.ad.loader.config;

import java.util.List;

public class GlobalConfigBean {
    public AdFrequencyConfig adFrequencyConfig;

    public static class AdFrequencyConfig {
        public int cacheScanMinutes;
        public List<EcpmThreshold> ecpmThresholds;
    }

    public static class EcpmThreshold {
        public int positionType;
        public double minEcpm;
    }
}
