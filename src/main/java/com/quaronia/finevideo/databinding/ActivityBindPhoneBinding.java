/*
 * Wraps the phone sign-in layout in typed fields for its close icon, title, two input fields,
 * get-code control and bind button. inflate creates the tree from the layout and gives its root to
 * bind, which looks up the six ids one after another. The first id not found ends the search and
 * becomes the message of a NullPointerException. When all six are found, they are stored once in
 * final fields.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for activity_bind_phone, sign-in or binding with a phone and an SMS code.
 */
public final class ActivityBindPhoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivLoginClose;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final EditText etLoginPhone;

  @NonNull
  public final EditText etLoginPhoneCode;

  @NonNull
  public final TextView tvLoginGetCode;

  @NonNull
  public final TextView btnBind;

  private ActivityBindPhoneBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivLoginClose, @NonNull TextView tvTitle, @NonNull EditText etLoginPhone, @NonNull EditText etLoginPhoneCode, @NonNull TextView tvLoginGetCode, @NonNull TextView btnBind) {
    this.rootView = rootView;
    this.ivLoginClose = ivLoginClose;
    this.tvTitle = tvTitle;
    this.etLoginPhone = etLoginPhone;
    this.etLoginPhoneCode = etLoginPhoneCode;
    this.tvLoginGetCode = tvLoginGetCode;
    this.btnBind = btnBind;
  }

  /**
   * Gives back the LinearLayout that bind received, cast to that type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This is the single-argument inflate that BaseVBActivity looks up by reflection, so its name
   * and parameters must stay as they are.
   */
  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBindPhoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so a given parent only lends layout parameters; with
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.activity_bind_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBindPhoneBinding bind(@NonNull View rootView) {
    int id;
    // Each absent view breaks out of this block with id unchanged, so the error names the first
    // absent one in this order; if both et_login_phone and btn_bind are absent, it names
    // et_login_phone.
    missingId: {
      id = R.id.iv_login_close;
      ImageView ivLoginClose = ViewBindings.findChildViewById(rootView, id);
      if (ivLoginClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.et_login_phone;
      EditText etLoginPhone = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhone == null) {
        break missingId;
      }

      id = R.id.et_login_phone_code;
      EditText etLoginPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (etLoginPhoneCode == null) {
        break missingId;
      }

      id = R.id.tv_login_get_code;
      TextView tvLoginGetCode = ViewBindings.findChildViewById(rootView, id);
      if (tvLoginGetCode == null) {
        break missingId;
      }

      id = R.id.btn_bind;
      // btn_bind is looked up as a TextView, so any view class that extends TextView satisfies
      // this lookup.
      TextView btnBind = ViewBindings.findChildViewById(rootView, id);
      if (btnBind == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityBindPhoneBinding((LinearLayout) rootView, ivLoginClose, tvTitle, etLoginPhone, etLoginPhoneCode, tvLoginGetCode, btnBind);
    }
    // getResourceName turns the int id into its readable name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
