/*
 * Binds fragment_template_photo_studio_list, whose single view is a RecyclerView with no children
 * to look up. bind performs only a null check and casts, so the root and rvPhotoStudioList are one
 * object, and inflation through either overload ends there.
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
 * Holds fragment_template_photo_studio_list, whose root is the list itself.
 */
public final class FragmentTemplatePhotoStudioListBinding implements ViewBinding {
  /**
   * Holds the same object as rvPhotoStudioList; both are taken from the inflated view.
   */
  @NonNull
  private final RecyclerView rootView;

  @NonNull
  public final RecyclerView rvPhotoStudioList;

  private FragmentTemplatePhotoStudioListBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView rvPhotoStudioList) {
    this.rootView = rootView;
    this.rvPhotoStudioList = rvPhotoStudioList;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTemplatePhotoStudioListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTemplatePhotoStudioListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation lets the parent shape the root's layout params; the list is added to the
    // parent only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_template_photo_studio_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTemplatePhotoStudioListBinding bind(@NonNull View rootView) {
    // No ID search happens here, so a null root throws NullPointerException with the message
    // rootView, and a root of any class other than RecyclerView throws ClassCastException at the
    // casts below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    RecyclerView rvPhotoStudioList = (RecyclerView) rootView;
    // Both constructor arguments come from the same cast root, so getRoot and rvPhotoStudioList
    // always return one view.
    return new FragmentTemplatePhotoStudioListBinding((RecyclerView) rootView, rvPhotoStudioList);
  }
}
