/*
 * Wraps the LinearLayout root of dialog_ai_face_preview_remove_img together with its remove and
 * cancel texts. The inflate overloads create the tree and delegate to bind. bind finds tv_remove
 * and then tv_cancel, and throws a NullPointerException naming whichever is missing first.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/**
 * Binding for dialog_ai_face_preview_remove_img, the sheet that removes a chosen face photo.
 */
public final class DialogAiFacePreviewRemoveImgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvCancel;

  private DialogAiFacePreviewRemoveImgBinding(@NonNull LinearLayout rootView, @NonNull TextView tvRemove, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvRemove = tvRemove;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAiFacePreviewRemoveImgBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attachment, so the caller decides where the
    // returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAiFacePreviewRemoveImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_ai_face_preview_remove_img, parent, false);
    // Attaching after inflation, rather than through the inflater, keeps root pointing at the
    // layout's own root for bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAiFacePreviewRemoveImgBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_remove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // Both lookups succeeded here; the root must be a LinearLayout or the cast throws
      // ClassCastException.
      return new DialogAiFacePreviewRemoveImgBinding((LinearLayout) rootView, tvRemove, tvCancel);
    }
    // Only reached through a break, when id holds the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
