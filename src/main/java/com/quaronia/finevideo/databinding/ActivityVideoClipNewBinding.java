/*
 * Maps the views of the activity_video_clip_new layout, rooted at a RelativeLayout, onto typed
 * fields, among them a VideoView, a RecyclerView and several FrameLayouts. inflate creates the
 * tree and delegates to bind, and bind can also be given a tree built elsewhere. bind checks
 * fifteen child ids one after another, stops at the first missing one and throws with that id's
 * resource name. Otherwise it passes every view to the private constructor. The root itself
 * appears twice, as the private root and as rlLayout.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;

public final class ActivityVideoClipNewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; rlLayout points at this same view.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton cbVideoCenterCrop;

  @NonNull
  public final RadioButton cbVideoFitCenter;

  @NonNull
  public final CheckBox cbVideoMute;

  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivReset;

  @NonNull
  public final RecyclerView listThumb;

  @NonNull
  public final RelativeLayout llOperate;

  @NonNull
  public final RadioGroup rbLayout;

  /**
   * Taken as the root itself by a cast in bind, so it needs no id in the layout.
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final RelativeLayout rlTitlebar;

  @NonNull
  public final VideoView sxVideoView;

  @NonNull
  public final FrameLayout timeLine;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final FrameLayout videoFramesLayout;

  /**
   * Reachable only from bind, which hands over views it has already confirmed exist.
   */
  private ActivityVideoClipNewBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton cbVideoCenterCrop, @NonNull RadioButton cbVideoFitCenter,
      @NonNull CheckBox cbVideoMute, @NonNull FrameLayout flContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivReset, @NonNull RecyclerView listThumb,
      @NonNull RelativeLayout llOperate, @NonNull RadioGroup rbLayout,
      @NonNull RelativeLayout rlLayout, @NonNull RelativeLayout rlTitlebar,
      @NonNull VideoView sxVideoView, @NonNull FrameLayout timeLine, @NonNull TextView tvDuration,
      @NonNull TextView tvNext, @NonNull FrameLayout videoFramesLayout) {
    this.rootView = rootView;
    this.cbVideoCenterCrop = cbVideoCenterCrop;
    this.cbVideoFitCenter = cbVideoFitCenter;
    this.cbVideoMute = cbVideoMute;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.listThumb = listThumb;
    this.llOperate = llOperate;
    this.rbLayout = rbLayout;
    this.rlLayout = rlLayout;
    this.rlTitlebar = rlTitlebar;
    this.sxVideoView = sxVideoView;
    this.timeLine = timeLine;
    this.tvDuration = tvDuration;
    this.tvNext = tvNext;
    this.videoFramesLayout = videoFramesLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoClipNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and does not attach, so the caller must place getRoot() in a window or
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoClipNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is used only to create fitting layout params, since attach is false;
    // when attachToParent is true the parent must not be null, as addView below needs it.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_video_clip_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoClipNewBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception.
    int id;
    // Order matters only for reporting: with list_thumb and time_line both absent, list_thumb is
    // checked first, so the exception names it and time_line goes unreported.
    missingId: {
      id = R.id.cb_video_center_crop;
      RadioButton cbVideoCenterCrop = ViewBindings.findChildViewById(rootView, id);
      if (cbVideoCenterCrop == null) {
        break missingId;
      }

      id = R.id.cb_video_fit_center;
      RadioButton cbVideoFitCenter = ViewBindings.findChildViewById(rootView, id);
      if (cbVideoFitCenter == null) {
        break missingId;
      }

      id = R.id.cb_video_mute;
      CheckBox cbVideoMute = ViewBindings.findChildViewById(rootView, id);
      if (cbVideoMute == null) {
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

      id = R.id.iv_reset;
      ImageView ivReset = ViewBindings.findChildViewById(rootView, id);
      if (ivReset == null) {
        break missingId;
      }

      id = R.id.list_thumb;
      RecyclerView listThumb = ViewBindings.findChildViewById(rootView, id);
      if (listThumb == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.ll_operate;
      RelativeLayout llOperate = ViewBindings.findChildViewById(rootView, id);
      if (llOperate == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.rb_layout;
      RadioGroup rbLayout = ViewBindings.findChildViewById(rootView, id);
      if (rbLayout == null) {
        break missingId;
      }

      // No id is set before this cast, so a root of another type throws ClassCastException and the
      // named-id message is skipped.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.rl_titlebar;
      RelativeLayout rlTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitlebar == null) {
        break missingId;
      }

      id = R.id.sx_video_view;
      VideoView sxVideoView = ViewBindings.findChildViewById(rootView, id);
      if (sxVideoView == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.time_line;
      FrameLayout timeLine = ViewBindings.findChildViewById(rootView, id);
      if (timeLine == null) {
        break missingId;
      }

      id = R.id.tv_duration;
      TextView tvDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvDuration == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.video_frames_layout;
      FrameLayout videoFramesLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoFramesLayout == null) {
        break missingId;
      }

      // Every lookup above has succeeded; each field is set from a non-null view.
      return new ActivityVideoClipNewBinding((RelativeLayout) rootView, cbVideoCenterCrop,
          cbVideoFitCenter, cbVideoMute, flContainer, ivBack, ivReset, listThumb, llOperate,
          rbLayout, rlLayout, rlTitlebar, sxVideoView, timeLine, tvDuration, tvNext,
          videoFramesLayout);
    }
    // id keeps the value of the lookup that broke out of the block, and getResourceName expands
    // it, such as to a name ending in :id/sx_video_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
