/*
 * Holds typed references to the views of the fragment_create layout, whose root SmartRefreshLayout
 * is also exposed as refreshLayout. Both inflate overloads build the view tree and pass its root
 * to bind. bind looks up ten child views by id in a fixed order and casts the root. It then either
 * builds the binding or throws, naming the first id it could not find. Every field is final and
 * set once in the private constructor, so a binding exists only when all ten children were found
 * and the cast succeeded.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.quaronia.finevideo.R;
import com.quaronia.finevideo.ui.widget.tablayout.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentCreateBinding implements ViewBinding {
  /**
   * Same object as refreshLayout, kept separately so getRoot can return it with its concrete type.
   */
  @NonNull
  private final SmartRefreshLayout rootView;

  @NonNull
  public final View alListener;

  @NonNull
  public final AppBarLayout appLayout;

  @NonNull
  public final ImageView ivUpdateVip;

  @NonNull
  public final LinearLayout llLayout;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvCreate;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final View viewBg;

  @NonNull
  public final ViewPager vpVideoList;

  private FragmentCreateBinding(@NonNull SmartRefreshLayout rootView, @NonNull View alListener,
      @NonNull AppBarLayout appLayout, @NonNull ImageView ivUpdateVip,
      @NonNull LinearLayout llLayout, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull RecyclerView rvCreate, @NonNull TabLayout tabLayout, @NonNull Toolbar toolbar,
      @NonNull AppCompatTextView tvTitle, @NonNull View viewBg, @NonNull ViewPager vpVideoList) {
    this.rootView = rootView;
    this.alListener = alListener;
    this.appLayout = appLayout;
    this.ivUpdateVip = ivUpdateVip;
    this.llLayout = llLayout;
    this.refreshLayout = refreshLayout;
    this.rvCreate = rvCreate;
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.vpVideoList = vpVideoList;
  }

  @Override
  @NonNull
  public SmartRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container, and the caller
    // must add getRoot() to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent, which is the
    // view bind needs. A non-null parent still supplies matching layout params.
    View root = inflater.inflate(R.layout.fragment_create, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup breaks out of this block, skipping the return and landing on the throw below
    // while id still holds the failed id.
    missingId: {
      id = R.id.al_listener;
      // findChildViewById searches the views below rootView and never rootView itself, which is
      // why the refresh layout is taken by casting the root instead.
      View alListener = ViewBindings.findChildViewById(rootView, id);
      if (alListener == null) {
        break missingId;
      }

      // This id, like tab_layout and vp_video_list, is read from the com.prirara.show R class, and
      // tv_title from com.quaronia.base. Each lookup succeeds only if that value matches the id in
      // the inflated layout.
      id = com.prirara.show.R.id.app_layout;
      AppBarLayout appLayout = ViewBindings.findChildViewById(rootView, id);
      if (appLayout == null) {
        break missingId;
      }

      id = R.id.iv_update_vip;
      ImageView ivUpdateVip = ViewBindings.findChildViewById(rootView, id);
      if (ivUpdateVip == null) {
        break missingId;
      }

      id = R.id.ll_layout;
      LinearLayout llLayout = ViewBindings.findChildViewById(rootView, id);
      if (llLayout == null) {
        break missingId;
      }

      // If rootView is not a SmartRefreshLayout this throws ClassCastException, but only after the
      // four lookups above have succeeded.
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView;

      id = R.id.rv_create;
      RecyclerView rvCreate = ViewBindings.findChildViewById(rootView, id);
      if (rvCreate == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.quaronia.base.R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = com.prirara.show.R.id.vp_video_list;
      ViewPager vpVideoList = ViewBindings.findChildViewById(rootView, id);
      if (vpVideoList == null) {
        break missingId;
      }

      return new FragmentCreateBinding((SmartRefreshLayout) rootView, alListener, appLayout,
          ivUpdateVip, llLayout, refreshLayout, rvCreate, tabLayout, toolbar, tvTitle, viewBg,
          vpVideoList);
    }
    // Example: if al_listener through ll_layout are found but rv_create is missing, id holds
    // R.id.rv_create here and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
