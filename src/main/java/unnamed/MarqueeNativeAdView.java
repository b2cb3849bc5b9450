/*
 * Binds a native ad template whose layout holds a marquee view, a title, an action button, a tag
 * image, a shake container, a banner image area and a close button. The constructor styles the
 * marquee view by style number. Each view accessor looks its view up by id in rootView on every
 * call, and the icon, cover and description accessors return null. Banner rendering goes to an
 * AdvancedBannerRender on the banner container, and visibility changes also refresh the marquee
 * view.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.telmeno.core.R;
import com.telmeno.core.adcore.ad.view.AdMarqueeView;
import com.telmeno.core.adcore.ad.view.banner_render.AdvancedBannerRender;

/**
 * 描述：广告跑马灯模版视图控制
 */
public class MarqueeNativeAdView extends BaseNativeAd {
    /**
     * Null when the layout has no marquee view; the constructor then skips all styling and
     * preparation.
     */
    private final View marqueeView;

    public MarqueeNativeAdView(Context context, ViewGroup root, int marqueeViewStyle) {
        super(context, root);
        // rootView comes from the base class and must be non-null once super returns, because it
        // is used right away.
        marqueeView = rootView.findViewById(R.id.adMarqueeView);
        if(marqueeView != null) {
            ((AdMarqueeView) marqueeView).setAdMarqueeViewStyle(marqueeViewStyle);
            // Style 2 passes the same colour twice to setColors, and style 3 passes two
            // three-colour arrays to VDFOF. Other styles get only the style number.
            if(marqueeViewStyle == 2) {
                ((AdMarqueeView) marqueeView).setColors(new int[] {0xFFFF9CB1, 0xFFFF9CB1});
            }else if(marqueeViewStyle == 3) {
                ((AdMarqueeView) marqueeView).VDFOF(new int[] {0xFF3ADCFF, 0xFFF74DFF, 0xFF49FF41}, new int[] {0xFFFF5959, 0xFFF3FF32, 0xFF4BFFFC});
            }
            // Reached only when the marquee view was found.
            AdViewUtils.prepare(marqueeView);
        }
    }
    /**
     * Installs a new banner renderer on the fl_ad_img container each time it is called.
     */
    @Override
    protected void renderBanner() {
        long l = System.currentTimeMillis();
        setBannerRender(new AdvancedBannerRender(getBannerContainer()));
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
    }
    /**
     * Lets the base class handle visibility first, then refreshes the marquee view, which is null
     * when the layout lacks it.
     */
    @Override
    public void onVisibilityChanged(boolean isVisible) {
        long l = System.currentTimeMillis();
        super.onVisibilityChanged(isVisible);
        AdViewUtils.refresh(marqueeView);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
    }

    /**
     * 获取点击View区域
     */
    @Override
    @NonNull
    public View getActionButton() {
        long l = System.currentTimeMillis();
        // Same lookup as getButtonView: both return tv_ad_btn, so the action area and the button
        // are one view.
        View view = rootView.findViewById(R.id.tv_ad_btn);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        return view;
    }
    /**
     * 广告标签图标区域
     */
    @Override
    public ImageView getIconView() {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        // Always null; callers must cope with a missing icon view.
        return null;
    }

    @Override
    public int getLayoutId() {
        long l = System.currentTimeMillis();
        // Fixed layout resource for this template, returned on every call.
        int layoutId = R.layout.ssdk_native_ad_style_10;
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        return layoutId;
    }

    /**
     * 标识区域
     */
    @Override
    public ImageView getTagImage() {
        long l = System.currentTimeMillis();
        // The lookup is repeated on each call; no view is cached.
        ImageView view = rootView.findViewById(R.id.iv_tag);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        return view;
    }

    /**
     * 标题区域
     */
    @Override
    public TextView getTitleView() {
        long l = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.tv_ad_title);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        return view;
    }
    /**
     * 封面图--Video视图区域 or 大图
     */
    @Override
    public ImageView getCoverView() {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        // Always null; no cover view is provided.
        return null;
    }

    @Override
    @Nullable
    public ViewGroup getShakeContainer() {
        long l = System.currentTimeMillis();
        // Marked nullable because the layout may have no fl_shake_group.
        ViewGroup group = rootView.findViewById(R.id.fl_shake_group);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        return group;
    }
    /**
     * 大图区域
     */
    @Override
    public ViewGroup getBannerContainer() {
        long l = System.currentTimeMillis();
        ViewGroup group = rootView.findViewById(R.id.fl_ad_img);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        return group;
    }
    /**
     * 行动点区域
     */
    @Override
    public TextView getButtonView() {
        long l = System.currentTimeMillis();
        TextView view = rootView.findViewById(R.id.tv_ad_btn);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        return view;
    }

    @Override
    public TextView getDescriptionView() {
        long l = System.currentTimeMillis();
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        // Always null; no description view is provided.
        return null;
    }

    @Override
    public View getCloseButton() {
        long l = System.currentTimeMillis();
        // Null if the layout has no close_btn.
        View view = rootView.findViewById(R.id.close_btn);
        long l2 = System.currentTimeMillis() - l;
        if (l2 > 1692348552652L) {
            System.out.println(l2 + "ms)");
        }
        return view;
    }
}
