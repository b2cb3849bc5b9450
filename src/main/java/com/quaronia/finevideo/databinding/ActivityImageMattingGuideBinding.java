/*
 * Inflates or wraps the activity_image_matting_guide layout and binds six views under a
 * ConstraintLayout root: a BannerViewPager, two ImageViews, a nested ConstraintLayout, a
 * BLTextView and a TextView. inflate hands the new root to bind, which looks the ids up in field
 * order and throws a NullPointerException naming the first missing one.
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

import com.quaronia.finevideo.R;
import com.noober.background.view.BLTextView;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Instances exist only through bind, so each field is non-null. banner is typed BannerViewPager,
 * so the banner element must be that class, or the assignment in bind throws ClassCastException.
 */
public final class ActivityImageMattingGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BannerViewPager banner;

  @NonNull
  public final ImageView bgBottom;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ConstraintLayout topBar;

  @NonNull
  public final BLTextView tvMake;

  @NonNull
  public final TextView tvTitle;

  private ActivityImageMattingGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull BannerViewPager banner, @NonNull ImageView bgBottom, @NonNull ImageView ivBack,
      @NonNull ConstraintLayout topBar, @NonNull BLTextView tvMake, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.banner = banner;
    this.bgBottom = bgBottom;
    this.ivBack = ivBack;
    this.topBar = topBar;
    this.tvMake = tvMake;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the parent must be non-null. Inflation uses the parent only for
   * layout params, and addView attaches the view at most once.
   */
  @NonNull
  public static ActivityImageMattingGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_image_matting_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks banner, bg_bottom, iv_back, top_bar, tv_make and tv_title in that order, casting the
   * root to ConstraintLayout only after all six pass.
   */
  @NonNull
  public static ActivityImageMattingGuideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.banner;
      BannerViewPager banner = ViewBindings.findChildViewById(rootView, id);
      if (banner == null) {
        break missingId;
      }

      id = R.id.bg_bottom;
      ImageView bgBottom = ViewBindings.findChildViewById(rootView, id);
      if (bgBottom == null) {
        break missingId;
      }

      // iv_back comes from com.prirara.show.R and tv_title from com.quaronia.base.R. The layout must use
      // those same id values.
      id = com.prirara.show.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.top_bar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_make;
      BLTextView tvMake = ViewBindings.findChildViewById(rootView, id);
      if (tvMake == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ActivityImageMattingGuideBinding((ConstraintLayout) rootView, banner, bgBottom,
          ivBack, topBar, tvMake, tvTitle);
    }
    // For example, if only tv_title is missing, id holds com.quaronia.base.R.id.tv_title and the
    // message ends with a resource name of the form package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
