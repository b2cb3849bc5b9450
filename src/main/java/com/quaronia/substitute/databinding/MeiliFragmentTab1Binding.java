/*
 * Holds typed references to the three RecyclerViews under the NestedScrollView root of
 * meili_fragment_tab1. inflate builds the layout unattached, adds it to parent only when asked and
 * passes the root to bind. bind checks hot_img_list, like_img_list and static_emoji_list in that
 * order and stops at the first one missing.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.substitute.R;

/**
 * Typed view references for meili_fragment_tab1: the hot, liked and pack emoji lists.
 */
public final class MeiliFragmentTab1Binding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView hotImgList;

  @NonNull
  public final RecyclerView likeImgList;

  @NonNull
  public final RecyclerView staticEmojiList;

  private MeiliFragmentTab1Binding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView hotImgList,
      @NonNull RecyclerView likeImgList,
      @NonNull RecyclerView staticEmojiList) {
    this.rootView = rootView;
    this.hotImgList = hotImgList;
    this.likeImgList = likeImgList;
    this.staticEmojiList = staticEmojiList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliFragmentTab1Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach. Without a parent, the root's own layout params from
    // the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliFragmentTab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.meili_fragment_tab1, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliFragmentTab1Binding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view, so the message names it. For
    // example, a missing like_img_list is reported even though hot_img_list was found first.
    missingId: {
      id = R.id.hot_img_list;
      RecyclerView hotImgList = ViewBindings.findChildViewById(rootView, id);
      if (hotImgList == null) {
        break missingId;
      }

      id = R.id.like_img_list;
      RecyclerView likeImgList = ViewBindings.findChildViewById(rootView, id);
      if (likeImgList == null) {
        break missingId;
      }

      id = R.id.static_emoji_list;
      RecyclerView staticEmojiList = ViewBindings.findChildViewById(rootView, id);
      if (staticEmojiList == null) {
        break missingId;
      }

      // Casting to NestedScrollView throws ClassCastException if the layout's root is another
      // type.
      return new MeiliFragmentTab1Binding((NestedScrollView) rootView, hotImgList, likeImgList, staticEmojiList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
