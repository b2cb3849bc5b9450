/*
 * Binds item_vip_subscribe_plan_full_page, a ConstraintLayout root with a selection view, a top
 * tag, an image, the plan name and a price row made of prefix, price and suffix text plus a bottom
 * price line. bind searches nine child IDs in a fixed order, stopping at the first missing one,
 * and then builds the binding. clItemVipSubscribePlan is not searched: bind supplies the root for
 * it, so it and getRoot return the same view. Every path to an instance goes through bind, so no
 * field is ever null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for item_vip_subscribe_plan_full_page, one plan on the full VIP page.
 */
public final class ItemVipSubscribePlanFullPageBinding implements ViewBinding {
  /**
   * Cast from the inflated view in bind; a top view of any class other than ConstraintLayout
   * throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled with the root itself rather than a found child, so this field and rootView are always
   * the same object.
   */
  @NonNull
  public final ConstraintLayout clItemVipSubscribePlan;

  /**
   * Declared as plain View, so the lookup accepts whatever view class the layout puts under
   * view_selected.
   */
  @NonNull
  public final View viewSelected;

  @NonNull
  public final TextView tvTopTag;

  @NonNull
  public final ImageView ivImgApproval;

  @NonNull
  public final TextView tvPlanName;

  /**
   * Parent row of the three price text views; bind searches each of those separately, so all four
   * IDs must exist.
   */
  @NonNull
  public final LinearLayout llPlanCustomPrice;

  @NonNull
  public final TextView tvPlanCustomPriceRmbUnitPrefix;

  @NonNull
  public final TextView tvPlanCustomPrice;

  @NonNull
  public final TextView tvPlanCustomPriceSuffix;

  @NonNull
  public final TextView tvBottomPriceStr;

  /**
   * Reached only from bind once every one of the nine searches has returned a view.
   */
  private ItemVipSubscribePlanFullPageBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clItemVipSubscribePlan, @NonNull View viewSelected, @NonNull TextView tvTopTag, @NonNull ImageView ivImgApproval, @NonNull TextView tvPlanName, @NonNull LinearLayout llPlanCustomPrice, @NonNull TextView tvPlanCustomPriceRmbUnitPrefix, @NonNull TextView tvPlanCustomPrice, @NonNull TextView tvPlanCustomPriceSuffix, @NonNull TextView tvBottomPriceStr) {
    this.rootView = rootView;
    this.clItemVipSubscribePlan = clItemVipSubscribePlan;
    this.viewSelected = viewSelected;
    this.tvTopTag = tvTopTag;
    this.ivImgApproval = ivImgApproval;
    this.tvPlanName = tvPlanName;
    this.llPlanCustomPrice = llPlanCustomPrice;
    this.tvPlanCustomPriceRmbUnitPrefix = tvPlanCustomPriceRmbUnitPrefix;
    this.tvPlanCustomPrice = tvPlanCustomPrice;
    this.tvPlanCustomPriceSuffix = tvPlanCustomPriceSuffix;
    this.tvBottomPriceStr = tvBottomPriceStr;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVipSubscribePlanFullPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVipSubscribePlanFullPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes layout params; the root is added by hand
    // only when attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_vip_subscribe_plan_full_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVipSubscribePlanFullPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order is fixed; id is reassigned before each step so that, after a break, it
      // identifies the view that was not found.
      id = R.id.view_selected;
      View viewSelected = ViewBindings.findChildViewById(rootView, id);
      if (viewSelected == null) {
        break missingId;
      }

      id = R.id.tv_top_tag;
      TextView tvTopTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTopTag == null) {
        break missingId;
      }

      id = R.id.iv_img_approval;
      ImageView ivImgApproval = ViewBindings.findChildViewById(rootView, id);
      if (ivImgApproval == null) {
        break missingId;
      }

      id = R.id.tv_plan_name;
      TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanName == null) {
        break missingId;
      }

      id = R.id.ll_plan_custom_price;
      LinearLayout llPlanCustomPrice = ViewBindings.findChildViewById(rootView, id);
      if (llPlanCustomPrice == null) {
        break missingId;
      }

      // These price views are found by searching beneath the root, not inside
      // ll_plan_custom_price, so moving them elsewhere in the layout keeps the lookup working.
      id = R.id.tv_plan_custom_price_rmb_unit_prefix;
      TextView tvPlanCustomPriceRmbUnitPrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCustomPriceRmbUnitPrefix == null) {
        break missingId;
      }

      id = R.id.tv_plan_custom_price;
      TextView tvPlanCustomPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCustomPrice == null) {
        break missingId;
      }

      id = R.id.tv_plan_custom_price_suffix;
      TextView tvPlanCustomPriceSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvPlanCustomPriceSuffix == null) {
        break missingId;
      }

      id = R.id.tv_bottom_price_str;
      TextView tvBottomPriceStr = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomPriceStr == null) {
        break missingId;
      }

      // The same root is cast twice, for rootView and for clItemVipSubscribePlan; a
      // non-ConstraintLayout root throws ClassCastException at this point.
      return new ItemVipSubscribePlanFullPageBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, viewSelected, tvTopTag, ivImgApproval, tvPlanName, llPlanCustomPrice, tvPlanCustomPriceRmbUnitPrefix, tvPlanCustomPrice, tvPlanCustomPriceSuffix, tvBottomPriceStr);
    }
    // Example: with iv_img_approval missing, the first two lookups succeed, the third breaks out,
    // and the message names iv_img_approval while the remaining six are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
