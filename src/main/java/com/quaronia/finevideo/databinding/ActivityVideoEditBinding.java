/*
 * Holds typed references to the video edit layout's views: an ad banner, two frame containers, a
 * title bar with back and batch-import images, a make label, a draft label, a bottom bar and a
 * list. The inflate overloads build the view tree and pass its root to bind. bind resolves ten
 * children by id in a fixed order and reuses the root for the rlVideoEdit field. If a child is
 * missing it throws, naming the first id not found. Callers reach the tree through getRoot or the
 * public fields.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;
import com.quaronia.finevideo.ui.widget.AdBannerView;

/**
 * The constructor is private, so every instance comes from bind with all eleven view fields set
 * and non-null.
 */
public final class ActivityVideoEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final FrameLayout flBatch;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBatchImport;

  /**
   * Typed as a TextView, so text methods apply to it rather than image ones.
   */
  @NonNull
  public final TextView ivMake;

  /**
   * Typed as a LinearLayout, so layout params for its children must be LinearLayout params.
   */
  @NonNull
  public final LinearLayout rlBottom;

  @NonNull
  public final RelativeLayout rlTitlebar;

  /**
   * Holds the same object as rootView; bind assigns the root here instead of searching for a
   * child.
   */
  @NonNull
  public final RelativeLayout rlVideoEdit;

  @NonNull
  public final RecyclerView rvVideoEdit;

  @NonNull
  public final TextView tvDraft;

  private ActivityVideoEditBinding(@NonNull RelativeLayout rootView,
      @NonNull AdBannerView adBanner, @NonNull FrameLayout flBatch,
      @NonNull FrameLayout flContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivBatchImport, @NonNull TextView ivMake,
      @NonNull LinearLayout rlBottom, @NonNull RelativeLayout rlTitlebar,
      @NonNull RelativeLayout rlVideoEdit, @NonNull RecyclerView rvVideoEdit,
      @NonNull TextView tvDraft) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.flBatch = flBatch;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.ivBatchImport = ivBatchImport;
    this.ivMake = ivMake;
    this.rlBottom = rlBottom;
    this.rlTitlebar = rlTitlebar;
    this.rlVideoEdit = rlVideoEdit;
    this.rvVideoEdit = rvVideoEdit;
    this.tvDraft = tvDraft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; false defers attachment to the next
    // step, so the root is added once, and only when attachToParent is true.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_video_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoEditBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups run in the order of the constructor's parameters; the first null breaks out, so
    // later views are not searched.
    missingId: {
      id = R.id.ad_banner;
      AdBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.fl_batch;
      FrameLayout flBatch = ViewBindings.findChildViewById(rootView, id);
      if (flBatch == null) {
        break missingId;
      }

      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_batch_import;
      ImageView ivBatchImport = ViewBindings.findChildViewById(rootView, id);
      if (ivBatchImport == null) {
        break missingId;
      }

      id = R.id.iv_make;
      TextView ivMake = ViewBindings.findChildViewById(rootView, id);
      if (ivMake == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      LinearLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_titlebar;
      RelativeLayout rlTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitlebar == null) {
        break missingId;
      }

      // findChildViewById searches only beneath the root, so the root's own id cannot be found
      // that way; the cast root is used directly, and no break can occur at this step.
      RelativeLayout rlVideoEdit = (RelativeLayout) rootView;

      id = R.id.rv_video_edit;
      RecyclerView rvVideoEdit = ViewBindings.findChildViewById(rootView, id);
      if (rvVideoEdit == null) {
        break missingId;
      }

      id = R.id.tv_draft;
      TextView tvDraft = ViewBindings.findChildViewById(rootView, id);
      if (tvDraft == null) {
        break missingId;
      }

      // Both the rootView and rlVideoEdit arguments receive the same cast root, so getRoot and
      // rlVideoEdit return one object.
      return new ActivityVideoEditBinding((RelativeLayout) rootView, adBanner, flBatch, flContainer,
          ivBack, ivBatchImport, ivMake, rlBottom, rlTitlebar, rlVideoEdit, rvVideoEdit, tvDraft);
    }
    // id still holds the id from the failed lookup, for example the id of tv_draft if only that
    // view is missing, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
