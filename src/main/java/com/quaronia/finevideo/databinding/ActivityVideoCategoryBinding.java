/*
 * Holds typed references to the views of the activity_video_category layout, so callers reach each
 * one through a field instead of searching the tree again. inflate builds the view tree and passes
 * its root to bind. bind looks up each required child by id, throws as soon as one is absent, and
 * otherwise hands every view to the private constructor. The root must be a SmartRefreshLayout,
 * and the same object is kept both as the private root and as refreshLayout. Ids come from two
 * resource classes, com.prirara.show.R and com.quaronia.finevideo.R, each used as named at its
 * lookup.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.prirara.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityVideoCategoryBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; it is the same object stored in refreshLayout.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final AppBarLayout appLayout;

  @NonNull
  public final CollapsingToolbarLayout ctlVideoCategory;

  @NonNull
  public final ImageView ivCategoryBg;

  @NonNull
  public final ImageView ivCategoryBottom;

  /**
   * Not found by id: bind fills it with the root view itself, cast to SmartRefreshLayout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout rvLayout;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvCategoryDesc1;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvMakeCount;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final RecyclerView videoList;

  /**
   * Private, so bind is the only way to get an instance, and bind passes only views it has checked
   * are non-null.
   */
  private ActivityVideoCategoryBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull AppBarLayout appLayout, @NonNull CollapsingToolbarLayout ctlVideoCategory,
      @NonNull ImageView ivCategoryBg, @NonNull ImageView ivCategoryBottom,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull LinearLayout rvLayout,
      @NonNull Toolbar tbToolbar, @NonNull TextView tvCategoryDesc1,
      @NonNull TextView tvCategoryTitle, @NonNull TextView tvMakeCount,
      @NonNull TextView tvToolbarTitle, @NonNull RecyclerView videoList) {
    this.rootView = rootView;
    this.appLayout = appLayout;
    this.ctlVideoCategory = ctlVideoCategory;
    this.ivCategoryBg = ivCategoryBg;
    this.ivCategoryBottom = ivCategoryBottom;
    this.refreshLayout = refreshLayout;
    this.rvLayout = rvLayout;
    this.tbToolbar = tbToolbar;
    this.tvCategoryDesc1 = tvCategoryDesc1;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvMakeCount = tvMakeCount;
    this.tvToolbarTitle = tvToolbarTitle;
    this.videoList = videoList;
  }

  /**
   * Narrows the declared return type to SmartRefreshLayout, so callers need no cast to use refresh
   * features on the root.
   */
  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build the root's layout params from, and
    // nothing is attached; the caller places the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params suited to it can be made for the root; attaching
    // is done by hand below, and when attachToParent is true the parent must be non-null or
    // addView fails.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_video_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoCategoryBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception.
    int id;
    // Lookups run in a fixed order, so when several views are absent the exception names the first
    // one checked: with both tv_make_count and video_list missing, it reports tv_make_count.
    missingId: {
      id = R.id.app_layout;
      AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.ctl_video_category;
      CollapsingToolbarLayout ctlVideoCategory = ViewBindings.findChildViewById(rootView, id);
      if (ctlVideoCategory == null) {
        break missingId;
      }

      id = R.id.iv_category_bg;
      ImageView ivCategoryBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryBg == null) {
        break missingId;
      }

      id = R.id.iv_category_bottom;
      ImageView ivCategoryBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivCategoryBottom == null) {
        break missingId;
      }

      // No lookup and no id update here; if the root is not a SmartRefreshLayout the cast throws
      // ClassCastException rather than the named NullPointerException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.quaronia.finevideo.R.id.rv_layout;
      LinearLayout rvLayout = ViewBindings.findChildViewById(rootView, id);
      if (rvLayout == null) {
        break missingId;
      }

      id = R.id.tb_toolbar;
      Toolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.tv_category_desc_1;
      TextView tvCategoryDesc1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryDesc1 == null) {
        break missingId;
      }

      id = R.id.tv_category_title;
      TextView tvCategoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = R.id.tv_make_count;
      TextView tvMakeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvMakeCount == null) {
        break missingId;
      }

      id = R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.video_list;
      RecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // Reached only after all eleven lookups found their views.
      return new ActivityVideoCategoryBinding((SmartRefreshLayout) rootView, appLayout,
          ctlVideoCategory, ivCategoryBg, ivCategoryBottom, refreshLayout, rvLayout, tbToolbar,
          tvCategoryDesc1, tvCategoryTitle, tvMakeCount, tvToolbarTitle, videoList);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName expands
    // it to the package:type/entry form, so the message ends in something like :id/tv_make_count.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
