/*
 * Holds the typed reference to collect_list, the one required child of
 * meili_fragment3_tab_collect. inflate builds the layout unattached, adds it to parent only on
 * request and passes the root to bind. bind throws NullPointerException with the resource name if
 * collect_list is absent.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.substitute.R;

/**
 * Typed view references for meili_fragment3_tab_collect: the favourites grid.
 */
public final class MeiliFragment3TabCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView collectList;

  private MeiliFragment3TabCollectBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView collectList) {
    this.rootView = rootView;
    this.collectList = collectList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragment3TabCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragment3TabCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent here only supplies layout params. Attaching is left to addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.meili_fragment3_tab_collect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragment3TabCollectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.collect_list;
      RecyclerView collectList = ViewBindings.findChildViewById(rootView, id);
      if (collectList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new MeiliFragment3TabCollectBinding((FrameLayout) rootView, collectList);
    }
    // Turns the numeric id into its resource name for the message. This runs only after a failed
    // lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
