/*
 * Holds typed references to seven children of show_fragment_emoticons under a LinearLayout root.
 * inflate builds the layout unattached, adds it to parent only when asked and passes the root to
 * bind. bind looks each child up in field order and throws NullPointerException naming the first
 * id not found. The ids and view types are the same as in MeiliFragmentTab3Binding, and bind never
 * checks which layout the root came from.
 */
package com.quaronia.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.substitute.R;

/**
 * Typed view references for show_fragment_emoticons: the DIY emoticon: preview, picture grid, text and save.
 */
public final class ShowFragmentEmoticonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView diyEmojiImg;

  @NonNull
  public final RecyclerView diyEmojiList;

  @NonNull
  public final RadioButton diyImgBtn;

  @NonNull
  public final TextView diyText;

  @NonNull
  public final TextView diyTextBtn;

  /**
   * Must be an EditText or a subclass of it; another view type under diy_text_hint makes bind
   * throw ClassCastException.
   */
  @NonNull
  public final EditText diyTextHint;

  @NonNull
  public final TextView saveBtn;

  private ShowFragmentEmoticonsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView diyEmojiImg,
      @NonNull RecyclerView diyEmojiList,
      @NonNull RadioButton diyImgBtn,
      @NonNull TextView diyText,
      @NonNull TextView diyTextBtn,
      @NonNull EditText diyTextHint,
      @NonNull TextView saveBtn) {
    this.rootView = rootView;
    this.diyEmojiImg = diyEmojiImg;
    this.diyEmojiList = diyEmojiList;
    this.diyImgBtn = diyImgBtn;
    this.diyText = diyText;
    this.diyTextBtn = diyTextBtn;
    this.diyTextHint = diyTextHint;
    this.saveBtn = saveBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShowFragmentEmoticonsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attach, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShowFragmentEmoticonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false whatever the caller asked, so parent only supplies layout params.
    View root = inflater.inflate(R.layout.show_fragment_emoticons, parent, false);
    if (attachToParent) {
      // Attaching here requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShowFragmentEmoticonsBinding bind(@NonNull View rootView) {
    int id;
    // Each id is stored before its lookup, so a break exits with id on the absent view. If
    // diy_emoji_list is missing, id ends as R.id.diy_emoji_list, and the five lookups after it
    // never run.
    missingId: {
      id = R.id.diy_emoji_img;
      ImageView diyEmojiImg = ViewBindings.findChildViewById(rootView, id);
      if (diyEmojiImg == null) {
        break missingId;
      }

      id = R.id.diy_emoji_list;
      RecyclerView diyEmojiList = ViewBindings.findChildViewById(rootView, id);
      if (diyEmojiList == null) {
        break missingId;
      }

      id = R.id.diy_img_btn;
      // Each result is cast to its local's type on assignment. A diy_img_btn that is not a
      // RadioButton throws ClassCastException rather than breaking out.
      RadioButton diyImgBtn = ViewBindings.findChildViewById(rootView, id);
      if (diyImgBtn == null) {
        break missingId;
      }

      id = R.id.diy_text;
      TextView diyText = ViewBindings.findChildViewById(rootView, id);
      if (diyText == null) {
        break missingId;
      }

      id = R.id.diy_text_btn;
      TextView diyTextBtn = ViewBindings.findChildViewById(rootView, id);
      if (diyTextBtn == null) {
        break missingId;
      }

      id = R.id.diy_text_hint;
      EditText diyTextHint = ViewBindings.findChildViewById(rootView, id);
      if (diyTextHint == null) {
        break missingId;
      }

      id = R.id.save_btn;
      TextView saveBtn = ViewBindings.findChildViewById(rootView, id);
      if (saveBtn == null) {
        break missingId;
      }

      // All seven children are present at this point. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new ShowFragmentEmoticonsBinding((LinearLayout) rootView, diyEmojiImg, diyEmojiList, diyImgBtn, diyText, diyTextBtn, diyTextHint, saveBtn);
    }
    // Runs only after a break, and turns the id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
