/*
 * Collects the fuse-face detail page's views, such as the pager, toolbar and two Lottie
 * animations, behind typed fields. inflate produces the view tree from the layout and passes its
 * root to bind. bind searches for the five ids in a fixed order and fails on the first one
 * missing. Only a complete set reaches the private constructor, so no field is ever null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.module.fuseface.view.GuideViewPager;

/**
 * Typed handles to the views of activity_fuse_face_detail: the template pager, its toolbar, the
 * next-template hint and the swipe guide.
 */
public final class ActivityFuseFaceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flGuide;

  @NonNull
  public final LottieAnimationView lavGuide;

  @NonNull
  public final LottieAnimationView lavNextTemplate;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final GuideViewPager vpTemplateDetail;

  private ActivityFuseFaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flGuide, @NonNull LottieAnimationView lavGuide,
      @NonNull LottieAnimationView lavNextTemplate, @NonNull Toolbar tbToolbar,
      @NonNull GuideViewPager vpTemplateDetail) {
    this.rootView = rootView;
    this.flGuide = flGuide;
    this.lavGuide = lavGuide;
    this.lavNextTemplate = lavNextTemplate;
    this.tbToolbar = tbToolbar;
    this.vpTemplateDetail = vpTemplateDetail;
  }

  /**
   * Returns the ConstraintLayout root passed in by bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * BaseVBActivity reflectively invokes a static inflate taking just a LayoutInflater, so this
   * overload's name and parameters must not change.
   */
  @NonNull
  public static ActivityFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only provides layout parameters; when attachToParent is
    // true, the parent must not be null.
    View root = inflater.inflate(R.layout.activity_fuse_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuseFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup leaves the loop-free block with id set to that id; if fl_guide and
    // tb_toolbar are both absent, the message names fl_guide, which is checked first.
    missingId: {
      id = R.id.fl_guide;
      FrameLayout flGuide = ViewBindings.findChildViewById(rootView, id);
      if (flGuide == null) {
        break missingId;
      }

      id = R.id.lav_guide;
      LottieAnimationView lavGuide = ViewBindings.findChildViewById(rootView, id);
      if (lavGuide == null) {
        break missingId;
      }

      id = R.id.lav_next_template;
      LottieAnimationView lavNextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (lavNextTemplate == null) {
        break missingId;
      }

      id = R.id.tb_toolbar;
      // This is the androidx Toolbar class, so a framework Toolbar under this id would fail the
      // implicit cast.
      Toolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = R.id.vp_template_detail;
      GuideViewPager vpTemplateDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpTemplateDetail == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top view is a
      // ConstraintLayout.
      return new ActivityFuseFaceDetailBinding((ConstraintLayout) rootView, flGuide, lavGuide,
          lavNextTemplate, tbToolbar, vpTemplateDetail);
    }
    // The id is turned into its resource name so the error message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
