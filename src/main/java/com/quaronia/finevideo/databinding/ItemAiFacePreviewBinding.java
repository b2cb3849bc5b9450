/*
 * Binds item_ai_face_preview, a FrameLayout root holding an ImageView and a plain View found under
 * view_select_border. The inflate overloads inflate the layout and pass it to bind, which searches
 * for the two children in order and throws a NullPointerException naming the first one missing. A
 * returned binding therefore always holds both views.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/**
 * Binding for item_ai_face_preview, one picture of a face-preview list.
 */
public final class ItemAiFacePreviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivImg;

  /**
   * Typed only as View, so any view class under view_select_border satisfies the lookup and its
   * typed assignment.
   */
  @NonNull
  public final View viewSelectBorder;

  private ItemAiFacePreviewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivImg, @NonNull View viewSelectBorder) {
    this.rootView = rootView;
    this.ivImg = ivImg;
    this.viewSelectBorder = viewSelectBorder;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAiFacePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAiFacePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the root is added by hand
    // when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_ai_face_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAiFacePreviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first; if iv_img is missing, view_select_border is never looked up and the
      // message names iv_img.
      id = R.id.iv_img;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      id = R.id.view_select_border;
      View viewSelectBorder = ViewBindings.findChildViewById(rootView, id);
      if (viewSelectBorder == null) {
        break missingId;
      }

      // The FrameLayout cast throws ClassCastException when the layout's top view is of another
      // class.
      return new ItemAiFacePreviewBinding((FrameLayout) rootView, ivImg, viewSelectBorder);
    }
    // getResourceName turns the failing ID into its full resource name, so the message reads as
    // package:id/entry rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
