/*
 * Binds the fragment_expression_list layout, a SmartRefreshLayout root that is also exposed as
 * refreshLayout. Its children are a scroll-top button, a video count row with two text views, and
 * the rvExpression list. inflate builds the view tree and passes its root to bind. bind checks
 * five children in a fixed order and either builds the binding or throws naming the first missing
 * id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentExpressionListBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final ImageButton btnScrollTop;

  @NonNull
  public final LinearLayout llVideoNumLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvExpression;

  @NonNull
  public final TextView tvVideoNum;

  @NonNull
  public final TextView tvVideoTotal;

  private FragmentExpressionListBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull ImageButton btnScrollTop, @NonNull LinearLayout llVideoNumLayout,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvExpression,
      @NonNull TextView tvVideoNum, @NonNull TextView tvVideoTotal) {
    this.rootView = rootView;
    this.btnScrollTop = btnScrollTop;
    this.llVideoNumLayout = llVideoNumLayout;
    this.refreshLayout = refreshLayout;
    this.rvExpression = rvExpression;
    this.tvVideoNum = tvVideoNum;
    this.tvVideoTotal = tvVideoTotal;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExpressionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExpressionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated layout root as the returned view, and a parent, if given, only
    // supplies layout params. The view is added to parent afterwards only when attachToParent is
    // true, which then requires a non-null parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_expression_list, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExpressionListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // btn_scroll_top and rv_expression resolve through the imported com.prirara.show R class.
      // The remaining three ids use com.quaronia.finevideo.R written in full.
      id = R.id.btn_scroll_top;
      ImageButton btnScrollTop = ViewBindings.findChildViewById(rootView, id);
      if (btnScrollTop == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.ll_video_num_layout;
      LinearLayout llVideoNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (llVideoNumLayout == null) {
        break missingId;
      }

      // The root serves as refreshLayout because findChildViewById never matches rootView itself.
      // This cast throws ClassCastException for another root type once the first two lookups have
      // passed.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv_expression;
      RecyclerView rvExpression = ViewBindings.findChildViewById(rootView, id);
      if (rvExpression == null) {
        break missingId;
      }

      // tv_video_num and tv_video_total are both required. If either is absent the binding is not
      // built.
      id = com.quaronia.finevideo.R.id.tv_video_num;
      TextView tvVideoNum = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoNum == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tv_video_total;
      TextView tvVideoTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTotal == null) {
        break missingId;
      }

      // The root is cast a second time for the private rootView field, so rootView and
      // refreshLayout refer to the same view.
      return new FragmentExpressionListBinding((SmartRefreshLayout) rootView, btnScrollTop,
          llVideoNumLayout, refreshLayout, rvExpression, tvVideoNum, tvVideoTotal);
    }
    // Example: if every view through tv_video_num is found but tv_video_total is missing, id holds
    // the tv_video_total id and its resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
