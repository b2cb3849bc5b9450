/*
 * Gives typed access to the views of the activity_video_clip layout, with a RelativeLayout as the
 * root. Callers either inflate the layout, which builds the tree and forwards its root to bind, or
 * call bind on a tree they already have. bind resolves fifteen child views by id in a fixed
 * sequence and stops at the first one it cannot find, turning that id into a readable name in a
 * NullPointerException. Only when every lookup succeeds does it build the binding, so every public
 * field is non-null afterwards. The root is also exposed as rlLayout.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;

public final class ActivityVideoClipBinding implements ViewBinding {
  /**
   * Root view returned by getRoot; rlLayout refers to the same object.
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
  public final RelativeLayout llOperate;

  @NonNull
  public final ImageView positionIcon;

  @NonNull
  public final RadioGroup rbLayout;

  /**
   * Filled by casting the root rather than by an id lookup, so it always equals getRoot().
   */
  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final RelativeLayout rlTitlebar;

  @NonNull
  public final ImageView seekBarLayout;

  @NonNull
  public final TextView tvDuration;

  @NonNull
  public final TextView tvNext;

  @NonNull
  public final FrameLayout videoFramesLayout;

  @NonNull
  public final RecyclerView videoFramesRecyclerView;

  /**
   * Callers cannot construct this directly; bind is the sole entry point, which guarantees each
   * argument was found in the tree.
   */
  private ActivityVideoClipBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton cbVideoCenterCrop, @NonNull RadioButton cbVideoFitCenter,
      @NonNull CheckBox cbVideoMute, @NonNull FrameLayout flContainer, @NonNull ImageView ivBack,
      @NonNull ImageView ivReset, @NonNull RelativeLayout llOperate,
      @NonNull ImageView positionIcon, @NonNull RadioGroup rbLayout,
      @NonNull RelativeLayout rlLayout, @NonNull RelativeLayout rlTitlebar,
      @NonNull ImageView seekBarLayout, @NonNull TextView tvDuration, @NonNull TextView tvNext,
      @NonNull FrameLayout videoFramesLayout, @NonNull RecyclerView videoFramesRecyclerView) {
    this.rootView = rootView;
    this.cbVideoCenterCrop = cbVideoCenterCrop;
    this.cbVideoFitCenter = cbVideoFitCenter;
    this.cbVideoMute = cbVideoMute;
    this.flContainer = flContainer;
    this.ivBack = ivBack;
    this.ivReset = ivReset;
    this.llOperate = llOperate;
    this.positionIcon = positionIcon;
    this.rbLayout = rbLayout;
    this.rlLayout = rlLayout;
    this.rlTitlebar = rlTitlebar;
    this.seekBarLayout = seekBarLayout;
    this.tvDuration = tvDuration;
    this.tvNext = tvNext;
    this.videoFramesLayout = videoFramesLayout;
    this.videoFramesRecyclerView = videoFramesRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoClipBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the returned root has no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoClipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always runs with attach false, and the root is added to the parent only
    // afterwards, when asked; asking to attach with a null parent makes addView fail.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_video_clip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path to a binding, inflated or not, goes through bind and its checks.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoClipBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id, which names it in the exception.
    int id;
    // Because the lookups go in this order, if cb_video_mute and tv_next are both absent, only
    // cb_video_mute is reported; fixing it and rerunning then reports tv_next.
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

      id = com.quaronia.finevideo.R.id.ll_operate;
      RelativeLayout llOperate = ViewBindings.findChildViewById(rootView, id);
      if (llOperate == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.positionIcon;
      ImageView positionIcon = ViewBindings.findChildViewById(rootView, id);
      if (positionIcon == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.rb_layout;
      RadioGroup rbLayout = ViewBindings.findChildViewById(rootView, id);
      if (rbLayout == null) {
        break missingId;
      }

      // The root needs no lookup, so id is left as the last value checked; a root that is not a
      // RelativeLayout fails here with ClassCastException, not with a named missing id.
      RelativeLayout rlLayout = (RelativeLayout) rootView;

      id = R.id.rl_titlebar;
      RelativeLayout rlTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitlebar == null) {
        break missingId;
      }

      id = R.id.seekBarLayout;
      ImageView seekBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (seekBarLayout == null) {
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

      id = R.id.video_frames_recyclerView;
      RecyclerView videoFramesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (videoFramesRecyclerView == null) {
        break missingId;
      }

      // All fifteen id lookups have returned non-null views by this point, and the root is cast
      // once more for the private root field.
      return new ActivityVideoClipBinding((RelativeLayout) rootView, cbVideoCenterCrop,
          cbVideoFitCenter, cbVideoMute, flContainer, ivBack, ivReset, llOperate, positionIcon,
          rbLayout, rlLayout, rlTitlebar, seekBarLayout, tvDuration, tvNext, videoFramesLayout,
          videoFramesRecyclerView);
    }
    // Only reached through a break, so id is the one whose lookup returned null; getResourceName
    // gives its full name, such as one ending in :id/tv_next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
