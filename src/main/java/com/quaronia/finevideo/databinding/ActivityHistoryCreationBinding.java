/*
 * Wraps the views of the activity_history_creation layout, whose root must be a LinearLayout. bind
 * runs six child lookups by id in a fixed order. It throws a NullPointerException naming the first
 * view that is missing, or builds the binding once all six are found. The ids are resolved through
 * three different R classes. Unlike the result screen's binding, refreshLayout here is a child
 * found by lookup, not the root.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityHistoryCreationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivUpload;

  /**
   * Unlike in the result binding, this is found among the root's children. It is a separate object
   * from the LinearLayout that getRoot returns.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvMyCreation;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUploadProgress;

  /**
   * Only bind calls this, after all six lookups have returned non-null views.
   */
  private ActivityHistoryCreationBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivUpload, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvMyCreation, @NonNull TextView tvTitle,
      @NonNull TextView tvUploadProgress) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivUpload = ivUpload;
    this.refreshLayout = refreshLayout;
    this.rvMyCreation = rvMyCreation;
    this.tvTitle = tvTitle;
    this.tvUploadProgress = tvUploadProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHistoryCreationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the view is not attached anywhere, so the caller
    // adds or sets the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryCreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.quaronia.finevideo.R, while the imported R is com.prirara.show.R.
    // Unqualified R.id names below resolve to that package.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_history_creation, parent, false);
    // Attaching needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHistoryCreationBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so that after a break the throw below can name the
    // missing view.
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // iv_upload and tv_upload_progress use com.quaronia.finevideo.R, while iv_back,
      // refresh_layout and rv_my_creation use the imported R.
      id = com.quaronia.finevideo.R.id.iv_upload;
      ImageView ivUpload = ViewBindings.findChildViewById(rootView, id);
      if (ivUpload == null) {
        break missingId;
      }

      // The refresh layout must sit below the root. A SmartRefreshLayout used as the root itself
      // would not be found by this child search.
      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rv_my_creation;
      RecyclerView rvMyCreation = ViewBindings.findChildViewById(rootView, id);
      if (rvMyCreation == null) {
        break missingId;
      }

      // This id resolves through com.quaronia.base.R. It must still match a view inside this layout.
      id = com.quaronia.base.R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tv_upload_progress;
      TextView tvUploadProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvUploadProgress == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout. That is checked only
      // after every lookup has passed.
      return new ActivityHistoryCreationBinding((LinearLayout) rootView, ivBack, ivUpload,
          refreshLayout, rvMyCreation, tvTitle, tvUploadProgress);
    }
    // Example: if tv_upload_progress is missing, the first five lookups pass, id holds that id,
    // and its resource name completes the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
