/*
 * Binds the image-matting layout, whose root is a SmartRefreshLayout. inflate builds the tree from
 * fragment_image_matting, and bind resolves the app bar, tab strip, pager and other children by ID
 * before calling the private constructor. refreshLayout is the root itself rather than a looked-up
 * child, so it and getRoot refer to the same object. A missing child stops bind with an exception
 * that names its ID.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.prirara.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentImageMattingBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; refreshLayout holds this same reference.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appLayout;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ImageView ivMoreTabList;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final LottieAnimationView lavUpdateVip;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final Space spaceTabLine;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager vpVideoList;

  /**
   * Called only from bind, once every child has been found; the arguments must arrive in this
   * parameter order.
   */
  private FragmentImageMattingBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appLayout, @NonNull ConstraintLayout clLayout,
      @NonNull ImageView ivMoreTabList, @NonNull ImageView ivTitle,
      @NonNull LottieAnimationView lavUpdateVip, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull Space spaceTabLine, @NonNull TabLayout tabLayout, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.clLayout = clLayout;
    this.ivMoreTabList = ivMoreTabList;
    this.ivTitle = ivTitle;
    this.lavUpdateVip = lavUpdateVip;
    this.refreshLayout = refreshLayout;
    this.spaceTabLine = spaceTabLine;
    this.tabLayout = tabLayout;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null or addView throws; otherwise parent is
   * used only for the root's layout params.
   */
  @NonNull
  public static FragmentImageMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_image_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentImageMattingBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A failed lookup breaks out of this block to the report below, where id still holds the ID
    // that was not found.
    missingId: {
      id = R.id.app_layout;
      AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.cl_layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_more_tab_list;
      ImageView ivMoreTabList = ViewBindings.findChildViewById(rootView, id);
      if (ivMoreTabList == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.lav_update_vip;
      LottieAnimationView lavUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (lavUpdateVip == null) {
        break missingId;
      }

      // The refresh layout is not looked up: the root is cast directly, so id is unchanged here,
      // and a root of another type throws ClassCastException instead of the missing-view error.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.quaronia.finevideo.R.id.space_tab_line;
      Space spaceTabLine = ViewBindings.findChildViewById(rootView, id);
      if (spaceTabLine == null) {
        break missingId;
      }

      // tab_layout, vp_video_list and app_layout resolve through the imported R class, and the
      // remaining IDs through the finevideo R class.
      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      // Casts the same root again; passing it as both rootView and refreshLayout keeps those two
      // fields identical.
      return new FragmentImageMattingBinding((SmartRefreshLayout) rootView, appLayout, clLayout,
          ivMoreTabList, ivTitle, lavUpdateVip, refreshLayout, spaceTabLine, tabLayout, vpVideoList);
    }
    // id holds the last ID tried; for example, if only the pager is missing it is vp_video_list,
    // and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
