/*
 * Binds the fragment_discover layout, a SmartRefreshLayout root holding the flCommonH5 container
 * and the viewBarTop view. inflate creates the view tree and hands its root to bind. bind finds
 * both children by id, reuses the root as refreshLayout, and throws naming the first id that is
 * missing.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentDiscoverBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final FrameLayout flCommonH5;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View viewBarTop;

  private FragmentDiscoverBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull FrameLayout flCommonH5, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View viewBarTop) {
    this.rootView = rootView;
    this.flCommonH5 = flCommonH5;
    this.refreshLayout = refreshLayout;
    this.viewBarTop = viewBarTop;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiscoverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the layout root as the returned view. Attaching happens
    // separately, and only when requested with a non-null parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_discover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiscoverBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // fl_common_h5 resolves through the imported com.prirara.show R class, while view_bar_top
      // uses com.quaronia.finevideo.R written in full.
      id = R.id.fl_common_h5;
      FrameLayout flCommonH5 = ViewBindings.findChildViewById(rootView, id);
      if (flCommonH5 == null) {
        break missingId;
      }

      // This cast runs after fl_common_h5 is found, so a missing fl_common_h5 is reported before a
      // wrong root type would raise ClassCastException.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = com.quaronia.finevideo.R.id.view_bar_top;
      View viewBarTop = ViewBindings.findChildViewById(rootView, id);
      if (viewBarTop == null) {
        break missingId;
      }

      return new FragmentDiscoverBinding((SmartRefreshLayout) rootView, flCommonH5, refreshLayout,
          viewBarTop);
    }
    // Example: with fl_common_h5 present and view_bar_top absent, id still holds the view_bar_top
    // id, and its full resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
