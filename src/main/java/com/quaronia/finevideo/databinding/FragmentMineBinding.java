/*
 * Gives typed, non-null access to the thirteen named views of the fragment_mine layout, from the
 * header icons and nickname through the VIP upgrade card to the MineTabLayout and its ViewPager.
 * Callers either use one of the inflate overloads or hand an already inflated tree to bind, and
 * both paths end in bind. bind looks up every child before it calls the private constructor, so a
 * binding is either returned complete or not returned at all. The object keeps no state beyond
 * these final references and does no work after construction.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout;
import com.quaronia.finevideo.R;

/**
 * Binding for fragment_mine, the me tab: the user header, the VIP card and the works / drafts / favourites pager.
 */
public final class FragmentMineBinding implements ViewBinding {
  /**
   * The inflated top view; bind casts it to LinearLayout, so a layout whose root is any other
   * class fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMineCustomService;

  @NonNull
  public final ImageView ivMineSetting;

  @NonNull
  public final ImageView ivMineHead;

  @NonNull
  public final TextView tvMineNickname;

  @NonNull
  public final ImageView ivMineVipTag;

  @NonNull
  public final ConstraintLayout clUpgradeVip;

  @NonNull
  public final TextView tvUpgradeVipTips;

  @NonNull
  public final ConstraintLayout clUpgradeVipDetail;

  @NonNull
  public final TextView tvUpgradeVipDetail3;

  @NonNull
  public final LinearLayout llUpgradeVip;

  @NonNull
  public final TextView tvUpgradeVip;

  /**
   * Custom tab strip from the app's own widget package; the typed assignment in bind casts the
   * found view, so a different class under tl_mine throws ClassCastException instead of yielding
   * null.
   */
  @NonNull
  public final MineTabLayout tlMine;

  @NonNull
  public final ViewPager vpCreation;

  /**
   * Private so that bind is the only way in; it runs only after every lookup has succeeded, so
   * each field is assigned once and never holds null.
   */
  private FragmentMineBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMineCustomService, @NonNull ImageView ivMineSetting, @NonNull ImageView ivMineHead, @NonNull TextView tvMineNickname, @NonNull ImageView ivMineVipTag, @NonNull ConstraintLayout clUpgradeVip, @NonNull TextView tvUpgradeVipTips, @NonNull ConstraintLayout clUpgradeVipDetail, @NonNull TextView tvUpgradeVipDetail3, @NonNull LinearLayout llUpgradeVip, @NonNull TextView tvUpgradeVip, @NonNull MineTabLayout tlMine, @NonNull ViewPager vpCreation) {
    this.rootView = rootView;
    this.ivMineCustomService = ivMineCustomService;
    this.ivMineSetting = ivMineSetting;
    this.ivMineHead = ivMineHead;
    this.tvMineNickname = tvMineNickname;
    this.ivMineVipTag = ivMineVipTag;
    this.clUpgradeVip = clUpgradeVip;
    this.tvUpgradeVipTips = tvUpgradeVipTips;
    this.clUpgradeVipDetail = clUpgradeVipDetail;
    this.tvUpgradeVipDetail3 = tvUpgradeVipDetail3;
    this.llUpgradeVip = llUpgradeVip;
    this.tvUpgradeVip = tvUpgradeVip;
    this.tlMine = tlMine;
    this.vpCreation = vpCreation;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout so callers can use the root without a
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root's layout_ attributes are not resolved against any container;
   * prefer the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params for the root; the root is
    // added by hand only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View rootView) {
    // Always holds the ID currently being searched, so after a break it still names the first view
    // that was not found.
    int id;
    missingId: {
      id = R.id.iv_mine_custom_service;
      // ViewBindings.findChildViewById searches beneath the root and returns null when nothing
      // matches; each failed lookup leaves the labeled block at once, skipping every later search.
      ImageView ivMineCustomService = ViewBindings.findChildViewById(rootView, id);
      if (ivMineCustomService == null) {
        break missingId;
      }

      id = R.id.iv_mine_setting;
      ImageView ivMineSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivMineSetting == null) {
        break missingId;
      }

      id = R.id.iv_mine_head;
      ImageView ivMineHead = ViewBindings.findChildViewById(rootView, id);
      if (ivMineHead == null) {
        break missingId;
      }

      id = R.id.tv_mine_nickname;
      TextView tvMineNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvMineNickname == null) {
        break missingId;
      }

      id = R.id.iv_mine_vip_tag;
      ImageView ivMineVipTag = ViewBindings.findChildViewById(rootView, id);
      if (ivMineVipTag == null) {
        break missingId;
      }

      id = R.id.cl_upgrade_vip;
      ConstraintLayout clUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (clUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_vip_tips;
      TextView tvUpgradeVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVipTips == null) {
        break missingId;
      }

      id = R.id.cl_upgrade_vip_detail;
      ConstraintLayout clUpgradeVipDetail = ViewBindings.findChildViewById(rootView, id);
      if (clUpgradeVipDetail == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_vip_detail3;
      TextView tvUpgradeVipDetail3 = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVipDetail3 == null) {
        break missingId;
      }

      id = R.id.ll_upgrade_vip;
      LinearLayout llUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (llUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_vip;
      TextView tvUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeVip == null) {
        break missingId;
      }

      id = R.id.tl_mine;
      MineTabLayout tlMine = ViewBindings.findChildViewById(rootView, id);
      if (tlMine == null) {
        break missingId;
      }

      id = R.id.vp_creation;
      ViewPager vpCreation = ViewBindings.findChildViewById(rootView, id);
      if (vpCreation == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned a view; the root cast is the last check
      // that can still fail.
      return new FragmentMineBinding((LinearLayout) rootView, ivMineCustomService, ivMineSetting, ivMineHead, tvMineNickname, ivMineVipTag, clUpgradeVip, tvUpgradeVipTips, clUpgradeVipDetail, tvUpgradeVipDetail3, llUpgradeVip, tvUpgradeVip, tlMine, vpCreation);
    }
    // Example: if iv_mine_setting is absent, the search stops at the second lookup and the message
    // ends with the full resource name in the form package:id/iv_mine_setting.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
