/*
 * Wraps the inflated guide camera screen and holds typed, final references to its seven required
 * child views, so callers need no findViewById of their own. Either inflate overload loads the
 * layout and hands the new root to bind. bind looks up each child in a fixed order and builds the
 * binding only when every one is found. A caller keeps the returned instance, reaches the preview,
 * the three image controls and the loading panel through its public fields, and uses getRoot as
 * the view to show.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import com.otaliastudios.cameraview.CameraView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_new_user_guide_b_camera, the guide's selfie camera with its face-check loading panel.
 */
public final class ActivityNewUserGuideBCameraBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to ConstraintLayout, so a root of another type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CameraView pvPreview;

  @NonNull
  public final ImageView ivChoosePhoto;

  @NonNull
  public final ImageView ivShoot;

  @NonNull
  public final ImageView ivOverturn;

  @NonNull
  public final ConstraintLayout clLoading;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvLoadingProgress;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivityNewUserGuideBCameraBinding(@NonNull ConstraintLayout rootView, @NonNull CameraView pvPreview, @NonNull ImageView ivChoosePhoto, @NonNull ImageView ivShoot, @NonNull ImageView ivOverturn, @NonNull ConstraintLayout clLoading, @NonNull ProgressBar pbLoading, @NonNull TextView tvLoadingProgress) {
    this.rootView = rootView;
    this.pvPreview = pvPreview;
    this.ivChoosePhoto = ivChoosePhoto;
    this.ivShoot = ivShoot;
    this.ivOverturn = ivOverturn;
    this.clLoading = clLoading;
    this.pbLoading = pbLoading;
    this.tvLoadingProgress = tvLoadingProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewUserGuideBCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is inflated without the LayoutParams a parent would
    // give it, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserGuideBCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so the parent only supplies
    // LayoutParams; attaching is done by hand below so that bind receives the layout root and not
    // the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.activity_new_user_guide_b_camera, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserGuideBCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this labeled block leaves id naming
    // the first view that was not found; views after it are not checked.
    missingId: {
      id = R.id.pv_preview;
      CameraView pvPreview = ViewBindings.findChildViewById(rootView, id);
      if (pvPreview == null) {
        break missingId;
      }

      id = R.id.iv_choose_photo;
      ImageView ivChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivChoosePhoto == null) {
        break missingId;
      }

      id = R.id.iv_shoot;
      ImageView ivShoot = ViewBindings.findChildViewById(rootView, id);
      if (ivShoot == null) {
        break missingId;
      }

      id = R.id.iv_overturn;
      ImageView ivOverturn = ViewBindings.findChildViewById(rootView, id);
      if (ivOverturn == null) {
        break missingId;
      }

      id = R.id.cl_loading;
      ConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded, so no public field of the result is null.
      return new ActivityNewUserGuideBCameraBinding((ConstraintLayout) rootView, pvPreview, ivChoosePhoto, ivShoot, ivOverturn, clLoading, pbLoading, tvLoadingProgress);
    }
    // getResourceName turns the numeric id into its resource name in package:type/entry form, so
    // the message names the missing view and not a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
