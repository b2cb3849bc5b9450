/*
 * Binds the subscription sheet layout: a ConstraintLayout root with twenty-five required
 * descendants. They cover a header, a plan list, two payment rows with check boxes, an
 * auto-renewal tip row, an agreement check box, a buy container and a FrameLayout holding a text.
 * Both inflate overloads inflate the layout and hand the root to bind, which finds each descendant
 * by id in field order. bind builds the binding through the private constructor only if all are
 * present; a missing view stops the lookups at once and throws with that view's resource name. The
 * root itself is exposed twice, through getRoot and as the public clRoot.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_vip_subscribe_plan, the VIP plan sheet.
 */
public final class DialogVipSubscribePlanBinding implements ViewBinding {
  /**
   * The same object as clRoot; getRoot returns this one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up. bind passes the root itself here, because findChildViewById searches only the
   * root's descendants and would never find the root's own id.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewSheetBg;

  @NonNull
  public final TextView tvSheetTitle;

  @NonNull
  public final TextView tvVipCenterEntrance;

  /**
   * A ConstraintLayout Group: changing its visibility applies to every view it references, so
   * callers can show or hide that set through this one field.
   */
  @NonNull
  public final Group groupHeaderStyleOld;

  @NonNull
  public final ImageView ivBtnClose;

  @NonNull
  public final ImageView ivRightsAndInterests;

  /**
   * A Space draws nothing and only takes up room in the layout.
   */
  @NonNull
  public final Space spaceHeaderStyleNew;

  /**
   * Only found here; the adapter and layout manager are left to callers.
   */
  @NonNull
  public final RecyclerView rvSubscribePlan;

  @NonNull
  public final LinearLayout llPaymentContainer;

  @NonNull
  public final ConstraintLayout clPaymentAlipay;

  @NonNull
  public final TextView tvPaymentAlipay;

  /**
   * These are plain CheckBoxes. This binding sets no listener and does not link the two payment
   * rows, so any one-of-two choice has to be kept by the caller.
   */
  @NonNull
  public final CheckBox cbPaymentAlipay;

  @NonNull
  public final View viewMultiPaymentGap;

  @NonNull
  public final ConstraintLayout clPaymentWechat;

  @NonNull
  public final TextView tvPaymentWechat;

  @NonNull
  public final CheckBox cbPaymentWechat;

  @NonNull
  public final ConstraintLayout clAutoRenewalTips;

  @NonNull
  public final TextView tvAutoRenewalTips;

  @NonNull
  public final ImageView ivAutoRenewalTips;

  /**
   * A separate check box from the two payment ones; nothing here ties its state to clBuyVip.
   */
  @NonNull
  public final CheckBox cbPaymentAgreement;

  @NonNull
  public final ConstraintLayout clBuyVip;

  @NonNull
  public final TextView tvJoinVipImmediately;

  @NonNull
  public final FrameLayout flFreeMake;

  @NonNull
  public final TextView tvFreeMake;

  /**
   * Last lookup in bind, so its absence is reported only after the other twenty-four views were
   * found.
   */
  @NonNull
  public final Space spaceSheetBottom;

  /**
   * Takes twenty-seven views in field order. The argument order must match the call in bind,
   * because several arguments share a type and a swap would still compile.
   */
  private DialogVipSubscribePlanBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clRoot, @NonNull View viewSheetBg, @NonNull TextView tvSheetTitle, @NonNull TextView tvVipCenterEntrance, @NonNull Group groupHeaderStyleOld, @NonNull ImageView ivBtnClose, @NonNull ImageView ivRightsAndInterests, @NonNull Space spaceHeaderStyleNew, @NonNull RecyclerView rvSubscribePlan, @NonNull LinearLayout llPaymentContainer, @NonNull ConstraintLayout clPaymentAlipay, @NonNull TextView tvPaymentAlipay, @NonNull CheckBox cbPaymentAlipay, @NonNull View viewMultiPaymentGap, @NonNull ConstraintLayout clPaymentWechat, @NonNull TextView tvPaymentWechat, @NonNull CheckBox cbPaymentWechat, @NonNull ConstraintLayout clAutoRenewalTips, @NonNull TextView tvAutoRenewalTips, @NonNull ImageView ivAutoRenewalTips, @NonNull CheckBox cbPaymentAgreement, @NonNull ConstraintLayout clBuyVip, @NonNull TextView tvJoinVipImmediately, @NonNull FrameLayout flFreeMake, @NonNull TextView tvFreeMake, @NonNull Space spaceSheetBottom) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.viewSheetBg = viewSheetBg;
    this.tvSheetTitle = tvSheetTitle;
    this.tvVipCenterEntrance = tvVipCenterEntrance;
    this.groupHeaderStyleOld = groupHeaderStyleOld;
    this.ivBtnClose = ivBtnClose;
    this.ivRightsAndInterests = ivRightsAndInterests;
    this.spaceHeaderStyleNew = spaceHeaderStyleNew;
    this.rvSubscribePlan = rvSubscribePlan;
    this.llPaymentContainer = llPaymentContainer;
    this.clPaymentAlipay = clPaymentAlipay;
    this.tvPaymentAlipay = tvPaymentAlipay;
    this.cbPaymentAlipay = cbPaymentAlipay;
    this.viewMultiPaymentGap = viewMultiPaymentGap;
    this.clPaymentWechat = clPaymentWechat;
    this.tvPaymentWechat = tvPaymentWechat;
    this.cbPaymentWechat = cbPaymentWechat;
    this.clAutoRenewalTips = clAutoRenewalTips;
    this.tvAutoRenewalTips = tvAutoRenewalTips;
    this.ivAutoRenewalTips = ivAutoRenewalTips;
    this.cbPaymentAgreement = cbPaymentAgreement;
    this.clBuyVip = clBuyVip;
    this.tvJoinVipImmediately = tvJoinVipImmediately;
    this.flFreeMake = flFreeMake;
    this.tvFreeMake = tvFreeMake;
    this.spaceSheetBottom = spaceSheetBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVipSubscribePlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipSubscribePlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other overloads, the inflater never attaches; attaching is done here so bind
    // always receives the inflated ConstraintLayout root.
    View root = inflater.inflate(R.layout.dialog_vip_subscribe_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipSubscribePlanBinding bind(@NonNull View rootView) {
    int id;
    // Lookups follow the field order after clRoot. Example: if cb_payment_wechat is missing, the
    // fifteen lookups before it succeed and id is set to its id. The break then skips the last
    // nine lookups, and the exception names cb_payment_wechat.
    missingId: {
      id = R.id.view_sheet_bg;
      View viewSheetBg = ViewBindings.findChildViewById(rootView, id);
      if (viewSheetBg == null) {
        break missingId;
      }

      id = R.id.tv_sheet_title;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      id = R.id.tv_vip_center_entrance;
      TextView tvVipCenterEntrance = ViewBindings.findChildViewById(rootView, id);
      if (tvVipCenterEntrance == null) {
        break missingId;
      }

      // findChildViewById matches by id only. The typed local relies on the view with this id
      // being a Group, and a view of another class fails with a ClassCastException.
      id = R.id.group_header_style_old;
      Group groupHeaderStyleOld = ViewBindings.findChildViewById(rootView, id);
      if (groupHeaderStyleOld == null) {
        break missingId;
      }

      id = R.id.iv_btn_close;
      ImageView ivBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (ivBtnClose == null) {
        break missingId;
      }

      id = R.id.iv_rights_and_interests;
      ImageView ivRightsAndInterests = ViewBindings.findChildViewById(rootView, id);
      if (ivRightsAndInterests == null) {
        break missingId;
      }

      id = R.id.space_header_style_new;
      Space spaceHeaderStyleNew = ViewBindings.findChildViewById(rootView, id);
      if (spaceHeaderStyleNew == null) {
        break missingId;
      }

      id = R.id.rv_subscribe_plan;
      RecyclerView rvSubscribePlan = ViewBindings.findChildViewById(rootView, id);
      if (rvSubscribePlan == null) {
        break missingId;
      }

      id = R.id.ll_payment_container;
      LinearLayout llPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentContainer == null) {
        break missingId;
      }

      id = R.id.cl_payment_alipay;
      ConstraintLayout clPaymentAlipay = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentAlipay == null) {
        break missingId;
      }

      id = R.id.tv_payment_alipay;
      TextView tvPaymentAlipay = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentAlipay == null) {
        break missingId;
      }

      id = R.id.cb_payment_alipay;
      CheckBox cbPaymentAlipay = ViewBindings.findChildViewById(rootView, id);
      if (cbPaymentAlipay == null) {
        break missingId;
      }

      id = R.id.view_multi_payment_gap;
      View viewMultiPaymentGap = ViewBindings.findChildViewById(rootView, id);
      if (viewMultiPaymentGap == null) {
        break missingId;
      }

      id = R.id.cl_payment_wechat;
      ConstraintLayout clPaymentWechat = ViewBindings.findChildViewById(rootView, id);
      if (clPaymentWechat == null) {
        break missingId;
      }

      id = R.id.tv_payment_wechat;
      TextView tvPaymentWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentWechat == null) {
        break missingId;
      }

      id = R.id.cb_payment_wechat;
      CheckBox cbPaymentWechat = ViewBindings.findChildViewById(rootView, id);
      if (cbPaymentWechat == null) {
        break missingId;
      }

      id = R.id.cl_auto_renewal_tips;
      ConstraintLayout clAutoRenewalTips = ViewBindings.findChildViewById(rootView, id);
      if (clAutoRenewalTips == null) {
        break missingId;
      }

      id = R.id.tv_auto_renewal_tips;
      TextView tvAutoRenewalTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoRenewalTips == null) {
        break missingId;
      }

      id = R.id.iv_auto_renewal_tips;
      ImageView ivAutoRenewalTips = ViewBindings.findChildViewById(rootView, id);
      if (ivAutoRenewalTips == null) {
        break missingId;
      }

      id = R.id.cb_payment_agreement;
      CheckBox cbPaymentAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbPaymentAgreement == null) {
        break missingId;
      }

      id = R.id.cl_buy_vip;
      ConstraintLayout clBuyVip = ViewBindings.findChildViewById(rootView, id);
      if (clBuyVip == null) {
        break missingId;
      }

      id = R.id.tv_join_vip_immediately;
      TextView tvJoinVipImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvJoinVipImmediately == null) {
        break missingId;
      }

      id = R.id.fl_free_make;
      FrameLayout flFreeMake = ViewBindings.findChildViewById(rootView, id);
      if (flFreeMake == null) {
        break missingId;
      }

      id = R.id.tv_free_make;
      TextView tvFreeMake = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeMake == null) {
        break missingId;
      }

      id = R.id.space_sheet_bottom;
      Space spaceSheetBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceSheetBottom == null) {
        break missingId;
      }

      // rootView is cast and passed twice, once for the private root and once for clRoot, so both
      // fields hold the same object. A root that is not a ConstraintLayout throws here.
      return new DialogVipSubscribePlanBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, viewSheetBg, tvSheetTitle, tvVipCenterEntrance, groupHeaderStyleOld, ivBtnClose, ivRightsAndInterests, spaceHeaderStyleNew, rvSubscribePlan, llPaymentContainer, clPaymentAlipay, tvPaymentAlipay, cbPaymentAlipay, viewMultiPaymentGap, clPaymentWechat, tvPaymentWechat, cbPaymentWechat, clAutoRenewalTips, tvAutoRenewalTips, ivAutoRenewalTips, cbPaymentAgreement, clBuyVip, tvJoinVipImmediately, flFreeMake, tvFreeMake, spaceSheetBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since the block above returns on success.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
