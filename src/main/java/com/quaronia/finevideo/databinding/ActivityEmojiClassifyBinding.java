/*
 * Binds the emoji-classify layout, whose root is a SmartRefreshLayout holding a RecyclerView.
 * inflate loads the layout and passes the root to bind, which casts the root and looks up the
 * single required child before building the binding. If the list is missing, binding fails with an
 * exception that names its id.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityEmojiClassifyBinding implements ViewBinding {
  @NonNull
  private final SmartRefreshLayout rootView;

  /**
   * Same object as rootView, because bind fills both from the one cast root.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvEmoji;

  private ActivityEmojiClassifyBinding(@NonNull SmartRefreshLayout rootView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvEmoji) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.rvEmoji = rvEmoji;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEmojiClassifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEmojiClassifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout comes from com.quaronia.finevideo.R, while the child id below comes from the imported
    // com.prirara.show.R.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_emoji_classify, parent, false);
    // With attachToParent true, parent must be non-null, because the view is added by hand after
    // inflating with attachToRoot false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEmojiClassifyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Casting the root instead of searching it means a root of any other type fails with
      // ClassCastException before any lookup runs.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv_emoji;
      RecyclerView rvEmoji = ViewBindings.findChildViewById(rootView, id);
      if (rvEmoji == null) {
        break missingId;
      }

      return new ActivityEmojiClassifyBinding((SmartRefreshLayout) rootView, refreshLayout,
          rvEmoji);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
