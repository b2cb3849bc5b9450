/*
 * Holds typed references to the views of the newer video edit layout. This layout adds a preview
 * image, a progress bar, a player surface view and a time label to the banner, title bar, make,
 * draft, bottom bar and list views. The inflate overloads build the view tree and pass its root to
 * bind. bind resolves thirteen children by id and reuses the root for rlVideoEdit, so fourteen
 * view fields are set. If any lookup returns null, bind throws an exception that names the first
 * missing id. Callers reach the tree through getRoot or the public fields.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;
import com.quaronia.finevideo.ui.widget.AdBannerView;
import com.quaveren.sxvideoengine.SXPlayerSurfaceView;

/**
 * The constructor is private, so any instance comes from bind with every view field non-null.
 */
public final class ActivityVideoEditNewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AdBannerView adBanner;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBatchImport;

  @NonNull
  public final TextView ivMake;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ProgressBar pbProcess;

  /**
   * Playback surface from the video engine library, bound like any other child view; bind only
   * finds it and does not start or configure playback.
   */
  @NonNull
  public final SXPlayerSurfaceView playerSurfaceView;

  @NonNull
  public final RelativeLayout rlBottom;

  @NonNull
  public final RelativeLayout rlTitlebar;

  /**
   * Holds the same object as rootView; bind assigns the root here because a child search cannot
   * return the root.
   */
  @NonNull
  public final RelativeLayout rlVideoEdit;

  @NonNull
  public final RecyclerView rvVideoEdit;

  @NonNull
  public final TextView tvDraft;

  @NonNull
  public final TextView tvTimeNum;

  private ActivityVideoEditNewBinding(@NonNull RelativeLayout rootView,
      @NonNull AdBannerView adBanner, @NonNull FrameLayout flContainer,
      @NonNull ImageView ivBack, @NonNull ImageView ivBatchImport, @NonNull TextView ivMake,
      @NonNull ImageView ivPreview, @NonNull ProgressBar pbProcess,
      @NonNull SXPlayerSurfaceView playerSurfaceView, @NonNull RelativeLayout rlBottom,
      @NonNull RelativeLayout rlTitlebar, @NonNull RelativeLayout rlVideoEdit,
      @NonNull RecyclerView rvVideoEdit, @NonNull TextView tvDraft, @NonNull TextView tvTimeNum) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.ivBatchImport = ivBatchImport;
    this.ivMake = ivMake;
    this.ivPreview = ivPreview;
    this.pbProcess = pbProcess;
    this.playerSurfaceView = playerSurfaceView;
    this.rlBottom = rlBottom;
    this.rlTitlebar = rlTitlebar;
    this.rlVideoEdit = rlVideoEdit;
    this.rvVideoEdit = rvVideoEdit;
    this.tvDraft = tvDraft;
    this.tvTimeNum = tvTimeNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoEditNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoEditNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while keeping attach false lets the inflater size the root for that
    // parent; the step below adds it at most once.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_video_edit_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so a missing view throws even though the root may already be
    // in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoEditNewBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // The lookups follow the constructor's parameter order; the first null breaks out, and the
    // views after it are never searched.
    missingId: {
      id = R.id.ad_banner;
      AdBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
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

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.pb_process;
      ProgressBar pbProcess = ViewBindings.findChildViewById(rootView, id);
      if (pbProcess == null) {
        break missingId;
      }

      // The lookup returns the view typed as SXPlayerSurfaceView, so if the layout puts a
      // different view type under this id, the assignment fails with a ClassCastException instead
      // of the missing-view exception.
      id = R.id.player_surface_view;
      SXPlayerSurfaceView playerSurfaceView = ViewBindings.findChildViewById(rootView, id);
      if (playerSurfaceView == null) {
        break missingId;
      }

      id = R.id.rl_bottom;
      RelativeLayout rlBottom = ViewBindings.findChildViewById(rootView, id);
      if (rlBottom == null) {
        break missingId;
      }

      id = R.id.rl_titlebar;
      RelativeLayout rlTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitlebar == null) {
        break missingId;
      }

      // findChildViewById searches only the root's descendants, so the root itself is cast and
      // used here with no null check.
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

      id = R.id.tv_time_num;
      TextView tvTimeNum = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeNum == null) {
        break missingId;
      }

      // The cast root fills both the rootView and rlVideoEdit parameters, so getRoot and
      // rlVideoEdit return the same object.
      return new ActivityVideoEditNewBinding((RelativeLayout) rootView, adBanner, flContainer,
          ivBack, ivBatchImport, ivMake, ivPreview, pbProcess, playerSurfaceView, rlBottom,
          rlTitlebar, rlVideoEdit, rvVideoEdit, tvDraft, tvTimeNum);
    }
    // Looks up the resource name of the last id that was tried, for example the id of tv_time_num
    // when only the time label is missing, so the exception message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
