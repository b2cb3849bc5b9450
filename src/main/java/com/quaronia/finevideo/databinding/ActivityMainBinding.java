/*
 * Maps the main screen's layout to typed fields: a container for tab pages, the tab row and seven
 * tab labels. inflate builds the tree from the layout, optionally adds it to a parent, and hands
 * the root to bind. bind looks up nine ids, starting with the container and the row and then the
 * tabs from effects to mine. The first one not found aborts the bind with its name in a
 * NullPointerException, and a full set goes to the private constructor.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/** Binding for activity_main: the tab page container and the bottom tab bar. */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMainContainer;

  @NonNull
  public final LinearLayout llMainTabs;

  @NonNull
  public final TextView tvTabEffects;

  @NonNull
  public final TextView tvTabMatting;

  @NonNull
  public final TextView tvTabCreate;

  @NonNull
  public final TextView tvTabExpression;

  @NonNull
  public final TextView tvTabDiy;

  @NonNull
  public final TextView tvTabDiscover;

  @NonNull
  public final TextView tvTabMine;

  /**
   * Each argument has already passed a null check in bind, which is the only caller.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flMainContainer, @NonNull LinearLayout llMainTabs, @NonNull TextView tvTabEffects, @NonNull TextView tvTabMatting, @NonNull TextView tvTabCreate, @NonNull TextView tvTabExpression, @NonNull TextView tvTabDiy, @NonNull TextView tvTabDiscover, @NonNull TextView tvTabMine) {
    this.rootView = rootView;
    this.flMainContainer = flMainContainer;
    this.llMainTabs = llMainTabs;
    this.tvTabEffects = tvTabEffects;
    this.tvTabMatting = tvTabMatting;
    this.tvTabCreate = tvTabCreate;
    this.tvTabExpression = tvTabExpression;
    this.tvTabDiy = tvTabDiy;
    this.tvTabDiscover = tvTabDiscover;
    this.tvTabMine = tvTabMine;
  }

  /**
   * Returns the LinearLayout root that bind received; it is not itself one of the nine looked-up
   * views.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * BaseVBActivity locates this single-argument static inflate by reflection, so its name and
   * parameter list must be kept.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching; attachToParent true with a null parent would fail
    // at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and each miss breaks out with id still set, so if tv_tab_diy and
    // tv_tab_mine are both absent, only tv_tab_diy is reported.
    missingId: {
      id = R.id.fl_main_container;
      FrameLayout flMainContainer = ViewBindings.findChildViewById(rootView, id);
      if (flMainContainer == null) {
        break missingId;
      }

      // findChildViewById searches the root's descendants, so the tab labels below are found even
      // if they sit inside ll_main_tabs rather than directly under the root.
      id = R.id.ll_main_tabs;
      LinearLayout llMainTabs = ViewBindings.findChildViewById(rootView, id);
      if (llMainTabs == null) {
        break missingId;
      }

      id = R.id.tv_tab_effects;
      TextView tvTabEffects = ViewBindings.findChildViewById(rootView, id);
      if (tvTabEffects == null) {
        break missingId;
      }

      id = R.id.tv_tab_matting;
      TextView tvTabMatting = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMatting == null) {
        break missingId;
      }

      id = R.id.tv_tab_create;
      TextView tvTabCreate = ViewBindings.findChildViewById(rootView, id);
      if (tvTabCreate == null) {
        break missingId;
      }

      id = R.id.tv_tab_expression;
      TextView tvTabExpression = ViewBindings.findChildViewById(rootView, id);
      if (tvTabExpression == null) {
        break missingId;
      }

      id = R.id.tv_tab_diy;
      TextView tvTabDiy = ViewBindings.findChildViewById(rootView, id);
      if (tvTabDiy == null) {
        break missingId;
      }

      id = R.id.tv_tab_discover;
      TextView tvTabDiscover = ViewBindings.findChildViewById(rootView, id);
      if (tvTabDiscover == null) {
        break missingId;
      }

      id = R.id.tv_tab_mine;
      TextView tvTabMine = ViewBindings.findChildViewById(rootView, id);
      if (tvTabMine == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityMainBinding((LinearLayout) rootView, flMainContainer, llMainTabs, tvTabEffects, tvTabMatting, tvTabCreate, tvTabExpression, tvTabDiy, tvTabDiscover, tvTabMine);
    }
    // The numeric id is turned into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
