/*
 * Holds typed references for dialog_exit_vip_with_try_times: its FrameLayout root, a
 * LoopVideoView, a confirm text, a watch-ad row with its own text, a try-times text and a close
 * image. inflate creates the tree and hands it to bind, which can also take a tree inflated
 * elsewhere. bind searches for the six views in field order. It either constructs the binding with
 * all of them or throws a NullPointerException naming the first absent id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.quaronia.finevideo.ui.widget.LoopVideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_exit_vip_with_try_times, the retention dialog with ad tries.
 */
public final class DialogExitVipWithTryTimesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LoopVideoView videoView;

  @NonNull
  public final TextView tvConfirm;

  /**
   * The view with id ll_watch_ad is assigned to this type in bind, so it must be a LinearLayout,
   * or the assignment throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llWatchAd;

  @NonNull
  public final TextView tvWatchAd;

  @NonNull
  public final TextView tvTryTimes;

  @NonNull
  public final ImageView ivClose;

  private DialogExitVipWithTryTimesBinding(@NonNull FrameLayout rootView, @NonNull LoopVideoView videoView, @NonNull TextView tvConfirm, @NonNull LinearLayout llWatchAd, @NonNull TextView tvWatchAd, @NonNull TextView tvTryTimes, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.tvConfirm = tvConfirm;
    this.llWatchAd = llWatchAd;
    this.tvWatchAd = tvWatchAd;
    this.tvTryTimes = tvTryTimes;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitVipWithTryTimesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitVipWithTryTimesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout's own root, so bind runs on it and
    // not on the parent.
    View root = inflater.inflate(R.layout.dialog_exit_vip_with_try_times, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitVipWithTryTimesBinding bind(@NonNull View rootView) {
    int id;
    // Because id is updated before each search, a break leaves it at the view that failed. For
    // example, it holds R.id.tv_watch_ad when only the first three views are found.
    missingId: {
      id = R.id.video_view;
      LoopVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.ll_watch_ad;
      LinearLayout llWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (llWatchAd == null) {
        break missingId;
      }

      id = R.id.tv_watch_ad;
      TextView tvWatchAd = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchAd == null) {
        break missingId;
      }

      id = R.id.tv_try_times;
      TextView tvTryTimes = ViewBindings.findChildViewById(rootView, id);
      if (tvTryTimes == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogExitVipWithTryTimesBinding((FrameLayout) rootView, videoView, tvConfirm, llWatchAd, tvWatchAd, tvTryTimes, ivClose);
    }
    // Converts the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
