/*
 * Binds fragment_special_effect_show, a LinearLayout root with an icon, a RecyclerView, a
 * TabLayout, an empty-state text view and a ViewPager. The inflate overloads create the view tree
 * and hand it to bind, which finds the five children in a fixed order and only then calls the
 * private constructor. A missing child ends binding with a NullPointerException naming its ID, so
 * callers either get every reference or none.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

/**
 * Holds the views of fragment_special_effect_show, the layout of the effects tab's pages.
 */
public final class FragmentSpecialEffectShowBinding implements ViewBinding {
  /**
   * Cast from the inflated view in bind; a root that is not a LinearLayout throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final ViewPager vpVideoList;

  /**
   * Only bind reaches this constructor, after every lookup has returned a view.
   */
  private FragmentSpecialEffectShowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivMoreTabList, @NonNull RecyclerView rvList, @NonNull TabLayout tabLayout, @NonNull TextView tvEmpty, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.ivMoreTabList = ivMoreTabList;
    this.rvList = rvList;
    this.tabLayout = tabLayout;
    this.tvEmpty = tvEmpty;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpecialEffectShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpecialEffectShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets the parent set layout params without adding the root; the root is
    // attached only when attachToParent is true, and that needs a non-null parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_special_effect_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpecialEffectShowBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by name.
    int id;
    missingId: {
      // id is set before each search so that, when a search returns null, it still names that view
      // for the error message below.
      id = com.quaronia.finevideo.R.id.iv_more_tab_list;
      ImageView ivMoreTabList = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTabList == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      // Reached only when all five searches succeeded; the root cast is the last step that can
      // throw.
      return new FragmentSpecialEffectShowBinding((LinearLayout) rootView, ivMoreTabList, rvList, tabLayout, tvEmpty, vpVideoList);
    }
    // Example: if tab_layout is missing, the first two lookups succeed, the third breaks out, and
    // the message names tab_layout while tv_empty and vp_video_list are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
