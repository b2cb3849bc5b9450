/*
 * Wraps the fragment_new_user_guide_video layout, a FrameLayout root holding a single VideoView.
 * Both inflate overloads finish in bind, which fails with a NullPointerException naming vv_bg if
 * that child is absent, so a returned binding always holds the video view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for fragment_new_user_guide_video, one looping intro video page of the guide.
 */
public final class FragmentNewUserGuideVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VideoView vvBg;

  private FragmentNewUserGuideVideoBinding(@NonNull FrameLayout rootView, @NonNull VideoView vvBg) {
    this.rootView = rootView;
    this.vvBg = vvBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewUserGuideVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewUserGuideVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes the root's layout params; the root joins the
    // parent only when attachToParent is true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_new_user_guide_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewUserGuideVideoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The only required child; if it is missing, id still holds vv_bg when control leaves the
      // block.
      id = R.id.vv_bg;
      VideoView vvBg = ViewBindings.findChildViewById(rootView, id);
      if (vvBg == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top view is not a FrameLayout.
      return new FragmentNewUserGuideVideoBinding((FrameLayout) rootView, vvBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
