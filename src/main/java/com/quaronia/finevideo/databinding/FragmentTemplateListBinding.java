/*
 * Binds fragment_template_list, whose single view is a RecyclerView with no children to look up.
 * bind only checks for null and casts, so the root and rvList are the same object and no ID search
 * takes place.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds fragment_template_list, whose root is the list itself.
 */
public final class FragmentTemplateListBinding implements ViewBinding {
  /**
   * Identical to rvList; both fields are filled from the one inflated view.
   */
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvList;

  private FragmentTemplateListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplateListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only provides layout params; attachToParent true adds the
    // list afterwards and then needs a non-null parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_template_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplateListBinding bind(@NonNull View rootView) {
    // With nothing to search, a null root throws NullPointerException with the message rootView,
    // and a root that is not a RecyclerView throws ClassCastException at the casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    RecyclerView rvList = (RecyclerView) rootView;
    // The root is cast twice, once for rootView and once for rvList, and both casts see the same
    // object.
    return new FragmentTemplateListBinding((RecyclerView) rootView, rvList);
  }
}
