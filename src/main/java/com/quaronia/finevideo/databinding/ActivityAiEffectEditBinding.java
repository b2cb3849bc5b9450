/*
 * Builds a typed holder for the AI-effect editor's views from its layout, and fails fast when a
 * required id is absent. inflate turns the layout into a detached view tree, optionally adds it to
 * a parent, and hands the root to bind. bind looks up each id in a fixed order and wraps the
 * toolbar child in its own nested binding before the private constructor runs. The fields are
 * never looked up again, so they keep the views found at bind time.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quaronia.finevideo.R;

/** Views of activity_ai_effect_edit, the AI-effect editor: preview, loading mask, effect strip, save button. */
public final class ActivityAiEffectEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout clLoading;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final ImageView ivExhibit;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvCartoonType;

  @NonNull
  public final LayoutToolbarBinding tbTitle;

  @NonNull
  public final TextView tvLoadingProgress;

  @NonNull
  public final TextView tvSaveBtn;

  private ActivityAiEffectEditBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout clLoading, @NonNull ConstraintLayout clRoot, @NonNull ImageView ivExhibit, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvCartoonType, @NonNull LayoutToolbarBinding tbTitle, @NonNull TextView tvLoadingProgress, @NonNull TextView tvSaveBtn) {
    this.rootView = rootView;
    this.clLoading = clLoading;
    this.clRoot = clRoot;
    this.ivExhibit = ivExhibit;
    this.pbLoading = pbLoading;
    this.rvCartoonType = rvCartoonType;
    this.tbTitle = tbTitle;
    this.tvLoadingProgress = tvLoadingProgress;
    this.tvSaveBtn = tvSaveBtn;
  }

  /**
   * Returns the same object as clRoot, since bind passes the root in both places.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * BaseVBActivity finds a static inflate that takes only a LayoutInflater by reflection, so this
   * overload's name and parameter list must stay as they are.
   */
  @NonNull
  public static ActivityAiEffectEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAiEffectEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so a given parent only supplies layout parameters and the add happens
    // below; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ai_effect_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAiEffectEditBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still holding that id, so the error names the first view
    // missing in this order; if both iv_exhibit and pb_loading are absent, it names iv_exhibit.
    missingId: {
      id = R.id.cl_loading;
      LinearLayout clLoading = ViewBindings.findChildViewById(rootView, id);
      if (clLoading == null) {
        break missingId;
      }

      // The root itself serves as clRoot, and the cast throws ClassCastException if the layout's
      // top view is not a ConstraintLayout.
      ConstraintLayout clRoot = (ConstraintLayout) rootView;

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

      id = R.id.rv_cartoon_type;
      RecyclerView rvCartoonType = ViewBindings.findChildViewById(rootView, id);
      if (rvCartoonType == null) {
        break missingId;
      }

      id = R.id.tb_title;
      View tbTitleView = ViewBindings.findChildViewById(rootView, id);
      if (tbTitleView == null) {
        break missingId;
      }
      // The toolbar's inner views are reached through tbTitle's own binding rather than through
      // fields here.
      LayoutToolbarBinding tbTitle = LayoutToolbarBinding.bind(tbTitleView);

      id = R.id.tv_loading_progress;
      TextView tvLoadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (tvLoadingProgress == null) {
        break missingId;
      }

      id = R.id.tv_save_btn;
      TextView tvSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveBtn == null) {
        break missingId;
      }

      return new ActivityAiEffectEditBinding((ConstraintLayout) rootView, clLoading, clRoot, ivExhibit, pbLoading, rvCartoonType, tbTitle, tvLoadingProgress, tvSaveBtn);
    }
    // getResourceName gives the readable package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
