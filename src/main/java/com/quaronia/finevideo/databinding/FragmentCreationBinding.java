/*
 * Binds the fragment_creation layout, whose root SmartRefreshLayout is also exposed as
 * refreshLayout, with rvList as its only looked-up child. inflate builds the view and passes its
 * root to bind, which either returns the binding or throws naming the missing id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentCreationBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvList;

  private FragmentCreationBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false the returned view stays the layout root for bind, and a parent only supplies
    // layout params. addView runs only when attachToParent is true, which then requires a non-null
    // parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_creation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreationBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with ClassCastException
      // before rv_list is checked.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      // rv_list is resolved through the imported com.prirara.show R class, while the layout id is
      // written out in full from com.quaronia.finevideo.
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentCreationBinding((SmartRefreshLayout) rootView, refreshLayout, rvList);
    }
    // Only reached through the single break above, so id is the rv_list id here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
