/*
 * Inflates or wraps the magic_acitivity_play_way_preview layout and keeps typed references to its
 * root and three child views. Both inflate overloads end in bind, which resolves each child by id
 * once. bind either returns an instance with every field filled or throws, naming the first id it
 * could not find.
 */
package com.prirara.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.substitute.R;
import com.noober.background.view.BLTextView;

public final class MagicAcitivityPlayWayPreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final BLTextView tvBtnSelect;

  @NonNull
  public final TextView title;

  private MagicAcitivityPlayWayPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootLayout, @NonNull ImageView ivPreview,
      @NonNull BLTextView tvBtnSelect, @NonNull TextView title) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivPreview = ivPreview;
    this.tvBtnSelect = tvBtnSelect;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicAcitivityPlayWayPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicAcitivityPlayWayPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params that suit the parent's type. Passing
    // false keeps the inflated root as the return value, so the view is attached by hand below.
    View root = inflater.inflate(R.layout.magic_acitivity_play_way_preview, parent, false);
    // With attachToParent true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicAcitivityPlayWayPreviewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than with the missing-view error.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.tv_btn_select;
      BLTextView tvBtnSelect = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSelect == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new MagicAcitivityPlayWayPreviewBinding((ConstraintLayout) rootView, rootLayout,
          ivPreview, tvBtnSelect, title);
    }
    // id still holds the last id tried. For example, if iv_preview was found but tv_btn_select was
    // not, id is R.id.tv_btn_select, and getResourceName turns it into a package:id/name string
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
