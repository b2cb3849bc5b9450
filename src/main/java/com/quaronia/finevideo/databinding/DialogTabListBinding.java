/*
 * Wraps the tab-list dialog: a LinearLayout root holding a RecyclerView and a close text. Both
 * inflate overloads lead to bind, which needs both children to exist and throws naming the first
 * missing id. The RecyclerView is returned without an adapter or layout manager set here, so
 * callers supply those.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the views of dialog_tab_list.
 */
public final class DialogTabListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up before tvClose, so if both are missing the error names rv_tab_list.
   */
  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final TextView tvClose;

  private DialogTabListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTabList, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.rvTabList = rvTabList;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTabListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTabListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so layout params can be built. The root is added below when asked,
    // and bind receives the root either way.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.dialog_tab_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTabListBinding bind(@NonNull View rootView) {
    // The first required child that is missing is reported by name.
    int id;
    missingId: {
      id = com.quaronia.finevideo.R.id.rv_tab_list;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tv_close;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Requires a LinearLayout root, or the cast throws.
      return new DialogTabListBinding((LinearLayout) rootView, rvTabList, tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
