/*
 * Inflates or wraps the activity_image_make_completed layout and exposes twelve of its views as
 * typed final fields beside the RelativeLayout root. Both inflate overloads end in bind, which
 * checks each id in field order and stops at the first one absent, throwing a NullPointerException
 * that names it. The root is only cast after all twelve lookups succeed. The private constructor
 * means each instance comes from bind with every field non-null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * 图片制作完成页面
 */
public final class ActivityImageMakeCompletedBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the view passed to bind, not a looked-up child.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flTitle;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivExport;

  @NonNull
  public final ImageView ivMakeCompleted;

  @NonNull
  public final ImageView ivShareMore;

  @NonNull
  public final ImageView ivSharePyq;

  @NonNull
  public final ImageView ivShareQq;

  @NonNull
  public final ImageView ivShareWechat;

  @NonNull
  public final ImageView ivShareWeibo;

  @NonNull
  public final ImageView ivToolbarMore;

  @NonNull
  public final HorizontalScrollView svShare;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * Stores the references exactly as bind found them and does no checks of its own.
   */
  private ActivityImageMakeCompletedBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flTitle, @NonNull ImageView ivBack, @NonNull ImageView ivExport,
      @NonNull ImageView ivMakeCompleted, @NonNull ImageView ivShareMore,
      @NonNull ImageView ivSharePyq, @NonNull ImageView ivShareQq, @NonNull ImageView ivShareWechat,
      @NonNull ImageView ivShareWeibo, @NonNull ImageView ivToolbarMore,
      @NonNull HorizontalScrollView svShare, @NonNull TextView tvToolbarTitle) {
    this.rootView = rootView;
    this.flTitle = flTitle;
    this.ivBack = ivBack;
    this.ivExport = ivExport;
    this.ivMakeCompleted = ivMakeCompleted;
    this.ivShareMore = ivShareMore;
    this.ivSharePyq = ivSharePyq;
    this.ivShareQq = ivShareQq;
    this.ivShareWechat = ivShareWechat;
    this.ivShareWeibo = ivShareWeibo;
    this.ivToolbarMore = ivToolbarMore;
    this.svShare = svShare;
    this.tvToolbarTitle = tvToolbarTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageMakeCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attach, so the returned root
    // carries no parent layout params.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true with a null parent fails on the addView call, so callers passing true must
   * pass a parent.
   */
  @NonNull
  public static ActivityImageMakeCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that the parent only shapes layout params, and the
    // attach happens at most once, below.
    View root = inflater.inflate(R.layout.activity_image_make_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the same order as the constructor's parameters, so the first missing view in
   * that order is the one reported.
   */
  @NonNull
  public static ActivityImageMakeCompletedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.fl_title;
      FrameLayout flTitle = ViewBindings.findChildViewById(rootView, id);
      if (flTitle == null) {
        break missingId;
      }

      // Most ids here come from com.prirara.show.R, while fl_title and sv_share use this package's
      // R. A lookup matches only if the layout assigns that same id value.
      id = com.prirara.show.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_export;
      ImageView ivExport = ViewBindings.findChildViewById(rootView, id);
      if (ivExport == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_make_completed;
      ImageView ivMakeCompleted = ViewBindings.findChildViewById(rootView, id);
      if (ivMakeCompleted == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_more;
      ImageView ivShareMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMore == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_pyq;
      ImageView ivSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePyq == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_qq;
      ImageView ivShareQq = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQq == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_wechat;
      ImageView ivShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWechat == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_weibo;
      ImageView ivShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWeibo == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_toolbar_more;
      ImageView ivToolbarMore = ViewBindings.findChildViewById(rootView, id);
      if (ivToolbarMore == null) {
        break missingId;
      }

      id = R.id.sv_share;
      HorizontalScrollView svShare = ViewBindings.findChildViewById(rootView, id);
      if (svShare == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.tv_toolbar_title;
      TextView tvToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of another type that still holds
      // all twelve views fails with ClassCastException rather than the missing-id error.
      return new ActivityImageMakeCompletedBinding((RelativeLayout) rootView, flTitle, ivBack,
          ivExport, ivMakeCompleted, ivShareMore, ivSharePyq, ivShareQq, ivShareWechat, ivShareWeibo,
          ivToolbarMore, svShare, tvToolbarTitle);
    }
    // For example, if iv_share_qq is the first absent view, id still holds its value and the
    // message ends with a resource name of the form package:id/iv_share_qq. getResourceName itself
    // throws Resources.NotFoundException if the id is unknown to the root's resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
