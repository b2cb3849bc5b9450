/*
 * Bundles the FrameLayout root of dialog_free_vip with its two Lottie animation views, the title
 * and countdown texts and a close image. inflate creates the view tree and forwards it to bind,
 * and bind can also be called on a tree that is already inflated. bind finds the five children one
 * at a time in the order background, title, opening animation, countdown, close. It throws for the
 * first one it cannot find instead of returning a partial binding.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.airbnb.lottie.LottieAnimationView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_free_vip, the zero-price VIP offer.
 */
public final class DialogFreeVipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvFreeVipTitle;

  @NonNull
  public final LottieAnimationView lavOpen;

  @NonNull
  public final TextView tvCountdown;

  @NonNull
  public final ImageView ivClose;

  private DialogFreeVipBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lavBackground, @NonNull TextView tvFreeVipTitle, @NonNull LottieAnimationView lavOpen, @NonNull TextView tvCountdown, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.lavBackground = lavBackground;
    this.tvFreeVipTitle = tvFreeVipTitle;
    this.lavOpen = lavOpen;
    this.tvCountdown = tvCountdown;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeVipBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, leaving placement of the returned root to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFreeVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only provides layout parameters; attachToRoot false keeps the returned
    // view as the layout's root.
    View root = inflater.inflate(R.layout.dialog_free_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFreeVipBinding bind(@NonNull View rootView) {
    int id;
    // For example, with the first three views present and tv_countdown absent, id holds
    // R.id.tv_countdown at the break, and iv_close is not looked up.
    missingId: {
      id = R.id.lav_background;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.tv_free_vip_title;
      TextView tvFreeVipTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeVipTitle == null) {
        break missingId;
      }

      id = R.id.lav_open;
      LottieAnimationView lavOpen = ViewBindings.findChildViewById(rootView, id);
      if (lavOpen == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The root element must be a FrameLayout, or this cast throws ClassCastException.
      return new DialogFreeVipBinding((FrameLayout) rootView, lavBackground, tvFreeVipTitle, lavOpen, tvCountdown, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
