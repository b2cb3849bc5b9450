/*
 * Binds fragment_special_effect_container, whose top view is a SmartRefreshLayout holding a Lottie
 * animation, a topic RecyclerView, a TabLayout, a text card and a ViewPager. Every inflation
 * passes through bind, which resolves the five child IDs in a fixed order and then builds the
 * binding. The sixth reference, refreshLayout, is not searched for but taken from the root, so it
 * and getRoot return one object. Because bind stops at the first absent ID, a returned instance
 * never holds a null view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds the views of fragment_special_effect_container, whose root is the SmartRefreshLayout.
 */
public final class FragmentSpecialEffectContainerBinding implements ViewBinding {
  /**
   * Same object as the public refreshLayout field; getRoot and that field are two routes to one
   * view.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvSpecialEffectsTopic;

  @NonNull
  public final TabLayout tabLayoutParent;

  @NonNull
  public final TextView tvAdFocusedUserFreeUserMaterialCard;

  @NonNull
  public final ViewPager vpContainer;

  /**
   * Called only from bind once every child has been found and the root has been cast.
   */
  private FragmentSpecialEffectContainerBinding(@NonNull SmartRefreshLayout rootView, @NonNull LottieAnimationView lavUpdateVip, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvSpecialEffectsTopic, @NonNull TabLayout tabLayoutParent, @NonNull TextView tvAdFocusedUserFreeUserMaterialCard, @NonNull ViewPager vpContainer) {
    this.rootView = rootView;
    this.lavUpdateVip = lavUpdateVip;
    this.refreshLayout = refreshLayout;
    this.rvSpecialEffectsTopic = rvSpecialEffectsTopic;
    this.tabLayoutParent = tabLayoutParent;
    this.tvAdFocusedUserFreeUserMaterialCard = tvAdFocusedUserFreeUserMaterialCard;
    this.vpContainer = vpContainer;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only supplies layout params; attachToParent true adds the
    // root afterwards and then requires a non-null parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_special_effect_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialEffectContainerBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by name.
    int id;
    missingId: {
      // Lookups run in this fixed order, and the first null jumps past the constructor call with
      // id still set to the failing ID.
      id = com.quaronia.finevideo.R.id.lav_update_vip;
      LottieAnimationView lavUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (lavUpdateVip == null) {
        break missingId;
      }

      // refreshLayout is the root itself.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // The root step above needed no lookup and cannot fail on a missing ID; only a root of
      // another class would have thrown, as a ClassCastException, before this search.
      id = com.quaronia.finevideo.R.id.rv_special_effects_topic;
      RecyclerView rvSpecialEffectsTopic = ViewBindings.findChildViewById(rootView, id);
      if (rvSpecialEffectsTopic == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tab_layout_parent;
      TabLayout tabLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutParent == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tv_ad_focused_user_free_user_material_card;
      TextView tvAdFocusedUserFreeUserMaterialCard = ViewBindings.findChildViewById(rootView, id);
      if (tvAdFocusedUserFreeUserMaterialCard == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.vp_container;
      ViewPager vpContainer = ViewBindings.findChildViewById(rootView, id);
      if (vpContainer == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field; both casts see the same
      // object.
      return new FragmentSpecialEffectContainerBinding((SmartRefreshLayout) rootView, lavUpdateVip, refreshLayout, rvSpecialEffectsTopic, tabLayoutParent, tvAdFocusedUserFreeUserMaterialCard, vpContainer);
    }
    // Example: with lav_update_vip missing, no other view is searched and the message carries the
    // full resource name of lav_update_vip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
