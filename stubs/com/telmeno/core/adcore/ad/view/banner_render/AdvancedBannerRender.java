// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// AdvancedBannerRender, lays a native ad's banner into its container (optionally with rounded corners).
package com.telmeno.core.adcore.ad.view.banner_render;

import android.view.ViewGroup;

public class AdvancedBannerRender {
    private final ViewGroup bannerContainer;
    private final boolean roundCorner;

    public AdvancedBannerRender(ViewGroup bannerContainer) {
        this(bannerContainer, false);
    }

    public AdvancedBannerRender(ViewGroup bannerContainer, boolean roundCorner) {
        this.bannerContainer = bannerContainer;
        this.roundCorner = roundCorner;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public boolean isRoundCorner() {
        return roundCorner;
    }
}
