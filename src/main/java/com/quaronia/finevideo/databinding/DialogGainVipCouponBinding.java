/*
 * Wraps the coupon dialog's inflated view tree and exposes its six required children as typed
 * final fields. Callers can inflate the layout through either inflate overload or pass an already
 * inflated tree to bind. Both paths end in bind, which looks up every child by id and is the only
 * place an instance is built. If any child is absent, bind throws rather than returning a partial
 * binding, so every field of a returned object is non-null.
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

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_gain_vip_coupon, the VIP coupon popup.
 */
public final class DialogGainVipCouponBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvCouponTitle;

  @NonNull
  public final TextView tvCouponDenomination;

  @NonNull
  public final TextView tvCouponUnit;

  @NonNull
  public final TextView tvCouponUseCondition;

  /**
   * Looked up and stored as a TextView, so it can take text as well as clicks.
   */
  @NonNull
  public final TextView ivBtnUse;

  @NonNull
  public final ImageView ivBtnClose;

  /**
   * Private, so bind is its only caller; it receives views that bind has already found and
   * null-checked.
   */
  private DialogGainVipCouponBinding(@NonNull FrameLayout rootView, @NonNull TextView tvCouponTitle, @NonNull TextView tvCouponDenomination, @NonNull TextView tvCouponUnit, @NonNull TextView tvCouponUseCondition, @NonNull TextView ivBtnUse, @NonNull ImageView ivBtnClose) {
    this.rootView = rootView;
    this.tvCouponTitle = tvCouponTitle;
    this.tvCouponDenomination = tvCouponDenomination;
    this.tvCouponUnit = tvCouponUnit;
    this.tvCouponUseCondition = tvCouponUseCondition;
    this.ivBtnUse = ivBtnUse;
    this.ivBtnClose = ivBtnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGainVipCouponBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the layout_ attributes on the root in the XML are not turned
    // into layout params until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGainVipCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and attaches by hand below. With attach set to true, LayoutInflater
    // would return the parent rather than the inflated root, and bind needs the root. Passing the
    // parent still lets its layout params be generated. When attachToParent is true, the parent
    // must be non-null, since addView is called on it directly.
    View root = inflater.inflate(R.layout.dialog_gain_vip_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGainVipCouponBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_coupon_title;
      TextView tvCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponTitle == null) {
        break missingId;
      }

      id = R.id.tv_coupon_denomination;
      TextView tvCouponDenomination = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponDenomination == null) {
        break missingId;
      }

      id = R.id.tv_coupon_unit;
      TextView tvCouponUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponUnit == null) {
        break missingId;
      }

      id = R.id.tv_coupon_use_condition;
      TextView tvCouponUseCondition = ViewBindings.findChildViewById(rootView, id);
      if (tvCouponUseCondition == null) {
        break missingId;
      }

      id = R.id.iv_btn_use;
      TextView ivBtnUse = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnUse == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      return new DialogGainVipCouponBinding((FrameLayout) rootView, tvCouponTitle, tvCouponDenomination, tvCouponUnit, tvCouponUseCondition, ivBtnUse, ivBtnClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
