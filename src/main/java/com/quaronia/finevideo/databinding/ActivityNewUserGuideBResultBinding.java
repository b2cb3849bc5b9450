/*
 * Holds typed references to the ten required views of the guide's result screen. These are a
 * preview panel with photo, close, change and confirm controls, and a making panel with a looping
 * video, tips text, progress bar and progress text. inflate loads the layout and passes its root
 * to bind. bind looks each view up in the order the fields are declared, builds the instance only
 * when all are present, and otherwise fails with a message naming the first absent id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.quaronia.finevideo.ui.widget.LoopVideoView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_new_user_guide_b_result: the chosen photo, then the making panel with its video and progress.
 */
public final class ActivityNewUserGuideBResultBinding implements ViewBinding {
  /**
   * Root typed as FrameLayout; bind casts the incoming view, so the layout's top element must be a
   * FrameLayout or a subclass.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clPreview;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvChangePicture;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final ConstraintLayout clMaking;

  /**
   * Typed as the project's LoopVideoView; the lookup result is assigned to that type, so a view of
   * another class under video_view throws ClassCastException in bind.
   */
  @NonNull
  public final LoopVideoView videoView;

  @NonNull
  public final TextView tvMakingTips;

  @NonNull
  public final ProgressBar pbMakingProgress;

  @NonNull
  public final TextView tvMakingProgress;

  /**
   * Private constructor; bind is the only caller, and it passes only views it has found.
   */
  private ActivityNewUserGuideBResultBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clPreview, @NonNull ImageView ivPreview, @NonNull ImageView ivClose, @NonNull TextView tvChangePicture, @NonNull TextView tvConfirm, @NonNull ConstraintLayout clMaking, @NonNull LoopVideoView videoView, @NonNull TextView tvMakingTips, @NonNull ProgressBar pbMakingProgress, @NonNull TextView tvMakingProgress) {
    this.rootView = rootView;
    this.clPreview = clPreview;
    this.ivPreview = ivPreview;
    this.ivClose = ivClose;
    this.tvChangePicture = tvChangePicture;
    this.tvConfirm = tvConfirm;
    this.clMaking = clMaking;
    this.videoView = videoView;
    this.tvMakingTips = tvMakingTips;
    this.pbMakingProgress = pbMakingProgress;
    this.tvMakingProgress = tvMakingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUserGuideBResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller is then responsible for
    // placing getRoot() somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserGuideBResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach as false keeps inflate returning the layout root itself, which bind needs; a
    // given parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_new_user_guide_b_result, parent, false);
    if (attachToParent) {
      // Adding the root here gives the same result as attaching during inflation; parent must not
      // be null on this path.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserGuideBResultBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit for every missing view. Each null check breaks out with id
    // still holding the id just searched, and the code after the block reports it.
    missingId: {
      id = R.id.cl_preview;
      ConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_change_picture;
      TextView tvChangePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePicture == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.cl_making;
      ConstraintLayout clMaking = ViewBindings.findChildViewById(rootView, id);
      if (clMaking == null) {
        break missingId;
      }

      id = R.id.video_view;
      LoopVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.tv_making_tips;
      TextView tvMakingTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMakingTips == null) {
        break missingId;
      }

      id = R.id.pb_making_progress;
      ProgressBar pbMakingProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbMakingProgress == null) {
        break missingId;
      }

      id = R.id.tv_making_progress;
      TextView tvMakingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvMakingProgress == null) {
        break missingId;
      }

      // The constructor runs only after all ten lookups return non-null views, so every public
      // field of a built binding is non-null.
      return new ActivityNewUserGuideBResultBinding((FrameLayout) rootView, clPreview, ivPreview, ivClose, tvChangePicture, tvConfirm, clMaking, videoView, tvMakingTips, pbMakingProgress, tvMakingProgress);
    }
    // Converts the numeric id into its package:type/entry resource name for a readable message;
    // the thrown exception is a NullPointerException carrying that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
