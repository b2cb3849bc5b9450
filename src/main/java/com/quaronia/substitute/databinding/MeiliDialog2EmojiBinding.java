/*
 * Holds typed references to the four child views of meili_dialog2_emoji. inflate builds the layout
 * without attaching it, adds it to parent only on request and hands the root to bind. bind looks
 * up each child by id in field order and throws NullPointerException naming the first id it cannot
 * find.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.substitute.R;

/**
 * Typed view references for meili_dialog2_emoji: one emoji with close, collect and save.
 */
public final class MeiliDialog2EmojiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView collectBtn;

  @NonNull
  public final ImageView emojiImg;

  @NonNull
  public final TextView saveBtn;

  private MeiliDialog2EmojiBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView closeBtn,
      @NonNull TextView collectBtn,
      @NonNull ImageView emojiImg,
      @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.collectBtn = collectBtn;
    this.emojiImg = emojiImg;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MeiliDialog2EmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MeiliDialog2EmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always passed as false here. parent, when given, only supplies layout
    // params, and the actual attach is the addView below.
    View root = inflater.inflate(R.layout.meili_dialog2_emoji, parent, false);
    // Asking to attach needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MeiliDialog2EmojiBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break leaves id on the missing view. A layout that
    // lacks collect_btn exits with id = R.id.collect_btn, and the message names that resource.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.collect_btn;
      TextView collectBtn = ViewBindings.findChildViewById(rootView, id);
      if (collectBtn == null) {
        break missingId;
      }

      id = R.id.emoji_img;
      ImageView emojiImg = ViewBindings.findChildViewById(rootView, id);
      if (emojiImg == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here, after all four children
      // were found.
      return new MeiliDialog2EmojiBinding((FrameLayout) rootView, closeBtn, collectBtn, emojiImg, saveBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
