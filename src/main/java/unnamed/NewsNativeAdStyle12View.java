/*
 * Fills in the base view class for one native ad layout by returning its layout resource and
 * finding the title, description, call-to-action and banner container views by id in rootView. The
 * icon, logo and media slots return null. Clicks go to the call-to-action view. The banner
 * container goes to an AdvancedBannerRender.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

public class NewsNativeAdStyle12View extends BannerViewBase {

    public NewsNativeAdStyle12View(Context context, ViewGroup container) {
        super(context, container);
    }

    @Override
    protected void renderBanner() {
        // The container comes from getBannerContainer, so it is looked up by id again each time
        // this runs.
        setBannerRender(new AdvancedBannerRender(getBannerContainer(), true));
    }

    @NonNull
    @Override
    public View getClickView() {
        // The click target is the same view getCtaView finds, so changing that id moves both.
        return getCtaView();
    }

    @Override
    public ImageView getIconView() {
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ssdk_native_ad_style_12;
    }

    @Override
    public ImageView getLogoView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return rootView.findViewById(R.id.news_title);
    }

    @Override
    public ViewGroup getBannerContainer() {
        return rootView.findViewById(R.id.news_single_img);
    }

    @Override
    public TextView getCtaView() {
        return rootView.findViewById(R.id.tv_btn);
    }

    @Override
    public TextView getDescriptionView() {
        return rootView.findViewById(R.id.news_info);
    }

    @Override
    public View getMediaView() {
        return null;
    }
}
