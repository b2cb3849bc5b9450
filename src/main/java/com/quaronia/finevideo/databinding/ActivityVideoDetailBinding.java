/*
 * Holds typed references to the views of the video detail layout: a Lottie animation, a toolbar
 * with a title, a right-hand label and a right-hand image, and a vertical pager. The inflate
 * overloads build the view tree and pass its root to bind. bind looks up each child by id and
 * builds the holder only when all six are found; otherwise it throws with the name of the first id
 * it could not find. getRoot returns the root so it can be set as the screen's content.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.pager.VerticalViewPager;

/**
 * The constructor is private, so instances come only from bind, and any instance therefore has all
 * six view fields non-null.
 */
public final class ActivityVideoDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lavNextTemplate;

  @NonNull
  public final Toolbar tbToolbar;

  @NonNull
  public final TextView tvToolbarRight;

  @NonNull
  public final ImageView tvToolbarRightImg;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final VerticalViewPager vpVideoDetail;

  private ActivityVideoDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lavNextTemplate, @NonNull Toolbar tbToolbar,
      @NonNull TextView tvToolbarRight, @NonNull ImageView tvToolbarRightImg,
      @NonNull TextView tvToolbarTitle, @NonNull VerticalViewPager vpVideoDetail) {
    this.rootView = rootView;
    this.lavNextTemplate = lavNextTemplate;
    this.tbToolbar = tbToolbar;
    this.tvToolbarRight = tvToolbarRight;
    this.tvToolbarRightImg = tvToolbarRightImg;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vpVideoDetail = vpVideoDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not added to any
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; false keeps
    // it detached, so that it is added at most once, by the step below.
    View root = inflater.inflate(R.layout.activity_video_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs whether or not the root was attached, so a layout missing a required view throws
    // even after it has been added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoDetailBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Control reaches the return only if every lookup succeeds; any break skips construction and
    // falls to the exception below, with id still holding the id that failed.
    missingId: {
      id = R.id.lav_next_template;
      LottieAnimationView lavNextTemplate = ViewBindings.findChildViewById(rootView, id);
      if (lavNextTemplate == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.tb_toolbar;
      Toolbar tbToolbar = ViewBindings.findChildViewById(rootView, id);
      if (tbToolbar == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.tv_toolbar_right;
      TextView tvToolbarRight = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRight == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.tv_toolbar_right_img;
      ImageView tvToolbarRightImg = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarRightImg == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.vp_video_detail;
      VerticalViewPager vpVideoDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoDetail == null) {
        break missingId;
      }

      // The root itself is cast, so a layout whose root is not a ConstraintLayout fails here with
      // ClassCastException even when all children were found.
      return new ActivityVideoDetailBinding((ConstraintLayout) rootView, lavNextTemplate, tbToolbar,
          tvToolbarRight, tvToolbarRightImg, tvToolbarTitle, vpVideoDetail);
    }
    // Converts the numeric id into its resource name, in the form package:type/entry, so the
    // message names the view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
