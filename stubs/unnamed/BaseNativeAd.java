// Stands in for the ad SDK's base of a native ad template view (MarqueeNativeAdView in unnamed/ extends
// it): the template named by getLayoutId() is inflated into rootView and its banner render set up; the
// subclass says which of its views play which part. No ad loads here, so nothing is bound to the views.
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public abstract class BaseNativeAd {
    protected final Context context;
    protected final View rootView;
    private AdvancedBannerRender bannerRender;

    public BaseNativeAd(Context context, ViewGroup root) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), root, false);
        renderBanner();
    }

    protected abstract void renderBanner();

    protected void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    /** Told when the template shows or hides; subclasses redraw what they animate. */
    public void onVisibilityChanged(boolean isVisible) {
    }

    public abstract int getLayoutId();

    public abstract View getActionButton();

    public abstract ImageView getIconView();

    public abstract ImageView getTagImage();

    public abstract TextView getTitleView();

    public abstract ImageView getCoverView();

    public abstract ViewGroup getShakeContainer();

    public abstract ViewGroup getBannerContainer();

    public abstract TextView getButtonView();

    public abstract TextView getDescriptionView();

    public abstract View getCloseButton();
}
