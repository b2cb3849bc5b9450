/*
 * Binds the new-user guide's three views, the video pager, the gender switch and the confirm text,
 * to typed fields. inflate builds the tree from the layout and hands its root to bind. bind checks
 * the three ids in order, and the first one absent is named in a NullPointerException. Otherwise
 * the private constructor stores them once, under a ConstraintLayout root.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.quaronia.finevideo.module.splash.switchgenderview.NewUserGuideSwitchGenderView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_new_user_guide_b, the new-user guide: intro video pages, gender switch, shoot button.
 */
public final class ActivityNewUserGuideBBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 videoViewpager;

  @NonNull
  public final NewUserGuideSwitchGenderView viewSwitchGender;

  @NonNull
  public final TextView tvConfirm;

  private ActivityNewUserGuideBBinding(@NonNull ConstraintLayout rootView, @NonNull ViewPager2 videoViewpager, @NonNull NewUserGuideSwitchGenderView viewSwitchGender, @NonNull TextView tvConfirm) {
    this.rootView = rootView;
    this.videoViewpager = videoViewpager;
    this.viewSwitchGender = viewSwitchGender;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * BaseVBActivity invokes a static inflate taking just a LayoutInflater by reflection, so this
   * signature must stay unchanged.
   */
  @NonNull
  public static ActivityNewUserGuideBBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserGuideBBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the parent only lends layout parameters; attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_new_user_guide_b, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserGuideBBinding bind(@NonNull View rootView) {
    int id;
    // A miss breaks out with id unchanged, so if view_switch_gender and tv_confirm are both
    // absent, the message names view_switch_gender.
    missingId: {
      id = R.id.video_viewpager;
      ViewPager2 videoViewpager = ViewBindings.findChildViewById(rootView, id);
      if (videoViewpager == null) {
        break missingId;
      }

      id = R.id.view_switch_gender;
      // The lookup's generic result is cast to NewUserGuideSwitchGenderView, so a different view
      // class under this id throws ClassCastException.
      NewUserGuideSwitchGenderView viewSwitchGender = ViewBindings.findChildViewById(rootView, id);
      if (viewSwitchGender == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the top view is a ConstraintLayout.
      return new ActivityNewUserGuideBBinding((ConstraintLayout) rootView, videoViewpager, viewSwitchGender, tvConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
