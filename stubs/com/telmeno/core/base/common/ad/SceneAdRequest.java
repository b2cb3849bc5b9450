// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// SceneAdRequest, the ad position an AdWorker asks for.
package com.telmeno.core.base.common.ad;

public class SceneAdRequest {
    private final String adProductId;

    public SceneAdRequest(String adProductId) {
        this.adProductId = adProductId;
    }

    public String getAdProductId() {
        return adProductId;
    }
}
