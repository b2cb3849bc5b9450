// Stands in for the ad SDK's base of a banner-style native ad template (NativeBannerView and
// NewsNativeAdStyle12View in unnamed/ extend it): the template named by getLayoutId() is inflated into
// rootView and its banner render set up. Parts a template lacks answer null. No ad loads here.
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public abstract class BannerViewBase {
    protected final Context context;
    protected final View rootView;
    private AdvancedBannerRender bannerRender;

    public BannerViewBase(Context context, ViewGroup parent) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
        renderBanner();
    }

    protected abstract void renderBanner();

    protected void setBannerRender(AdvancedBannerRender bannerRender) {
        this.bannerRender = bannerRender;
    }

    protected void bindRender(AdvancedBannerRender bannerRender) {
        setBannerRender(bannerRender);
    }

    public abstract int getLayoutId();

    public abstract ImageView getIconView();

    public abstract ImageView getLogoView();

    public abstract TextView getTitleView();

    public abstract ViewGroup getBannerContainer();

    public abstract TextView getDescriptionView();

    public View createView() {
        return rootView;
    }

    public ImageView getCoverImage() {
        return null;
    }

    public TextView getButtonView() {
        return null;
    }

    public View getAdChoicesView() {
        return null;
    }

    public View getClickView() {
        return rootView;
    }

    public TextView getCtaView() {
        return null;
    }

    public View getMediaView() {
        return null;
    }
}
