// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// StatisticsAdBean, what was recorded about a shown ad.
package com.telmeno.core.adcore.ad.statistics.bean;

public class StatisticsAdBean {
    private String placementId;
    private int adPositionType;
    private double trueEcpm;
    private String sourceId;
    private String adPosId;

    public String getPlacementId() {
        return placementId;
    }

    public int getAdPositionType() {
        return adPositionType;
    }

    public double getTrueEcpm() {
        return trueEcpm;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getAdPosId() {
        return adPosId;
    }
}
