/*
 * Keeps typed references to the root frame of dialog_ad_focused_user_draw_vip_multi_reward and to
 * its background animation, congratulation text, reward-times text and confirm image. Both inflate
 * overloads create the view tree and hand it to bind, which is also the entry point for a tree
 * inflated elsewhere. bind resolves the four children in a fixed order. It either returns a
 * complete binding or throws for the first child it cannot find, so a caller never gets a binding
 * with a null field.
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
 * Binding for dialog_ad_focused_user_draw_vip_multi_reward, the doubled lottery reward.
 */
public final class DialogAdFocusedUserDrawVipMultiRewardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView lavBackground;

  @NonNull
  public final TextView tvCongratulation;

  @NonNull
  public final TextView tvMultiCardRewardTimes;

  @NonNull
  public final ImageView ivBtnConfirm;

  private DialogAdFocusedUserDrawVipMultiRewardBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView lavBackground, @NonNull TextView tvCongratulation, @NonNull TextView tvMultiCardRewardTimes, @NonNull ImageView ivBtnConfirm) {
    this.rootView = rootView;
    this.lavBackground = lavBackground;
    this.tvCongratulation = tvCongratulation;
    this.tvMultiCardRewardTimes = tvMultiCardRewardTimes;
    this.ivBtnConfirm = ivBtnConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdFocusedUserDrawVipMultiRewardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater builds no layout parameters for the root from its layout_
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdFocusedUserDrawVipMultiRewardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ad_focused_user_draw_vip_multi_reward, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdFocusedUserDrawVipMultiRewardBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block replaces a separate error path for each view: any failed lookup breaks out
    // with id set to that view's id.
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

      id = R.id.tv_multi_card_reward_times;
      TextView tvMultiCardRewardTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvMultiCardRewardTimes == null) {
        break missingId;
      }

      id = R.id.iv_btn_confirm;
      ImageView ivBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnConfirm == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the cast requires the layout's root to be a
      // FrameLayout, or it throws ClassCastException.
      return new DialogAdFocusedUserDrawVipMultiRewardBinding((FrameLayout) rootView, lavBackground, tvCongratulation, tvMultiCardRewardTimes, ivBtnConfirm);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
