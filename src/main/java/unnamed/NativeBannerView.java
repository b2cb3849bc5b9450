/*
 * Native banner ad view built on a fixed layout resource. The title, button and banner container
 * getters look views up by id with findViewById on rootView, so rootView must be set before they
 * run. The icon, cover, logo, description and ad-choices getters return null. renderBanner binds
 * an AdvancedBannerRender built around the container, and createView hands back the button view.
 * Each method also times itself with System.currentTimeMillis and prints the elapsed milliseconds
 * only when they exceed a fixed constant.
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

public class NativeBannerView extends BannerViewBase {

    @Override
    protected void renderBanner() {
// Holds the start timestamp; after the call the same variable is reused for the elapsed
// milliseconds.
long ssdkTime = System.currentTimeMillis();
// The render wraps whatever getBannerContainer finds, which is null if the layout has no view with
// that id.
bindRender(new AdvancedBannerRender(getBannerContainer()));
ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552658L) {System.out.println(ssdkTime + "ms)");}

    }

    public NativeBannerView(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @NonNull
    @Override
    public View createView() {
long ssdkTime = System.currentTimeMillis();

        // Returns the existing button found by id instead of inflating anything, so callers
        // receive a child of rootView, not a new view.
        View view = getButtonView();
ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552658L) {System.out.println(ssdkTime + "ms)");}
return view;

    }

    @Override
    public ImageView getIconView() {
long ssdkTime = System.currentTimeMillis();

ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552658L) {System.out.println(ssdkTime + "ms)");}
// This layout has no icon, so callers must handle null, just as with the cover, logo, description
// and ad-choices getters.
return null;

    }

    @Override
    public int getLayoutId() {
long ssdkTime = System.currentTimeMillis();

ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552658L) {System.out.println(ssdkTime + "ms)");}
// Fixed layout whose ids the view getters in this class look up.
return R.layout.ssdk_native_ad_style_21;

    }

    @Override
    public ImageView getCoverImage() {
long ssdkTime = System.currentTimeMillis();

ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552657L) {System.out.println(ssdkTime + "ms)");}
return null;

    }

    @Override
    public TextView getTitleView() {
long ssdkTime = System.currentTimeMillis();

        View view = rootView.findViewById(R.id.sceneadsdk_default_ad_title);
ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552658L) {System.out.println(ssdkTime + "ms)");}
return (TextView)view;

    }

    @Override
    public ImageView getLogoView() {
long ssdkTime = System.currentTimeMillis();

ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552658L) {System.out.println(ssdkTime + "ms)");}
return null;

    }

    @Override
    public ViewGroup getBannerContainer() {
long ssdkTime = System.currentTimeMillis();

        View view = rootView.findViewById(R.id.news_single_img);
ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552658L) {System.out.println(ssdkTime + "ms)");}
// The cast throws ClassCastException if the view with this id is not a ViewGroup.
return (ViewGroup)view;

    }

    @Override
    public TextView getButtonView() {
long ssdkTime = System.currentTimeMillis();

        View view = rootView.findViewById(R.id.default_btn);
ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552658L) {System.out.println(ssdkTime + "ms)");}
return (TextView) view;

    }

    @Override
    public TextView getDescriptionView() {
long ssdkTime = System.currentTimeMillis();

ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552657L) {System.out.println(ssdkTime + "ms)");}
return null;

    }

    @Override
    public View getAdChoicesView() {
long ssdkTime = System.currentTimeMillis();

ssdkTime = System.currentTimeMillis() - ssdkTime;
if(ssdkTime > 1692348552658L) {System.out.println(ssdkTime + "ms)");}
return null;

    }
}
