/*
 * Binds the magic_activity_baby_predict_detail layout: a ConstraintLayout root with a preview
 * container, back and start-predict images, a top-text image and a background VideoView. inflate
 * builds the tree and delegates to bind. bind looks up the five children in order and throws on
 * the first one that is absent, so a returned instance has all fields non-null.
 */
package com.prirara.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.substitute.R;

public final class MagicActivityBabyPredictDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clPreview;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivStartPredict;

  /**
   * Declared as ImageView, so the view under tv_top_text in the layout must be an ImageView, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView tvTopText;

  @NonNull
  public final VideoView vvBg;

  private MagicActivityBabyPredictDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPreview, @NonNull ImageView ivBack,
      @NonNull ImageView ivStartPredict, @NonNull ImageView tvTopText, @NonNull VideoView vvBg) {
    this.rootView = rootView;
    this.clPreview = clPreview;
    this.ivBack = ivBack;
    this.ivStartPredict = ivStartPredict;
    this.tvTopText = tvTopText;
    this.vvBg = vvBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicActivityBabyPredictDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicActivityBabyPredictDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only shapes the layout params. false keeps the new root as the return value,
    // and attaching happens by hand below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.magic_activity_baby_predict_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicActivityBabyPredictDetailBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    // A failed lookup breaks out of this block with id still set to the view that was not found.
    missingId: {
      id = R.id.cl_preview;
      // This is resolved as a plain ConstraintLayout. A view of another type under cl_preview
      // throws ClassCastException at the assignment.
      ConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_start_predict;
      ImageView ivStartPredict = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPredict == null) {
        break missingId;
      }

      id = R.id.tv_top_text;
      ImageView tvTopText = ViewBindings.findChildViewById(rootView, id);
      if (tvTopText == null) {
        break missingId;
      }

      id = R.id.vv_bg;
      // The VideoView is looked up last. If only it is absent, id is R.id.vv_bg and the message
      // names that resource.
      VideoView vvBg = ViewBindings.findChildViewById(rootView, id);
      if (vvBg == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found.
      return new MagicActivityBabyPredictDetailBinding((ConstraintLayout) rootView, clPreview,
          ivBack, ivStartPredict, tvTopText, vvBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
