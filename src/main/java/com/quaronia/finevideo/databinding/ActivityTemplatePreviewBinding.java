/*
 * Binds the template preview layout. It covers a video view with a cover image, a countdown text,
 * a Lottie animation, and the save, back, wallpaper and share controls. Both inflate overloads end
 * in bind. bind finds all eight required children in order below the given root and constructs the
 * binding, or throws a NullPointerException naming the first id not found. The public fields are
 * final, so a binding always points at the views of the one layout it was built from.
 */
package com.quaronia.finevideo.databinding;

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
import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;

/**
 * Binding for activity_template_preview, the preview of a made template.
 */
public final class ActivityTemplatePreviewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the project's CommonVideoView; bind assigns the lookup result to this type, so a view
   * of another class under cvv_video fails there.
   */
  @NonNull
  public final CommonVideoView cvvVideo;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final TextView tvCountdown;

  /**
   * LottieAnimationView from the Lottie library; bind checks only that it is present and of this
   * type.
   */
  @NonNull
  public final LottieAnimationView lavRedpackage;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvSetWallpaper;

  @NonNull
  public final TextView tvShare;

  /**
   * Private, so a binding can only come out of bind with every argument already found.
   */
  private ActivityTemplatePreviewBinding(@NonNull ConstraintLayout rootView, @NonNull CommonVideoView cvvVideo, @NonNull ImageView ivCover, @NonNull TextView tvCountdown, @NonNull LottieAnimationView lavRedpackage, @NonNull TextView tvSave, @NonNull ImageView ivBack, @NonNull TextView tvSetWallpaper, @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.cvvVideo = cvvVideo;
    this.ivCover = ivCover;
    this.tvCountdown = tvCountdown;
    this.lavRedpackage = lavRedpackage;
    this.tvSave = tvSave;
    this.ivBack = ivBack;
    this.tvSetWallpaper = tvSetWallpaper;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: layout params from a parent are not applied and the root is
    // not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the returned view is this layout's root and not the parent; the
    // parent still shapes its layout params.
    View root = inflater.inflate(R.layout.activity_template_preview, parent, false);
    // With attachToParent true the parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplatePreviewBinding bind(@NonNull View rootView) {
    int id;
    // A break out of this block skips the constructor and goes straight to the error path, with id
    // holding the id of the view that was null.
    missingId: {
      id = R.id.cvv_video;
      CommonVideoView cvvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvvVideo == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_countdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      id = R.id.lav_redpackage;
      LottieAnimationView lavRedpackage = ViewBindings.findChildViewById(rootView, id);
      if (lavRedpackage == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // iv_back is also looked up by ActivityTemplateMakingBinding; each binding searches only
      // below its own root, so the two results are separate views.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tv_set_wallpaper;
      TextView tvSetWallpaper = ViewBindings.findChildViewById(rootView, id);
      if (tvSetWallpaper == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a ConstraintLayout; otherwise
      // ClassCastException is thrown here.
      return new ActivityTemplatePreviewBinding((ConstraintLayout) rootView, cvvVideo, ivCover, tvCountdown, lavRedpackage, tvSave, ivBack, tvSetWallpaper, tvShare);
    }
    // Turns the numeric id into its package:type/entry resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
