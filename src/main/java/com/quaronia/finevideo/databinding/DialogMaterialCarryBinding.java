/*
 * Binds the four required children of the material dialog to typed fields over a FrameLayout root:
 * a close image, a confirm text, a main image and a title. Inflation through either inflate
 * overload ends in bind, which finds each child by id in a fixed order and is the only caller of
 * the private constructor. A missing child makes bind throw, so a returned binding never has a
 * null field.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of dialog_material_carry.
 */
public final class DialogMaterialCarryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivDialogClose;

  /**
   * Found and stored as a TextView, not as an image view.
   */
  @NonNull
  public final TextView ivDialogConfirm;

  @NonNull
  public final ImageView ivMaterialCarry;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogMaterialCarryBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivDialogClose, @NonNull TextView ivDialogConfirm, @NonNull ImageView ivMaterialCarry, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.ivDialogClose = ivDialogClose;
    this.ivDialogConfirm = ivDialogConfirm;
    this.ivMaterialCarry = ivMaterialCarry;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMaterialCarryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMaterialCarryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent only to build layout params. Attaching is left to the check
    // below, so the inflated root, not the parent, reaches bind.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.dialog_material_carry, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMaterialCarryBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, while id still
    // holds the id that failed. For example, if iv_material_carry is absent, id was last set to
    // that value and the message ends in its full resource name.
    missingId: {
      id = com.quaronia.finevideo.R.id.iv_dialog_close;
      ImageView ivDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogClose == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_dialog_confirm;
      TextView ivDialogConfirm = ViewBindings.findChildViewById(rootView, id);
      if (ivDialogConfirm == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_material_carry;
      ImageView ivMaterialCarry = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialCarry == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogMaterialCarryBinding((FrameLayout) rootView, ivDialogClose, ivDialogConfirm, ivMaterialCarry, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
