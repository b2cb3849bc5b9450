/*
 * Binds the VIP purchase layout and exposes thirty-four of its views as typed final fields. They
 * run from the background video and scroll view through the plan list, payment choice rows,
 * reviews, recent record row and selected plan summary, down to the renewal tips, agreement check
 * box and purchase control. inflate loads the layout and passes the root to bind, which finds
 * thirty-three of those views by id in a fixed order. If one is missing, bind throws a
 * NullPointerException naming the first missing view. The remaining field, clVip, is not looked
 * up: bind fills it with the root itself.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import com.quaronia.finevideo.module.vip.privilege.VipRightsAndInterestsGalleryView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_vip, the full-screen VIP purchase page.
 */
public final class ActivityVipBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the given view to ConstraintLayout, so any other root type
   * fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the cast root for both; anything done through
   * clVip acts on the whole page root.
   */
  @NonNull
  public final ConstraintLayout clVip;

  /**
   * A platform VideoView, unlike the project's own video widgets used in the other layouts.
   */
  @NonNull
  public final VideoView vvBg;

  /**
   * Found by id among the root's descendants like the other children, so it may sit at any depth
   * below the root.
   */
  @NonNull
  public final NestedScrollView nsView;

  /**
   * Page title and feature subtitle are the first two text lookups in bind, checked right after
   * the scroll view.
   */
  @NonNull
  public final TextView tvVipPageTitle;

  @NonNull
  public final TextView tvFeatureIntroSubtitle;

  /**
   * The frame and the gallery view are separate required ids; bind checks the frame first, so if
   * both are missing the message names the frame.
   */
  @NonNull
  public final FrameLayout flRightsAndInterests;

  /**
   * Typed as VipRightsAndInterestsGalleryView despite its rv prefix; bind assigns the lookup to
   * that class, so the view under this id must be one.
   */
  @NonNull
  public final VipRightsAndInterestsGalleryView rvRightsAndInterestsGallery;

  /**
   * Plain RecyclerView; the binding sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvSubscribePlan;

  /**
   * Holds the payment rows, but every view inside it used here is still looked up from the root
   * and not from this container.
   */
  @NonNull
  public final LinearLayout llPaymentContainer;

  /**
   * Each payment choice is a group of row, label and check box; the two groups are looked up one
   * after the other, with the gap view between them.
   */
  @NonNull
  public final ConstraintLayout clPaymentAlipay;

  @NonNull
  public final TextView tvPaymentAlipay;

  @NonNull
  public final CheckBox cbPaymentAlipay;

  /**
   * Declared as a plain View, so any view class under view_multi_payment_gap satisfies the lookup.
   */
  @NonNull
  public final View viewMultiPaymentGap;

  @NonNull
  public final ConstraintLayout clPaymentWechat;

  @NonNull
  public final TextView tvPaymentWechat;

  @NonNull
  public final CheckBox cbPaymentWechat;

  /**
   * Title and list of the reviews section; the list is a plain RecyclerView like the plan list.
   */
  @NonNull
  public final TextView tvEvaluationTitle;

  @NonNull
  public final RecyclerView rvEvaluation;

  /**
   * Row group with a head image and two texts; all four are separate required lookups.
   */
  @NonNull
  public final ConstraintLayout clRecentVipRecord;

  @NonNull
  public final ImageView ivRecentVipRecordHead;

  @NonNull
  public final TextView tvRecentVipRecordContent;

  @NonNull
  public final TextView tvRecentVipRecordRight;

  /**
   * Close control; bind requires it like every other field, so a layout variant without it cannot
   * be bound.
   */
  @NonNull
  public final ImageView ivCloseBtn;

  /**
   * The selected plan summary is split into a group and four text views; the binding only exposes
   * them and sets no text.
   */
  @NonNull
  public final ConstraintLayout clSelectedPlanInfo;

  @NonNull
  public final TextView tvSelectedPlanSymbolRmb;

  @NonNull
  public final TextView tvSelectedPlanPrice;

  @NonNull
  public final TextView tvSelectedPlanSuffix;

  @NonNull
  public final TextView tvSelectedPlanTag;

  /**
   * Renewal tips group with its text and image, each a separate required id.
   */
  @NonNull
  public final ConstraintLayout clAutoRenewalTips;

  @NonNull
  public final TextView tvAutoRenewalTips;

  @NonNull
  public final ImageView ivAutoRenewalTips;

  @NonNull
  public final CheckBox cbPaymentAgreement;

  /**
   * Declared a TextView despite the iv prefix, so the element under iv_purchase_now must be a
   * TextView or subclass, and code using it gets TextView methods.
   */
  @NonNull
  public final TextView ivPurchaseNow;

  /**
   * An ImageView despite the container in its name; it is not a ViewGroup and cannot hold child
   * views.
   */
  @NonNull
  public final ImageView ivToastContainer;

  /**
   * Private; bind is the only caller, and it passes the root twice, once as rootView and once as
   * clVip.
   */
  private ActivityVipBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout clVip, @NonNull VideoView vvBg, @NonNull NestedScrollView nsView, @NonNull TextView tvVipPageTitle, @NonNull TextView tvFeatureIntroSubtitle, @NonNull FrameLayout flRightsAndInterests, @NonNull VipRightsAndInterestsGalleryView rvRightsAndInterestsGallery, @NonNull RecyclerView rvSubscribePlan, @NonNull LinearLayout llPaymentContainer, @NonNull ConstraintLayout clPaymentAlipay, @NonNull TextView tvPaymentAlipay, @NonNull CheckBox cbPaymentAlipay, @NonNull View viewMultiPaymentGap, @NonNull ConstraintLayout clPaymentWechat, @NonNull TextView tvPaymentWechat, @NonNull CheckBox cbPaymentWechat, @NonNull TextView tvEvaluationTitle, @NonNull RecyclerView rvEvaluation, @NonNull ConstraintLayout clRecentVipRecord, @NonNull ImageView ivRecentVipRecordHead, @NonNull TextView tvRecentVipRecordContent, @NonNull TextView tvRecentVipRecordRight, @NonNull ImageView ivCloseBtn, @NonNull ConstraintLayout clSelectedPlanInfo, @NonNull TextView tvSelectedPlanSymbolRmb, @NonNull TextView tvSelectedPlanPrice, @NonNull TextView tvSelectedPlanSuffix, @NonNull TextView tvSelectedPlanTag, @NonNull ConstraintLayout clAutoRenewalTips, @NonNull TextView tvAutoRenewalTips, @NonNull ImageView ivAutoRenewalTips, @NonNull CheckBox cbPaymentAgreement, @NonNull TextView ivPurchaseNow, @NonNull ImageView ivToastContainer) {
    this.rootView = rootView;
    this.clVip = clVip;
    this.vvBg = vvBg;
    this.nsView = nsView;
    this.tvVipPageTitle = tvVipPageTitle;
    this.tvFeatureIntroSubtitle = tvFeatureIntroSubtitle;
    this.flRightsAndInterests = flRightsAndInterests;
    this.rvRightsAndInterestsGallery = rvRightsAndInterestsGallery;
    this.rvSubscribePlan = rvSubscribePlan;
    this.llPaymentContainer = llPaymentContainer;
    this.clPaymentAlipay = clPaymentAlipay;
    this.tvPaymentAlipay = tvPaymentAlipay;
    this.cbPaymentAlipay = cbPaymentAlipay;
    this.viewMultiPaymentGap = viewMultiPaymentGap;
    this.clPaymentWechat = clPaymentWechat;
    this.tvPaymentWechat = tvPaymentWechat;
    this.cbPaymentWechat = cbPaymentWechat;
    this.tvEvaluationTitle = tvEvaluationTitle;
    this.rvEvaluation = rvEvaluation;
    this.clRecentVipRecord = clRecentVipRecord;
    this.ivRecentVipRecordHead = ivRecentVipRecordHead;
    this.tvRecentVipRecordContent = tvRecentVipRecordContent;
    this.tvRecentVipRecordRight = tvRecentVipRecordRight;
    this.ivCloseBtn = ivCloseBtn;
    this.clSelectedPlanInfo = clSelectedPlanInfo;
    this.tvSelectedPlanSymbolRmb = tvSelectedPlanSymbolRmb;
    this.tvSelectedPlanPrice = tvSelectedPlanPrice;
    this.tvSelectedPlanSuffix = tvSelectedPlanSuffix;
    this.tvSelectedPlanTag = tvSelectedPlanTag;
    this.clAutoRenewalTips = clAutoRenewalTips;
    this.tvAutoRenewalTips = tvAutoRenewalTips;
    this.ivAutoRenewalTips = ivAutoRenewalTips;
    this.cbPaymentAgreement = cbPaymentAgreement;
    this.ivPurchaseNow = ivPurchaseNow;
    this.ivToastContainer = ivToastContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same view as clVip.
    return rootView;
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated without parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the page root; a given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_vip, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipBinding bind(@NonNull View rootView) {
    int id;
    // All 33 lookups run in this block in field order; the first null result breaks out with id
    // naming that view, and no later view is checked.
    missingId: {
      // No lookup exists for clVip; the root view itself fills that field in the constructor call
      // below.
      id = R.id.vv_bg;
      VideoView vvBg = ViewBindings.findChildViewById(rootView, id);
      if (vvBg == null) {
        break missingId;
      }

      id = R.id.ns_view;
      NestedScrollView nsView = ViewBindings.findChildViewById(rootView, id);
      if (nsView == null) {
        break missingId;
      }

      id = R.id.tv_vip_page_title;
      TextView tvVipPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVipPageTitle == null) {
        break missingId;
      }

      id = R.id.tv_feature_intro_subtitle;
      TextView tvFeatureIntroSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFeatureIntroSubtitle == null) {
        break missingId;
      }

      id = R.id.fl_rights_and_interests;
      FrameLayout flRightsAndInterests = ViewBindings.findChildViewById(rootView, id);
      if (flRightsAndInterests == null) {
        break missingId;
      }

      id = R.id.rv_rights_and_interests_gallery;
      VipRightsAndInterestsGalleryView rvRightsAndInterestsGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvRightsAndInterestsGallery == null) {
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

      // The first payment row's group, label and check box are checked in that order, so a missing
      // group is reported before a missing label.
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

      // The gap sits between the two payment groups in lookup order, so it is checked after the
      // first group's check box.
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

      id = R.id.tv_evaluation_title;
      TextView tvEvaluationTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEvaluationTitle == null) {
        break missingId;
      }

      // Checked right after its title; a missing list is reported only if the title was found.
      id = R.id.rv_evaluation;
      RecyclerView rvEvaluation = ViewBindings.findChildViewById(rootView, id);
      if (rvEvaluation == null) {
        break missingId;
      }

      id = R.id.cl_recent_vip_record;
      ConstraintLayout clRecentVipRecord = ViewBindings.findChildViewById(rootView, id);
      if (clRecentVipRecord == null) {
        break missingId;
      }

      id = R.id.iv_recent_vip_record_head;
      ImageView ivRecentVipRecordHead = ViewBindings.findChildViewById(rootView, id);
      if (ivRecentVipRecordHead == null) {
        break missingId;
      }

      id = R.id.tv_recent_vip_record_content;
      TextView tvRecentVipRecordContent = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentVipRecordContent == null) {
        break missingId;
      }

      id = R.id.tv_recent_vip_record_right;
      TextView tvRecentVipRecordRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRecentVipRecordRight == null) {
        break missingId;
      }

      id = R.id.iv_close_btn;
      ImageView ivCloseBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseBtn == null) {
        break missingId;
      }

      // Start of the selected plan lookups; the group is checked before its four texts.
      id = R.id.cl_selected_plan_info;
      ConstraintLayout clSelectedPlanInfo = ViewBindings.findChildViewById(rootView, id);
      if (clSelectedPlanInfo == null) {
        break missingId;
      }

      id = R.id.tv_selected_plan_symbol_rmb;
      TextView tvSelectedPlanSymbolRmb = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlanSymbolRmb == null) {
        break missingId;
      }

      id = R.id.tv_selected_plan_price;
      TextView tvSelectedPlanPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlanPrice == null) {
        break missingId;
      }

      id = R.id.tv_selected_plan_suffix;
      TextView tvSelectedPlanSuffix = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlanSuffix == null) {
        break missingId;
      }

      id = R.id.tv_selected_plan_tag;
      TextView tvSelectedPlanTag = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectedPlanTag == null) {
        break missingId;
      }

      // Renewal tips lookups: group, then text, then image.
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

      // The generic result is assigned to TextView, so a view of another class under this id
      // throws ClassCastException here rather than returning null.
      id = R.id.iv_purchase_now;
      TextView ivPurchaseNow = ViewBindings.findChildViewById(rootView, id);
      if (ivPurchaseNow == null) {
        break missingId;
      }

      id = R.id.iv_toast_container;
      ImageView ivToastContainer = ViewBindings.findChildViewById(rootView, id);
      if (ivToastContainer == null) {
        break missingId;
      }

      // rootView is cast twice, once for the root field and once for clVip, so both hold the same
      // view; this line runs only when all 33 lookups succeeded.
      return new ActivityVipBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, vvBg, nsView, tvVipPageTitle, tvFeatureIntroSubtitle, flRightsAndInterests, rvRightsAndInterestsGallery, rvSubscribePlan, llPaymentContainer, clPaymentAlipay, tvPaymentAlipay, cbPaymentAlipay, viewMultiPaymentGap, clPaymentWechat, tvPaymentWechat, cbPaymentWechat, tvEvaluationTitle, rvEvaluation, clRecentVipRecord, ivRecentVipRecordHead, tvRecentVipRecordContent, tvRecentVipRecordRight, ivCloseBtn, clSelectedPlanInfo, tvSelectedPlanSymbolRmb, tvSelectedPlanPrice, tvSelectedPlanSuffix, tvSelectedPlanTag, clAutoRenewalTips, tvAutoRenewalTips, ivAutoRenewalTips, cbPaymentAgreement, ivPurchaseNow, ivToastContainer);
    }
    // getResourceName gives the id's package:type/entry name, so the exception names the missing
    // view and not a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
