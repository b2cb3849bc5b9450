/*
 * Wraps the magic_activity_substitute_main layout, whose ConstraintLayout root must contain a
 * BottomNavigationView with id main_nav_bottom. inflate creates the layout and passes it to bind.
 * bind returns a binding holding both views, or throws naming main_nav_bottom when that view is
 * absent.
 */
package com.prirara.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.prirara.show.substitute.R;

public final class MagicActivitySubstituteMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView mainNavBottom;

  private MagicActivitySubstituteMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView mainNavBottom) {
    this.rootView = rootView;
    this.mainNavBottom = mainNavBottom;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicActivitySubstituteMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicActivitySubstituteMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root; attaching is done below
    // and requires a non-null parent.
    View root = inflater.inflate(R.layout.magic_activity_substitute_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicActivitySubstituteMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // With a single lookup, any failure reported here always names main_nav_bottom.
    missingId: {
      id = R.id.main_nav_bottom;
      BottomNavigationView mainNavBottom = ViewBindings.findChildViewById(rootView, id);
      if (mainNavBottom == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout with another root type throws
      // ClassCastException.
      return new MagicActivitySubstituteMainBinding((ConstraintLayout) rootView, mainNavBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
