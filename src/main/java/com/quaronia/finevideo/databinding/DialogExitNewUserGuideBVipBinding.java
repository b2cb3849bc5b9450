/*
 * Gives typed access to the LinearLayout root of dialog_exit_new_user_guide_b_vip and to its five
 * children: a LoopVideoView, a cover image, a description and two action texts. inflate creates
 * the tree and bind resolves the children. The children are looked up in the order video view,
 * cover, description, confirm, cancel. bind stops with a NullPointerException at the first one it
 * cannot find, so the returned object never holds a null field.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Binding for dialog_exit_new_user_guide_b_vip, the retention dialog of the new-user VIP page.
 */
public final class DialogExitNewUserGuideBVipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LoopVideoView videoView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCancel;

  private DialogExitNewUserGuideBVipBinding(@NonNull LinearLayout rootView, @NonNull LoopVideoView videoView, @NonNull ImageView ivCover, @NonNull TextView tvDesc, @NonNull TextView tvConfirm, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.ivCover = ivCover;
    this.tvDesc = tvDesc;
    this.tvConfirm = tvConfirm;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExitNewUserGuideBVipBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root gets no layout parameters from its layout_ attributes and
    // stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExitNewUserGuideBVipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the new root even when a parent is given,
    // which bind relies on.
    View root = inflater.inflate(R.layout.dialog_exit_new_user_guide_b_vip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExitNewUserGuideBVipBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes id before searching, so after a break the id of the missing view is
    // available below.
    missingId: {
      id = R.id.video_view;
      LoopVideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout's root element is a LinearLayout.
      return new DialogExitNewUserGuideBVipBinding((LinearLayout) rootView, videoView, ivCover, tvDesc, tvConfirm, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
