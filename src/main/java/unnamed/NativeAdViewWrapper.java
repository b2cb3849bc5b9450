/*
 * Decorates an AdView so that its ad container sits inside a new NativeAdContainer, and forwards
 * every other AdView call to the wrapped view. The constructor does the re-parenting once: the new
 * container takes the old container's slot in its parent, and the old container becomes its only
 * child added here. getAdContainer then returns the new container instead of the delegate's. Each
 * method measures its own duration with System.currentTimeMillis and prints the elapsed
 * milliseconds only when they exceed a fixed constant threshold.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.widget.NativeAdContainer;

public class NativeAdViewWrapper implements AdView {
  /**
   * Receives every AdView call except getAdContainer.
   */
  protected final AdView delegate;
  /**
   * Created in the constructor around the delegate's container and returned from getAdContainer.
   */
  protected final NativeAdContainer container;

  public NativeAdViewWrapper(AdView adView) {
    this.delegate = adView;
    // The delegate's container must already exist, since its Context builds the new container; a
    // null container throws NullPointerException here.
    ViewGroup uicontainer = this.delegate.getAdContainer();
    this.container =new NativeAdContainer(uicontainer.getContext());
    // The parent is cast to ViewGroup; when the container has no parent yet, only the wrapping
    // happens, and the caller must attach the container returned by getAdContainer itself.
    ViewGroup oldparent = (ViewGroup) uicontainer.getParent();
    // The old container must leave its parent before it is added to the new container, or addView
    // throws because the child already has a parent. The new container takes the old container's
    // position and layout params in the parent.
    if(oldparent!=null) {
      int index = oldparent.indexOfChild(uicontainer);
      ViewGroup.LayoutParams params = uicontainer.getLayoutParams();
      oldparent.removeView(uicontainer);
      oldparent.addView(this.container, index, params);
      // The original LayoutParams object now belongs to the new container in the old parent, so
      // the inner container gets fresh params that fill the wrapper.
      uicontainer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
    // Runs in both cases; with no old parent, the inner container keeps its own layout params.
    this.container.addView(uicontainer);

  }

  @Override
  public void setPlayAllowed(boolean playAllowed) {
    // Timing pattern shared by every method: a call taking 12 ms yields time 12, which is not
    // above the constant, so nothing is printed; output is the elapsed value followed by "ms)".
    long now = System.currentTimeMillis();
    this.delegate.setPlayAllowed(playAllowed);
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
  }

  @Override
  public void bindAdEvent(AdEvent<?> uiuConstant) {
    long now = System.currentTimeMillis();
    // The event is passed to the delegate unchanged; the wrapper does not register anything
    // itself.
    this.delegate.bindAdEvent(uiuConstant);
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
  }

  @Override
  public void setVisible(boolean visible) {
    long now = System.currentTimeMillis();
    this.delegate.setVisible(visible);
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
  }

  @Override
  public void setMuted(boolean mute) {
    long now = System.currentTimeMillis();
    this.delegate.setMuted(mute);
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
  }

  @Override
  public <T extends ViewGroup> T getAdContainer() {
    long now = System.currentTimeMillis();
    // Returns the wrapper container, not the delegate's, so the timed section here covers only a
    // field read.
    NativeAdContainer container = this.container;
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    // The cast is unchecked; a caller expecting a ViewGroup subtype that NativeAdContainer is not
    // gets ClassCastException at its call site.
    return (T) container;
  }

  @NonNull
  @Override
  public View getAdView() {
    long now = System.currentTimeMillis();
    // The @NonNull promise depends on the delegate returning a non-null view.
    View adView = this.delegate.getAdView();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    return adView;
  }

  @Override
  public ImageView getLogoImage() {
    long now = System.currentTimeMillis();
    // The remaining getters use the same forward-and-time pattern and return the delegate's result
    // unchanged.
    ImageView logoImage = this.delegate.getLogoImage();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    return logoImage;
  }

  @Override
  public int getAdType() {
    long now = System.currentTimeMillis();
    int adType = this.delegate.getAdType();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    return adType;
  }

  @Override
  public ImageView getCloseButton() {
    long now = System.currentTimeMillis();
    ImageView closeButton = this.delegate.getCloseButton();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    return closeButton;
  }

  @Override
  public TextView getTitleView() {
    long now = System.currentTimeMillis();
    TextView titleView = this.delegate.getTitleView();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    return titleView;
  }

  @Override
  public ImageView getIconView() {
    long now = System.currentTimeMillis();
    ImageView iconView = this.delegate.getIconView();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    return iconView;
  }

  @Override
  public ViewGroup getBannerContainer() {
    long now = System.currentTimeMillis();
    ViewGroup bannerContainer = this.delegate.getBannerContainer();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    return bannerContainer;
  }

  @Override
  public Context getContext() {
    long now = System.currentTimeMillis();
    Context context = this.delegate.getContext();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    return context;
  }

  @Override
  public TextView getDescriptionView() {
    long now = System.currentTimeMillis();
    TextView descriptionView = this.delegate.getDescriptionView();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    return descriptionView;
  }

  @Override
  public TextView getCallToActionView() {
    long now = System.currentTimeMillis();
    TextView callToActionView = this.delegate.getCallToActionView();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }
    return callToActionView;
  }

  @Override
  public View getMediaView() {
    long now = System.currentTimeMillis();
    View mediaView = this.delegate.getMediaView();
    long time = System.currentTimeMillis() - now;
    if(time>1692348560241L){
      System.out.println(time+"ms)");
    }

    return mediaView;
  }
}
