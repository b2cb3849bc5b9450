/*
 * Holds the one ViewPager2 of the face-swap template page, found under a FrameLayout root. inflate
 * builds the tree from the layout and bind looks up the pager, throwing a NullPointerException
 * named after vp_face_detail if it is absent.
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
import androidx.viewpager2.widget.ViewPager2;
import com.quaronia.finevideo.R;

/**
 * Binding for activity_face_detail, the pager of face-swap templates.
 */
public final class ActivityFaceDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ViewPager2 vpFaceDetail;

  private ActivityFaceDetailBinding(@NonNull FrameLayout rootView, @NonNull ViewPager2 vpFaceDetail) {
    this.rootView = rootView;
    this.vpFaceDetail = vpFaceDetail;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * BaseVBActivity calls a static inflate with only a LayoutInflater by reflection, so this
   * signature must stay.
   */
  @NonNull
  public static ActivityFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated unattached; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceDetailBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, breaking out always reports vp_face_detail.
    missingId: {
      id = R.id.vp_face_detail;
      ViewPager2 vpFaceDetail = ViewBindings.findChildViewById(rootView, id);
      if (vpFaceDetail == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the top view is not a FrameLayout.
      return new ActivityFaceDetailBinding((FrameLayout) rootView, vpFaceDetail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
