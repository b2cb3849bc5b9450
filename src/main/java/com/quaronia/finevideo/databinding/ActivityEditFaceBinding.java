/*
 * Binds the edit-face screen layout to typed view fields. inflate loads the layout and hands its
 * root to bind, which looks up each required child by id in a fixed order and builds the binding
 * only when every lookup succeeds. The root view itself serves as clRoot, and the included
 * progress layout is wrapped in its own LayoutProgressWithNumBinding. Callers use getRoot for the
 * content view and the public fields for the children; a missing child stops binding with an
 * exception naming that id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.telmeno.core.adcore.ad.view.RoundImageView;

public final class ActivityEditFaceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout clBottom;

  /**
   * Same object as the root returned by getRoot, since bind casts the root view instead of
   * searching for it.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final DesPlayView desPlayer;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundImageView ivPreview;

  @NonNull
  public final RoundImageView ivReplaceBtn;

  @NonNull
  public final ConstraintLayout llBtnHandle;

  /**
   * Holds a nested binding rather than a View, so the children of the included layout are reached
   * through it.
   */
  @NonNull
  public final LayoutProgressWithNumBinding llProgressWithNum;

  @NonNull
  public final RecyclerView rvConvertList;

  @NonNull
  public final BLTextView tvBtnMake;

  @NonNull
  public final BLTextView tvBtnSelectPictureToMake;

  @NonNull
  public final BLTextView tvBtnSetWallpaper;

  /**
   * Private, so instances only come from bind, which has already checked that every view was
   * found.
   */
  private ActivityEditFaceBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout clBottom, @NonNull ConstraintLayout clRoot,
      @NonNull DesPlayView desPlayer, @NonNull ImageView ivBack, @NonNull RoundImageView ivPreview,
      @NonNull RoundImageView ivReplaceBtn, @NonNull ConstraintLayout llBtnHandle,
      @NonNull LayoutProgressWithNumBinding llProgressWithNum, @NonNull RecyclerView rvConvertList,
      @NonNull BLTextView tvBtnMake, @NonNull BLTextView tvBtnSelectPictureToMake,
      @NonNull BLTextView tvBtnSetWallpaper) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clRoot = clRoot;
    this.desPlayer = desPlayer;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.ivReplaceBtn = ivReplaceBtn;
    this.llBtnHandle = llBtnHandle;
    this.llProgressWithNum = llProgressWithNum;
    this.rvConvertList = rvConvertList;
    this.tvBtnMake = tvBtnMake;
    this.tvBtnSelectPictureToMake = tvBtnSelectPictureToMake;
    this.tvBtnSetWallpaper = tvBtnSetWallpaper;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false while still passing parent lets the parent supply layout
    // params, and attaching is then done by hand below. When attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditFaceBinding bind(@NonNull View rootView) {
    // After a break, id still holds the last id tried, so it names the view that was absent.
    int id;
    // Each failed lookup breaks out of this block to the throw below, and only a full pass reaches
    // the return. For example, if des_player is absent, id equals R.id.des_player when the block
    // is left, and the message names that view.
    missingId: {
      id = R.id.cl_bottom;
      BLConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind needs a ConstraintLayout root and fails with
      // ClassCastException otherwise.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      id = R.id.des_player;
      DesPlayView desPlayer = ViewBindings.findChildViewById(rootView, id);
      if (desPlayer == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_preview;
      RoundImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_replace_btn;
      RoundImageView ivReplaceBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivReplaceBtn == null) {
        break missingId;
      }

      id = R.id.ll_btn_handle;
      ConstraintLayout llBtnHandle = ViewBindings.findChildViewById(rootView, id);
      if (llBtnHandle == null) {
        break missingId;
      }

      // The included layout is looked up by its include id from com.prirara.show.R; its own children
      // are bound in the next step.
      id = com.prirara.show.R.id.ll_progress_with_num;
      View llProgressWithNum = ViewBindings.findChildViewById(rootView, id);
      if (llProgressWithNum == null) {
        break missingId;
      }
      LayoutProgressWithNumBinding binding_llProgressWithNum = LayoutProgressWithNumBinding.bind(llProgressWithNum);

      id = R.id.rv_convert_list;
      RecyclerView rvConvertList = ViewBindings.findChildViewById(rootView, id);
      if (rvConvertList == null) {
        break missingId;
      }

      id = R.id.tv_btn_make;
      BLTextView tvBtnMake = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnMake == null) {
        break missingId;
      }

      id = R.id.tv_btn_select_picture_to_make;
      BLTextView tvBtnSelectPictureToMake = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSelectPictureToMake == null) {
        break missingId;
      }

      id = R.id.tv_btn_set_wallpaper;
      BLTextView tvBtnSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvBtnSetWallpaper == null) {
        break missingId;
      }

      return new ActivityEditFaceBinding((ConstraintLayout) rootView, clBottom, clRoot, desPlayer,
          ivBack, ivPreview, ivReplaceBtn, llBtnHandle, binding_llProgressWithNum, rvConvertList,
          tvBtnMake, tvBtnSelectPictureToMake, tvBtnSetWallpaper);
    }
    // getResourceName turns the numeric id into its package:type/name form so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
