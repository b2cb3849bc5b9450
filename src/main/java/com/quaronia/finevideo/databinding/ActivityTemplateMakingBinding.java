/*
 * Binds the template making layout, giving typed, final references to five required views: a
 * DesPlayView video, an ad container frame, a tips text, a back image and a template image. Both
 * inflate overloads go through bind. bind looks each view up in order and builds the instance only
 * when all are present; otherwise it throws, naming the first missing id.
 */
package com.quaronia.finevideo.databinding;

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
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.paly.DesPlayView;

/**
 * Binding for activity_template_making, the wait screen while a template is made.
 */
public final class ActivityTemplateMakingBinding implements ViewBinding {
  /**
   * The cast in bind makes ConstraintLayout a requirement for the layout's top element.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found under the same video_view id the guide result layout uses, but typed as DesPlayView
   * here; each binding searches only below its own root, so the two do not clash.
   */
  @NonNull
  public final DesPlayView videoView;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final TextView tvMakingTips2;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTemplate;

  /**
   * Private; bind is the only caller and has null-checked every argument.
   */
  private ActivityTemplateMakingBinding(@NonNull ConstraintLayout rootView, @NonNull DesPlayView videoView, @NonNull FrameLayout flAdContainer, @NonNull TextView tvMakingTips2, @NonNull ImageView ivBack, @NonNull ImageView ivTemplate) {
    this.rootView = rootView;
    this.videoView = videoView;
    this.flAdContainer = flAdContainer;
    this.tvMakingTips2 = tvMakingTips2;
    this.ivBack = ivBack;
    this.ivTemplate = ivTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTemplateMakingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTemplateMakingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding the root afterwards means bind always receives this layout's
    // root, whichever way it is called.
    View root = inflater.inflate(R.layout.activity_template_making, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTemplateMakingBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so breaking out after a null result leaves the missing
    // view's id for the message below.
    missingId: {
      id = R.id.video_view;
      DesPlayView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.tv_making_tips2;
      TextView tvMakingTips2 = ViewBindings.findChildViewById(rootView, id);
      if (tvMakingTips2 == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_template;
      ImageView ivTemplate = ViewBindings.findChildViewById(rootView, id);
      if (ivTemplate == null) {
        break missingId;
      }

      // Only reached once all five views were found, so no field of the result is null.
      return new ActivityTemplateMakingBinding((ConstraintLayout) rootView, videoView, flAdContainer, tvMakingTips2, ivBack, ivTemplate);
    }
    // The package:type/entry resource name makes the failure message name the view instead of a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
