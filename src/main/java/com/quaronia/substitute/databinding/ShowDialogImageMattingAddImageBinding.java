/*
 * Holds typed references to the three children of show_dialog_image_matting_add_image under a
 * LinearLayout root. inflate builds the layout without attaching it, adds it to parent only on
 * request and passes the root to bind. bind checks iv_close, tv_choose_photo and tv_take_picture
 * in that order and throws NullPointerException with the first missing id's resource name.
 */
package com.quaronia.substitute.databinding;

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

import com.quaronia.substitute.R;

/**
 * Typed view references for show_dialog_image_matting_add_image: choose a photo, take one, close.
 */
public final class ShowDialogImageMattingAddImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final TextView tvChoosePhoto;

  @NonNull
  public final TextView tvTakePicture;

  /**
   * Private, so instances come only from bind, and only after every child has been found.
   */
  private ShowDialogImageMattingAddImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull TextView tvChoosePhoto, @NonNull TextView tvTakePicture) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.tvChoosePhoto = tvChoosePhoto;
    this.tvTakePicture = tvTakePicture;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowDialogImageMattingAddImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowDialogImageMattingAddImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params; the attach is done by addView below.
    View root = inflater.inflate(R.layout.show_dialog_image_matting_add_image, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowDialogImageMattingAddImageBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. For example, a
    // layout without tv_take_picture exits with id = R.id.tv_take_picture.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_choose_photo;
      TextView tvChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvChoosePhoto == null) {
        break missingId;
      }

      id = R.id.tv_take_picture;
      TextView tvTakePicture = ViewBindings.findChildViewById(rootView, id);
      if (tvTakePicture == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ShowDialogImageMattingAddImageBinding((LinearLayout) rootView, ivClose,
          tvChoosePhoto, tvTakePicture);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
