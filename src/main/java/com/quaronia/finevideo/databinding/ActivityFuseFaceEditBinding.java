/*
 * Wraps the views of the activity_fuse_face_edit layout in one object with a typed field per view.
 * Both inflate overloads end in bind, which looks up twelve child views by id in a fixed order and
 * stops at the first one that is absent. In that case the NullPointerException names that view's
 * resource. The root has to be a ConstraintLayout: it is cast once for the private root that
 * getRoot returns and once for clRoot, so both hold the same object. Instances are built only
 * after every lookup has succeeded.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;
import com.telmeno.core.adcore.ad.view.RoundImageView;

public final class ActivityFuseFaceEditBinding implements ViewBinding {
  /**
   * Holds the same object as clRoot. It is kept private and exposed only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final BLConstraintLayout clLoading;

  /**
   * This is the layout root itself, not a child. bind fills it with a cast because the child
   * lookup never matches the root view.
   */
  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RoundImageView ivPreview;

  @NonNull
  public final RoundImageView ivReplaceBtn;

  @NonNull
  public final ConstraintLayout llBtnHandle;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvConvertList;

  @NonNull
  public final BLTextView tvBtnMake;

  @NonNull
  public final BLTextView tvBtnSelectPictureToMake;

  @NonNull
  public final BLTextView tvBtnSetWallpaper;

  @NonNull
  public final TextView tvLoadingProgress;

  private ActivityFuseFaceEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull BLConstraintLayout clLoading,
      @NonNull ConstraintLayout clRoot, @NonNull ImageView ivBack,
      @NonNull RoundImageView ivPreview, @NonNull RoundImageView ivReplaceBtn,
      @NonNull ConstraintLayout llBtnHandle, @NonNull ProgressBar pbLoading,
      @NonNull RecyclerView rvConvertList, @NonNull BLTextView tvBtnMake,
      @NonNull BLTextView tvBtnSelectPictureToMake, @NonNull BLTextView tvBtnSetWallpaper,
      @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clLoading = clLoading;
    this.clRoot = clRoot;
    this.ivBack = ivBack;
    this.ivPreview = ivPreview;
    this.ivReplaceBtn = ivReplaceBtn;
    this.llBtnHandle = llBtnHandle;
    this.pbLoading = pbLoading;
    this.rvConvertList = rvConvertList;
    this.tvBtnMake = tvBtnMake;
    this.tvBtnSelectPictureToMake = tvBtnSelectPictureToMake;
    this.tvBtnSetWallpaper = tvBtnSetWallpaper;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Example: inflate(inflater) becomes inflate(inflater, null, false). Nothing is added to a
    // parent, and the detached root goes straight to bind.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot set to false, so LayoutInflater can build layout
    // params from the parent without adding the view. Adding happens separately below. If
    // attachToParent is true while parent is null, the addView call throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_fuse_face_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuseFaceEditBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so the code after the block can name the view that
    // was missing.
    int id;
    // Any break leaves this labeled block, skips the return, and falls through to the throw below.
    // Only the full run of successful lookups reaches the constructor.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      BLConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById searches only below the
      // root. If the root is not a ConstraintLayout, a ClassCastException is thrown here, after
      // cl_bottom and cl_loading have already been found.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

      // This id comes from com.prirara.show.R while most others use com.quaronia.finevideo.R. Either
      // way, it must match a view inside this layout.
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

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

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

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      // The root is cast again for the private field. It is the same object as clRoot, so
      // getRoot() and clRoot always agree.
      return new ActivityFuseFaceEditBinding((ConstraintLayout) rootView, clBottom, clLoading,
          clRoot, ivBack, ivPreview, ivReplaceBtn, llBtnHandle, pbLoading, rvConvertList, tvBtnMake,
          tvBtnSelectPictureToMake, tvBtnSetWallpaper, tvLoadingProgress);
    }
    // Example: if cl_bottom is absent, id still holds R.id.cl_bottom. The message then ends with
    // that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
