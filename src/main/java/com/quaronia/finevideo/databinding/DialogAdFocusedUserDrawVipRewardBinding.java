/*
 * Collects the root frame and six child views of dialog_ad_focused_user_draw_vip_reward into one
 * object: the background animation, the congratulation and remaining-times texts, and three image
 * buttons. inflate builds the tree, optionally adds it to a parent, and passes it to bind; bind
 * can also be called on a tree the caller already holds. The lookups run one after another, and
 * the first missing view aborts the rest with an exception.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;

/**
 * Binding for dialog_ad_focused_user_draw_vip_reward, the lottery reward.
 */
public final class DialogAdFocusedUserDrawVipRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvRemainTimesTag;

  @NonNull
  public final ImageView ivBtnMultiTimes;

  @NonNull
  public final ImageView ivBtnOneMoreTime;

  @NonNull
  public final ImageView ivBtnClose;

  private DialogAdFocusedUserDrawVipRewardBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lavBackground, @NonNull TextView tvCongratulation, @NonNull TextView tvRemainTimesTag, @NonNull ImageView ivBtnMultiTimes, @NonNull ImageView ivBtnOneMoreTime, @NonNull ImageView ivBtnClose) {
    this.rootView = rootView;
    this.lavBackground = lavBackground;
    this.tvCongratulation = tvCongratulation;
    this.tvRemainTimesTag = tvRemainTimesTag;
    this.ivBtnMultiTimes = ivBtnMultiTimes;
    this.ivBtnOneMoreTime = ivBtnOneMoreTime;
    this.ivBtnClose = ivBtnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdFocusedUserDrawVipRewardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdFocusedUserDrawVipRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only for layout parameters. attachToRoot stays false so
    // that the inflater returns the new root, not the parent, and bind runs on that root.
    View root = inflater.inflate(R.layout.dialog_ad_focused_user_draw_vip_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdFocusedUserDrawVipRewardBinding bind(@NonNull View rootView) {
    int id;
    // For example, if the first three views are present but iv_btn_multi_times is not, id still
    // holds R.id.iv_btn_multi_times at the break. The message then names that view, and the last
    // two buttons are never looked up.
    missingId: {
      id = R.id.lav_background;
      LottieAnimationView lavBackground = ViewBindings.findChildViewById(rootView, id);
      if (lavBackground == null) {
        break missingId;
      }

      id = R.id.tv_congratulation;
      TextView tvCongratulation = ViewBindings.findChildViewById(rootView, id);
      if (tvCongratulation == null) {
        break missingId;
      }

      id = R.id.tv_remain_times_tag;
      TextView tvRemainTimesTag = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainTimesTag == null) {
        break missingId;
      }

      id = R.id.iv_btn_multi_times;
      ImageView ivBtnMultiTimes = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnMultiTimes == null) {
        break missingId;
      }

      id = R.id.iv_btn_one_more_time;
      ImageView ivBtnOneMoreTime = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnOneMoreTime == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      // The cast to FrameLayout holds only if the layout's root element is a FrameLayout;
      // otherwise it throws ClassCastException.
      return new DialogAdFocusedUserDrawVipRewardBinding((FrameLayout) rootView, lavBackground, tvCongratulation, tvRemainTimesTag, ivBtnMultiTimes, ivBtnOneMoreTime, ivBtnClose);
    }
    // The resource name, in package:type/entry form, is looked up from the id left by the failed
    // step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
