/*
 * Binds layout_progress_with_num, a LinearLayout root holding the app's own NumberProgressBar and
 * a tips TextView. Both inflate overloads finish in bind, which finds the two children in order
 * and throws a NullPointerException naming the first one missing, so a returned binding always
 * holds both views.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.NumberProgressBar;

/**
 * Binding for layout_progress_with_num, the progress bar with its tips text that other layouts
 * include.
 */
public final class LayoutProgressWithNumBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Custom progress bar from the app's widget package; the typed assignment in bind casts the
   * found view, so another class under pb_progress throws ClassCastException.
   */
  @NonNull
  public final NumberProgressBar pbProgress;

  @NonNull
  public final TextView tvProgressTips;

  private LayoutProgressWithNumBinding(@NonNull LinearLayout rootView,
      @NonNull NumberProgressBar pbProgress, @NonNull TextView tvProgressTips) {
    this.rootView = rootView;
    this.pbProgress = pbProgress;
    this.tvProgressTips = tvProgressTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressWithNumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressWithNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets the parent supply layout params without adding the root;
    // attachToParent true adds it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_progress_with_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressWithNumBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Searched first; if pb_progress is missing, tv_progress_tips is never looked up and the
      // message names pb_progress.
      id = R.id.pb_progress;
      NumberProgressBar pbProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbProgress == null) {
        break missingId;
      }

      id = R.id.tv_progress_tips;
      TextView tvProgressTips = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressTips == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a LinearLayout.
      return new LayoutProgressWithNumBinding((LinearLayout) rootView, pbProgress, tvProgressTips);
    }
    // getResourceName turns the failing ID into its full name in the form package:id/entry, so the
    // message identifies the view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
