/*
 * Binds the magic_dialog_baby_predict_toast layout, whose root is itself a TextView. Unlike the
 * bind methods that search children by id, this bind does no lookup: it casts the root and stores
 * it as both rootView and tvToast.
 */
package com.prirara.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prirara.show.substitute.R;

public final class MagicDialogBabyPredictToastBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvToast;

  private MagicDialogBabyPredictToastBinding(@NonNull TextView rootView, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicDialogBabyPredictToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicDialogBabyPredictToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.magic_dialog_baby_predict_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicDialogBabyPredictToastBinding bind(@NonNull View rootView) {
    // An explicit check, because no id lookup would otherwise catch a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvToast and getRoot() are the same object; a root of any other type throws
    // ClassCastException.
    TextView tvToast = (TextView) rootView;

    return new MagicDialogBabyPredictToastBinding((TextView) rootView, tvToast);
  }
}
