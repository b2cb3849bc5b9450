// Stands in for the ad SDK's native ad view contract that NativeAdViewWrapper (copied into unnamed/)
// wraps and implements: the views an ad is drawn into and the switches the SDK sets on it.
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

public interface AdView {
    void setPlayAllowed(boolean playAllowed);

    void bindAdEvent(AdEvent<?> event);

    void setVisible(boolean visible);

    void setMuted(boolean mute);

    <T extends ViewGroup> T getAdContainer();

    View getAdView();

    ImageView getLogoImage();

    int getAdType();

    ImageView getCloseButton();

    TextView getTitleView();

    ImageView getIconView();

    ViewGroup getBannerContainer();

    Context getContext();

    TextView getDescriptionView();

    TextView getCallToActionView();

    View getMediaView();
}
