/*
 * Holds the two children of the save notice, a preview image and a text line, under a LinearLayout
 * root. Either inflate overload inflates the layout and passes the root to bind. bind requires
 * both children and throws on the first one missing, so callers get either a complete binding or
 * an exception.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_new_user_guide_b_video_save_success, the saved-to-album notice.
 */
public final class DialogNewUserGuideBVideoSaveSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final TextView tvSaveSuccess;

  /**
   * Only bind calls this, and only after both lookups have succeeded.
   */
  private DialogNewUserGuideBVideoSaveSuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPreview, @NonNull TextView tvSaveSuccess) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.tvSaveSuccess = tvSaveSuccess;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserGuideBVideoSaveSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserGuideBVideoSaveSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_user_guide_b_video_save_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserGuideBVideoSaveSuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so when both children are missing the message names iv_preview and
      // tv_save_success is never searched.
      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_save_success;
      TextView tvSaveSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveSuccess == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; getRoot returns the same object with that type.
      return new DialogNewUserGuideBVideoSaveSuccessBinding((LinearLayout) rootView, ivPreview, tvSaveSuccess);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as a NullPointerException carrying its resource name, rather than
    // as a null field reaching the caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
