/*
 * Binds the magic_activity_play_way_edit layout to seven typed view fields plus its
 * ConstraintLayout root. inflate creates the layout detached, or attached by hand, and passes it
 * to bind. bind looks up each child by id and stops at the first one absent, throwing with that
 * id's resource name. Otherwise it hands all seven views to the private constructor, so a returned
 * instance never holds a null field.
 */
package com.prirara.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.substitute.R;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class MagicActivityPlayWayEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout clLoading;

  @NonNull
  public final ImageView ivExhibit;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvTypeList;

  @NonNull
  public final TextView tvLoadingProgress;

  @NonNull
  public final BLTextView tvSaveBtn;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewBottomBg;

  private MagicActivityPlayWayEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout clLoading, @NonNull ImageView ivExhibit,
      @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvTypeList,
      @NonNull TextView tvLoadingProgress, @NonNull BLTextView tvSaveBtn,
      @NonNull View viewBottomBg) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.ivExhibit = ivExhibit;
    this.pbLoading = pbLoading;
    this.rvTypeList = rvTypeList;
    this.tvLoadingProgress = tvLoadingProgress;
    this.tvSaveBtn = tvSaveBtn;
    this.viewBottomBg = viewBottomBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicActivityPlayWayEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root detached, with no container to size its layout params against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicActivityPlayWayEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the returned view is the layout root; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.magic_activity_play_way_edit, parent, false);
    if (attachToParent) {
      // attachToParent set to true needs a non-null parent, or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicActivityPlayWayEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // id tracks the current lookup. If pb_loading is missing, clLoading and ivExhibit have already
    // been found but are dropped, and the exception names pb_loading.
    missingId: {
      id = R.id.cl_loading;
      BLConstraintLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      id = R.id.iv_exhibit;
      ImageView ivExhibit = ViewBindings.findChildViewById(rootView, id);
      if (ivExhibit == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rv_type_list;
      RecyclerView rvTypeList = ViewBindings.findChildViewById(rootView, id);
      if (rvTypeList == null) {
        break missingId;
      }

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      BLTextView tvSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBtn == null) {
        break missingId;
      }

      id = R.id.view_bottom_bg;
      View viewBottomBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBottomBg == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MagicActivityPlayWayEditBinding((ConstraintLayout) rootView, clLoading, ivExhibit,
          pbLoading, rvTypeList, tvLoadingProgress, tvSaveBtn, viewBottomBg);
    }
    // Converts the failing numeric id into its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
