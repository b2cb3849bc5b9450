/*
 * Inflates or wraps the activity_image_matting_detail layout and binds fifteen views under a
 * ConstraintLayout root, among them a custom ImageMattingView, two RecyclerViews and two
 * BLTextViews. Both inflate overloads hand the new root to bind. bind resolves each id in
 * constructor order and either constructs the binding or throws a NullPointerException naming the
 * first id it could not find. The private constructor leaves bind as the only place instances are
 * made, so every field of a binding is non-null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView;
import com.noober.background.view.BLTextView;

/**
 * 图片详情
 */
public final class ActivityImageMattingDetailBinding implements ViewBinding {
  /**
   * The view bind received, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottomOptions;

  /**
   * Typed as the custom ImageMattingView, so the cv_image element in the layout must be that class
   * or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final ImageMattingView cvImage;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivForegroundImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llMaking;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final Space spaceBottom;

  /**
   * tvAddImage and tvConfirm are BLTextView, not plain TextView, and the same type rule applies to
   * their layout elements.
   */
  @NonNull
  public final BLTextView tvAddImage;

  @NonNull
  public final BLTextView tvConfirm;

  /**
   * Only assigns fields; all checks happen in bind before this is called.
   */
  private ActivityImageMattingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottomOptions, @NonNull ImageMattingView cvImage,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flImage, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackgroundImage, @NonNull ImageView ivCollect,
      @NonNull ImageView ivForegroundImage, @NonNull ImageView ivLoading,
      @NonNull LinearLayout llMaking, @NonNull RecyclerView rvImageList,
      @NonNull RecyclerView rvTabList, @NonNull Space spaceBottom, @NonNull BLTextView tvAddImage,
      @NonNull BLTextView tvConfirm) {
    this.rootView = rootView;
    this.clBottomOptions = clBottomOptions;
    this.cvImage = cvImage;
    this.flAdContainer = flAdContainer;
    this.flImage = flImage;
    this.ivBack = ivBack;
    this.ivBackgroundImage = ivBackgroundImage;
    this.ivCollect = ivCollect;
    this.ivForegroundImage = ivForegroundImage;
    this.ivLoading = ivLoading;
    this.llMaking = llMaking;
    this.rvImageList = rvImageList;
    this.rvTabList = rvTabList;
    this.spaceBottom = spaceBottom;
    this.tvAddImage = tvAddImage;
    this.tvConfirm = tvConfirm;
  }

  /**
   * Narrows the ViewBinding return type to ConstraintLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attach.
   */
  @NonNull
  public static ActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is left to the explicit addView so it
    // happens once.
    View root = inflater.inflate(R.layout.activity_image_matting_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first of the fifteen ids not found. It throws
   * ClassCastException if a found view, or the root, has a different type than its field.
   */
  @NonNull
  public static ActivityImageMattingDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.cl_bottom_options;
      ConstraintLayout clBottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (clBottomOptions == null) {
        break missingId;
      }

      id = R.id.cv_image;
      ImageMattingView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      // iv_back and rv_tab_list come from com.prirara.show.R, and tv_confirm from com.quaronia.base.R.
      // The rest come from this package's R. A view is found only if the layout uses that exact id
      // value.
      id = com.prirara.show.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_background_image;
      ImageView ivBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = R.id.iv_foreground_image;
      ImageView ivForegroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivForegroundImage == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout llMaking = ViewBindings.findChildViewById(rootView, id);
      if (llMaking == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.rv_tab_list;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      BLTextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_confirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root is cast only after all lookups pass, so a root that is not a ConstraintLayout
      // fails here rather than earlier.
      return new ActivityImageMattingDetailBinding((ConstraintLayout) rootView, clBottomOptions,
          cvImage, flAdContainer, flImage, ivBack, ivBackgroundImage, ivCollect, ivForegroundImage,
          ivLoading, llMaking, rvImageList, rvTabList, spaceBottom, tvAddImage, tvConfirm);
    }
    // For example, with clBottomOptions through ivLoading found but ll_making absent, id still
    // equals R.id.ll_making and the message ends in a resource name of the form
    // package:id/ll_making.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
