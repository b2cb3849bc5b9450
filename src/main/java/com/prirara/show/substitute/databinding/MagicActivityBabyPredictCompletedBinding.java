/*
 * Binds the magic_activity_baby_predict_completed layout and exposes its ConstraintLayout root and
 * twelve child views as final fields. The inflate overloads build the view tree and hand it to
 * bind, and bind can also wrap a tree that already exists. Lookups run in a fixed order, and the
 * first absent id stops the sequence and is reported in a NullPointerException. As a result, a
 * returned instance always has every field set.
 */
package com.prirara.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.substitute.R;
import com.noober.background.view.BLConstraintLayout;

public final class MagicActivityBabyPredictCompletedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout clGenderSelector;

  @NonNull
  public final BLConstraintLayout clPreview;

  @NonNull
  public final FrameLayout flBoy;

  @NonNull
  public final FrameLayout flGirl;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFatherPreview;

  @NonNull
  public final ImageView ivMotherPreview;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final ImageView ivTopText;

  @NonNull
  public final TextView tvBoy;

  @NonNull
  public final TextView tvGirl;

  private MagicActivityBabyPredictCompletedBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout clGenderSelector, @NonNull BLConstraintLayout clPreview,
      @NonNull FrameLayout flBoy, @NonNull FrameLayout flGirl, @NonNull ImageView ivBack,
      @NonNull ImageView ivFatherPreview, @NonNull ImageView ivMotherPreview,
      @NonNull ImageView ivPreview, @NonNull ImageView ivSave, @NonNull ImageView ivTopText,
      @NonNull TextView tvBoy, @NonNull TextView tvGirl) {
    this.rootView = rootView;
    this.clGenderSelector = clGenderSelector;
    this.clPreview = clPreview;
    this.flBoy = flBoy;
    this.flGirl = flGirl;
    this.ivBack = ivBack;
    this.ivFatherPreview = ivFatherPreview;
    this.ivMotherPreview = ivMotherPreview;
    this.ivPreview = ivPreview;
    this.ivSave = ivSave;
    this.ivTopText = ivTopText;
    this.tvBoy = tvBoy;
    this.tvGirl = tvGirl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicActivityBabyPredictCompletedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it gets no parent layout params until the caller
    // adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicActivityBabyPredictCompletedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build fitting layout params. Passing false makes inflate return the
    // new root rather than parent, and attaching happens by hand below.
    View root = inflater.inflate(R.layout.magic_activity_baby_predict_completed, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicActivityBabyPredictCompletedBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    // Each failed lookup breaks out of this block with id left at that view's id. Only a pass in
    // which all twelve lookups succeed reaches the return inside the block.
    missingId: {
      // Each lookup searches beneath rootView by id. The order only decides which id is reported
      // when several views are missing.
      id = R.id.cl_gender_selector;
      // findChildViewById returns its result typed to the variable. If the view under this id is
      // not a BLConstraintLayout, the assignment throws ClassCastException, not the missing-view
      // error.
      BLConstraintLayout clGenderSelector = ViewBindings.findChildViewById(rootView, id);
      if (clGenderSelector == null) {
        break missingId;
      }

      id = R.id.cl_preview;
      BLConstraintLayout clPreview = ViewBindings.findChildViewById(rootView, id);
      if (clPreview == null) {
        break missingId;
      }

      id = R.id.fl_boy;
      FrameLayout flBoy = ViewBindings.findChildViewById(rootView, id);
      if (flBoy == null) {
        break missingId;
      }

      id = R.id.fl_girl;
      FrameLayout flGirl = ViewBindings.findChildViewById(rootView, id);
      if (flGirl == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_father_preview;
      ImageView ivFatherPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivFatherPreview == null) {
        break missingId;
      }

      id = R.id.iv_mother_preview;
      ImageView ivMotherPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivMotherPreview == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_top_text;
      ImageView ivTopText = ViewBindings.findChildViewById(rootView, id);
      if (ivTopText == null) {
        break missingId;
      }

      id = R.id.tv_boy;
      TextView tvBoy = ViewBindings.findChildViewById(rootView, id);
      if (tvBoy == null) {
        break missingId;
      }

      id = R.id.tv_girl;
      TextView tvGirl = ViewBindings.findChildViewById(rootView, id);
      if (tvGirl == null) {
        break missingId;
      }

      // The root is cast only after all twelve lookups succeed, so a missing child is reported
      // before a wrong root type would be.
      return new MagicActivityBabyPredictCompletedBinding((ConstraintLayout) rootView,
          clGenderSelector, clPreview, flBoy, flGirl, ivBack, ivFatherPreview, ivMotherPreview,
          ivPreview, ivSave, ivTopText, tvBoy, tvGirl);
    }
    // For example, if cl_gender_selector and cl_preview are present but fl_boy is absent, id is
    // R.id.fl_boy and the message ends with its package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
