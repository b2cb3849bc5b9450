/*
 * Holds typed references to the FrameLayout root of dialog_ad_focused_user_draw_vip and to its two
 * animation views and its give-up text. A caller either uses one of the inflate methods, which
 * both end in bind, or passes an already inflated root to bind directly. bind looks up
 * lav_background, lav_open and tv_give_up in that order. It builds the binding only when all three
 * are found, and otherwise throws, naming the first missing id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

/**
 * Binding for dialog_ad_focused_user_draw_vip, the lottery offer for ad-focused users.
 */
public final class DialogAdFocusedUserDrawVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final LottieAnimationView lavOpen;

  @NonNull
  public final TextView tvGiveUp;

  private DialogAdFocusedUserDrawVipBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lavBackground, @NonNull LottieAnimationView lavOpen, @NonNull TextView tvGiveUp) {
    this.rootView = rootView;
    this.lavBackground = lavBackground;
    this.lavOpen = lavOpen;
    this.tvGiveUp = tvGiveUp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdFocusedUserDrawVipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdFocusedUserDrawVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: a non-null parent still supplies the
    // root's layout parameters, and attaching is left to the step below.
    View root = inflater.inflate(R.layout.dialog_ad_focused_user_draw_vip, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdFocusedUserDrawVipBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id in id, so a break leaves id naming the view that was not
    // found, and the views after it are not searched.
    missingId: {
      id = R.id.lav_background;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.lav_open;
      LottieAnimationView lavOpen = ViewBindings.findChildViewById(rootView, id);
      if (lavOpen == null) {
        break missingId;
      }

      id = R.id.tv_give_up;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root element is not a FrameLayout.
      return new DialogAdFocusedUserDrawVipBinding((FrameLayout) rootView, lavBackground, lavOpen, tvGiveUp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
