/*
 * Gives typed access to the views of the magic_item_play_way_edit layout. Both inflate overloads
 * inflate the layout and pass its root to bind. bind looks up each required child by id and builds
 * the binding, or throws naming the first id it could not find. The fields are final and are set
 * only in the private constructor.
 */
package com.prirara.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.substitute.R;

/**
 * Typed view references for magic_item_play_way_edit, one tile of the play-way type strip.
 */
public final class MagicItemPlayWayEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final FrameLayout maskLayout;

  @NonNull
  public final TextView nameText;

  private MagicItemPlayWayEditBinding(@NonNull ConstraintLayout rootView, @NonNull View bgView,
      @NonNull ImageView itemImage, @NonNull FrameLayout maskLayout, @NonNull TextView nameText) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.itemImage = itemImage;
    this.maskLayout = maskLayout;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicItemPlayWayEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach false and added here only when asked. So attachToParent
    // true needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.magic_item_play_way_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicItemPlayWayEditBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored in id before its lookup, so on a break id holds the missing view. The
    // checks run in the order bg_view, item_image, mask_layout, name_text, so only the first
    // missing one is named.
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.item_image;
      ImageView itemImage = ViewBindings.findChildViewById(rootView, id);
      if (itemImage == null) {
        break missingId;
      }

      id = R.id.mask_layout;
      FrameLayout maskLayout = ViewBindings.findChildViewById(rootView, id);
      if (maskLayout == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new MagicItemPlayWayEditBinding((ConstraintLayout) rootView, bgView, itemImage,
          maskLayout, nameText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
