/*
 * Binds the magic_activity_baby_predict_edit layout and holds its ConstraintLayout root plus
 * nineteen child views: two BLConstraintLayout panels, four FrameLayouts, seven ImageViews and six
 * TextViews. The inflate overloads produce the view tree and pass it to bind. bind resolves each
 * child by id in a fixed order and returns a fully populated instance. On the first absent id it
 * throws a NullPointerException naming that id, so no instance ever holds a null field.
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

public final class MagicActivityBabyPredictEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout clGenderSelector;

  @NonNull
  public final BLConstraintLayout clPreview;

  @NonNull
  public final FrameLayout flBoy;

  @NonNull
  public final FrameLayout flFather;

  @NonNull
  public final FrameLayout flGirl;

  @NonNull
  public final FrameLayout flMother;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivFather;

  @NonNull
  public final ImageView ivFatherAdd;

  @NonNull
  public final ImageView ivMother;

  @NonNull
  public final ImageView ivMotherAdd;

  @NonNull
  public final ImageView ivStartPredict;

  @NonNull
  public final TextView tvBoy;

  @NonNull
  public final TextView tvFather;

  @NonNull
  public final TextView tvGirl;

  @NonNull
  public final TextView tvMother;

  @NonNull
  public final TextView tvTips1;

  @NonNull
  public final TextView tvTips2;

  /**
   * This ImageView is filled from the view under tv_top_text, and it is the last view resolved in
   * bind.
   */
  @NonNull
  public final ImageView ivTopText;

  private MagicActivityBabyPredictEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout clGenderSelector, @NonNull BLConstraintLayout clPreview,
      @NonNull FrameLayout flBoy, @NonNull FrameLayout flFather, @NonNull FrameLayout flGirl,
      @NonNull FrameLayout flMother, @NonNull ImageView ivBack, @NonNull ImageView ivFather,
      @NonNull ImageView ivFatherAdd, @NonNull ImageView ivMother, @NonNull ImageView ivMotherAdd,
      @NonNull ImageView ivStartPredict, @NonNull TextView tvBoy, @NonNull TextView tvFather,
      @NonNull TextView tvGirl, @NonNull TextView tvMother, @NonNull TextView tvTips1,
      @NonNull TextView tvTips2, @NonNull ImageView ivTopText) {
    this.rootView = rootView;
    this.clGenderSelector = clGenderSelector;
    this.clPreview = clPreview;
    this.flBoy = flBoy;
    this.flFather = flFather;
    this.flGirl = flGirl;
    this.flMother = flMother;
    this.ivBack = ivBack;
    this.ivFather = ivFather;
    this.ivFatherAdd = ivFatherAdd;
    this.ivMother = ivMother;
    this.ivMotherAdd = ivMotherAdd;
    this.ivStartPredict = ivStartPredict;
    this.tvBoy = tvBoy;
    this.tvFather = tvFather;
    this.tvGirl = tvGirl;
    this.tvMother = tvMother;
    this.tvTips1 = tvTips1;
    this.tvTips2 = tvTips2;
    this.ivTopText = ivTopText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicActivityBabyPredictEditBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated with no parent, so it carries no parent layout params until the caller
    // places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicActivityBabyPredictEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can create layout params of the right type. false
    // makes the call return the new root instead of parent.
    View root = inflater.inflate(R.layout.magic_activity_baby_predict_edit, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws. The root is added
    // only after inflation finishes and before the children are bound.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicActivityBabyPredictEditBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    // Any failed lookup breaks out of this block with id left at that view's id. The return inside
    // is reached only when all nineteen lookups succeed.
    missingId: {
      // Lookups go from panels to frames to images to texts. Only the first missing id is ever
      // reported, so adding that view back can reveal the next missing one on the following run.
      id = R.id.cl_gender_selector;
      // The lookup result is typed to the variable. A view of another type under this id throws
      // ClassCastException at the assignment rather than the missing-view error.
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

      id = R.id.fl_father;
      FrameLayout flFather = ViewBindings.findChildViewById(rootView, id);
      if (flFather == null) {
        break missingId;
      }

      id = R.id.fl_girl;
      FrameLayout flGirl = ViewBindings.findChildViewById(rootView, id);
      if (flGirl == null) {
        break missingId;
      }

      id = R.id.fl_mother;
      FrameLayout flMother = ViewBindings.findChildViewById(rootView, id);
      if (flMother == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_father;
      ImageView ivFather = ViewBindings.findChildViewById(rootView, id);
      if (ivFather == null) {
        break missingId;
      }

      id = R.id.iv_father_add;
      ImageView ivFatherAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivFatherAdd == null) {
        break missingId;
      }

      id = R.id.iv_mother;
      ImageView ivMother = ViewBindings.findChildViewById(rootView, id);
      if (ivMother == null) {
        break missingId;
      }

      id = R.id.iv_mother_add;
      ImageView ivMotherAdd = ViewBindings.findChildViewById(rootView, id);
      if (ivMotherAdd == null) {
        break missingId;
      }

      id = R.id.iv_start_predict;
      ImageView ivStartPredict = ViewBindings.findChildViewById(rootView, id);
      if (ivStartPredict == null) {
        break missingId;
      }

      id = R.id.tv_boy;
      TextView tvBoy = ViewBindings.findChildViewById(rootView, id);
      if (tvBoy == null) {
        break missingId;
      }

      id = R.id.tv_father;
      TextView tvFather = ViewBindings.findChildViewById(rootView, id);
      if (tvFather == null) {
        break missingId;
      }

      id = R.id.tv_girl;
      TextView tvGirl = ViewBindings.findChildViewById(rootView, id);
      if (tvGirl == null) {
        break missingId;
      }

      id = R.id.tv_mother;
      TextView tvMother = ViewBindings.findChildViewById(rootView, id);
      if (tvMother == null) {
        break missingId;
      }

      id = R.id.tv_tips1;
      TextView tvTips1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips1 == null) {
        break missingId;
      }

      id = R.id.tv_tips2;
      TextView tvTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTips2 == null) {
        break missingId;
      }

      id = R.id.tv_top_text;
      // The lookup uses the tv_top_text id but assigns to an ImageView. A TextView under that id
      // would throw ClassCastException here.
      ImageView ivTopText = ViewBindings.findChildViewById(rootView, id);
      if (ivTopText == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout happens only after every child is found, so a missing
      // child is reported before a wrong root type.
      return new MagicActivityBabyPredictEditBinding((ConstraintLayout) rootView, clGenderSelector,
          clPreview, flBoy, flFather, flGirl, flMother, ivBack, ivFather, ivFatherAdd, ivMother,
          ivMotherAdd, ivStartPredict, tvBoy, tvFather, tvGirl, tvMother, tvTips1, tvTips2,
          ivTopText);
    }
    // For example, if every view up to tv_tips1 is found but tv_tips2 is absent, id is
    // R.id.tv_tips2 and getResourceName yields its package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
