/*
 * Exposes the update dialog's five text views as fields over a LinearLayout root: version,
 * content, file size, confirm and cancel. Callers can inflate through either overload or pass an
 * existing tree to bind. Every path builds the object in bind, which looks up the five ids in
 * order and throws on the first that is absent, so no field of a returned binding is null.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quaronia.finevideo.R;

/**
 * Binding for dialog_new_version, the update offer.
 */
public final class DialogNewVersionBinding implements ViewBinding {
  /**
   * The same object getRoot returns; every other field is one of its descendants.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvUpdateVersion;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvFilesize;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCancel;

  private DialogNewVersionBinding(@NonNull LinearLayout rootView, @NonNull TextView tvUpdateVersion, @NonNull TextView tvContent, @NonNull TextView tvFilesize, @NonNull TextView tvConfirm, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.tvUpdateVersion = tvUpdateVersion;
    this.tvContent = tvContent;
    this.tvFilesize = tvFilesize;
    this.tvConfirm = tvConfirm;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewVersionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so the value handed to bind is always the
    // inflated root. Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_new_version, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewVersionBinding bind(@NonNull View rootView) {
    int id;
    // Example: with tv_filesize absent, the first two lookups succeed. The third sets id to
    // tv_filesize's id and breaks, and the last two lookups are skipped.
    missingId: {
      id = R.id.tv_update_version;
      TextView tvUpdateVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateVersion == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_filesize;
      TextView tvFilesize = ViewBindings.findChildViewById(rootView, id);
      if (tvFilesize == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      return new DialogNewVersionBinding((LinearLayout) rootView, tvUpdateVersion, tvContent, tvFilesize, tvConfirm, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
