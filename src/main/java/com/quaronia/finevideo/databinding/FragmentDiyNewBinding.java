/*
 * Binds the fragment_diy_new layout, whose root is a RelativeLayout. Here the SmartRefreshLayout
 * is an ordinary child found by id, not the root. inflate builds the view tree and passes the root
 * to bind. bind looks up four children in order and either constructs the binding or throws naming
 * the first missing id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentDiyNewBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns that type and bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivUpgradeVip;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDiyTitle;

  private FragmentDiyNewBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivUpgradeVip,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList,
      @NonNull TextView tvDiyTitle) {
    this.rootView = rootView;
    this.ivUpgradeVip = ivUpgradeVip;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
    this.tvDiyTitle = tvDiyTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDiyNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDiyNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false argument keeps the layout root as the returned view, with a parent used only for
    // layout params. addView is called by hand when attachToParent is true, which then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_diy_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDiyNewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.iv_upgrade_vip;
      ImageView ivUpgradeVip = ViewBindings.findChildViewById(rootView, id);
      if (ivUpgradeVip == null) {
        break missingId;
      }

      // Because the refresh layout is a child here, it can be missing like any other view, and
      // then its id is reported.
      id = com.prirara.show.R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // refresh_layout and rv_list come from the com.prirara.show R class. The other two ids come
      // from the imported com.quaronia.finevideo R class.
      id = com.prirara.show.R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_diy_title;
      TextView tvDiyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDiyTitle == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all four lookups succeed. A root of another type
      // then throws ClassCastException instead of the missing-view error.
      return new FragmentDiyNewBinding((RelativeLayout) rootView, ivUpgradeVip, refreshLayout,
          rvList, tvDiyTitle);
    }
    // Example: if iv_upgrade_vip and refresh_layout are found but rv_list is not, id holds the
    // rv_list id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
