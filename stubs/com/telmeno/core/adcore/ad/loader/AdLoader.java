// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// AdLoader, one ad network request for one position; subclasses set the fields.
package com.telmeno.core.adcore.ad.loader;

public abstract class AdLoader {
    protected String positionId;
    protected int positionType;
    protected String sceneAdId;
    protected double ecpm;
    protected boolean hasTransferShow;
    protected boolean adCodeSharePoolCache;
    protected boolean highEcpmPoolCache;
    protected boolean enablePutSharePool = true;

    public String getPositionId() {
        return positionId;
    }

    public int getPositionType() {
        return positionType;
    }

    public String getSceneAdId() {
        return sceneAdId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public boolean isHasTransferShow() {
        return hasTransferShow;
    }

    public boolean isAdCodeSharePoolCache() {
        return adCodeSharePoolCache;
    }

    public boolean isHighEcpmPoolCache() {
        return highEcpmPoolCache;
    }

    public boolean isEnablePutSharePool() {
        return enablePutSharePool;
    }
}
