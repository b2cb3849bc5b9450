/*
 * Wraps the views of the activity_fuse_face_result layout, whose root must be a
 * SmartRefreshLayout. bind runs twenty-two child lookups by id in a fixed order and stops at the
 * first one that returns null. The id variable then still names that view, and the
 * NullPointerException reports it. refreshLayout is not looked up; it is the root cast, so it is
 * the same object getRoot returns. The ids come partly from com.quaronia.finevideo.R and partly
 * from com.prirara.show.R. Each must still match a view inside this layout.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.telmeno.core.adcore.ad.view.RoundImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityFuseFaceResultBinding implements ViewBinding {
  /**
   * The same object as the public refreshLayout. Both come from casting the view handed to bind.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final CardView cvMakeCompleted;

  @NonNull
  public final HorizontalScrollView hsvShare;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCallHome;

  @NonNull
  public final ImageView ivCantFindCreation2;

  @NonNull
  public final ImageView ivExportSaveTip;

  @NonNull
  public final RoundImageView ivResultCanvas;

  /**
   * This field and the six share fields after it are typed as TextView, not ImageView. bind
   * accepts them only if the layout's views are TextViews or subclasses, and callers get only
   * TextView methods.
   */
  @NonNull
  public final TextView ivShareDouyin;

  @NonNull
  public final TextView ivShareKuaishou;

  @NonNull
  public final TextView ivShareMore;

  @NonNull
  public final TextView ivSharePyq;

  @NonNull
  public final TextView ivShareQq;

  @NonNull
  public final TextView ivShareWechat;

  @NonNull
  public final TextView ivShareWeibo;

  /**
   * Typed as plain View, so any view class in the layout satisfies the lookup. The same holds for
   * viewBlackGap and viewLine.
   */
  @NonNull
  public final View lineUnderResult;

  /**
   * The root view, not a child. bind sets it by cast between the lookups and never searches for
   * it.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvBottom;

  @NonNull
  public final TextView tvExportSaveTip;

  @NonNull
  public final TextView tvRecommendTitle;

  @NonNull
  public final TextView tvTitleTip;

  @NonNull
  public final View viewBlackGap;

  @NonNull
  public final View viewLine;

  private ActivityFuseFaceResultBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ConstraintLayout clContainer, @NonNull CardView cvMakeCompleted,
      @NonNull HorizontalScrollView hsvShare, @NonNull ImageView ivBack,
      @NonNull ImageView ivCallHome, @NonNull ImageView ivCantFindCreation2,
      @NonNull ImageView ivExportSaveTip, @NonNull RoundImageView ivResultCanvas,
      @NonNull TextView ivShareDouyin, @NonNull TextView ivShareKuaishou,
      @NonNull TextView ivShareMore, @NonNull TextView ivSharePyq, @NonNull TextView ivShareQq,
      @NonNull TextView ivShareWechat, @NonNull TextView ivShareWeibo,
      @NonNull View lineUnderResult, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvBottom, @NonNull TextView tvExportSaveTip,
      @NonNull TextView tvRecommendTitle, @NonNull TextView tvTitleTip, @NonNull View viewBlackGap,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.clContainer = clContainer;
    this.cvMakeCompleted = cvMakeCompleted;
    this.hsvShare = hsvShare;
    this.ivBack = ivBack;
    this.ivCallHome = ivCallHome;
    this.ivCantFindCreation2 = ivCantFindCreation2;
    this.ivExportSaveTip = ivExportSaveTip;
    this.ivResultCanvas = ivResultCanvas;
    this.ivShareDouyin = ivShareDouyin;
    this.ivShareKuaishou = ivShareKuaishou;
    this.ivShareMore = ivShareMore;
    this.ivSharePyq = ivSharePyq;
    this.ivShareQq = ivShareQq;
    this.ivShareWechat = ivShareWechat;
    this.ivShareWeibo = ivShareWeibo;
    this.lineUnderResult = lineUnderResult;
    this.refreshLayout = refreshLayout;
    this.rvBottom = rvBottom;
    this.tvExportSaveTip = tvExportSaveTip;
    this.tvRecommendTitle = tvRecommendTitle;
    this.tvTitleTip = tvTitleTip;
    this.viewBlackGap = viewBlackGap;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFuseFaceResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false. The root is inflated without parent layout params and handed
    // to bind unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFuseFaceResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true, the parent's addView does
    // the attaching, and a null parent then throws at that call.
    View root = inflater.inflate(R.layout.activity_fuse_face_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFuseFaceResultBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so after a failed lookup it still holds the failing id for the
    // error message.
    int id;
    // A break from any lookup jumps past the return to the resource-name lookup and throw at the
    // end of the method.
    missingId: {
      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      // Ids here mix com.prirara.show.R and com.quaronia.finevideo.R. Each one must still match a view
      // inside this layout.
      id = com.prirara.show.R.id.cv_make_completed;
      CardView cvMakeCompleted = ViewBindings.findChildViewById(rootView, id);
      if (cvMakeCompleted == null) {
        break missingId;
      }

      id = R.id.hsv_share;
      HorizontalScrollView hsvShare = ViewBindings.findChildViewById(rootView, id);
      if (hsvShare == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_call_home;
      ImageView ivCallHome = ViewBindings.findChildViewById(rootView, id);
      if (ivCallHome == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_cant_find_creation2;
      ImageView ivCantFindCreation2 = ViewBindings.findChildViewById(rootView, id);
      if (ivCantFindCreation2 == null) {
        break missingId;
      }

      // This image uses com.quaronia.finevideo.R, while the text view tv_export_save_tip further
      // down uses com.prirara.show.R. Each id must resolve to a view in this layout.
      id = R.id.iv_export_save_tip;
      ImageView ivExportSaveTip = ViewBindings.findChildViewById(rootView, id);
      if (ivExportSaveTip == null) {
        break missingId;
      }

      id = R.id.iv_result_canvas;
      RoundImageView ivResultCanvas = ViewBindings.findChildViewById(rootView, id);
      if (ivResultCanvas == null) {
        break missingId;
      }

      // The seven share lookups run one after another. If several are absent, only the first
      // missing one in this order is reported.
      id = com.prirara.show.R.id.iv_share_douyin;
      TextView ivShareDouyin = ViewBindings.findChildViewById(rootView, id);
      if (ivShareDouyin == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_kuaishou;
      TextView ivShareKuaishou = ViewBindings.findChildViewById(rootView, id);
      if (ivShareKuaishou == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_more;
      TextView ivShareMore = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMore == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_pyq;
      TextView ivSharePyq = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePyq == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_qq;
      TextView ivShareQq = ViewBindings.findChildViewById(rootView, id);
      if (ivShareQq == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_wechat;
      TextView ivShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWechat == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.iv_share_weibo;
      TextView ivShareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWeibo == null) {
        break missingId;
      }

      // This is the sixteenth lookup. The root cast right after it runs only when all sixteen have
      // found their views.
      id = R.id.line_under_result;
      View lineUnderResult = ViewBindings.findChildViewById(rootView, id);
      if (lineUnderResult == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a SmartRefreshLayout. The lookups after this
      // point never run in that case.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.prirara.show.R.id.rv_bottom;
      RecyclerView rvBottom = ViewBindings.findChildViewById(rootView, id);
      if (rvBottom == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.tv_export_save_tip;
      TextView tvExportSaveTip = ViewBindings.findChildViewById(rootView, id);
      if (tvExportSaveTip == null) {
        break missingId;
      }

      id = R.id.tv_recommend_title;
      TextView tvRecommendTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRecommendTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_tip;
      TextView tvTitleTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleTip == null) {
        break missingId;
      }

      id = R.id.view_black_gap;
      View viewBlackGap = ViewBindings.findChildViewById(rootView, id);
      if (viewBlackGap == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // rootView and refreshLayout receive the same cast root, so getRoot() == refreshLayout holds
      // for every instance.
      return new ActivityFuseFaceResultBinding((SmartRefreshLayout) rootView, clContainer,
          cvMakeCompleted, hsvShare, ivBack, ivCallHome, ivCantFindCreation2, ivExportSaveTip,
          ivResultCanvas, ivShareDouyin, ivShareKuaishou, ivShareMore, ivSharePyq, ivShareQq,
          ivShareWechat, ivShareWeibo, lineUnderResult, refreshLayout, rvBottom, tvExportSaveTip,
          tvRecommendTitle, tvTitleTip, viewBlackGap, viewLine);
    }
    // Example: if view_line alone is absent, the other twenty-one lookups pass, id holds
    // R.id.view_line, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
