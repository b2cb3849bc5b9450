/*
 * Binds the magic_fragment_magic_main layout: a ScrollView root and six ImageView children found
 * by id. inflate builds the layout and passes it to bind. bind resolves the children in field
 * order and throws naming the first id absent. Otherwise it passes all six to the private
 * constructor, so every field of a returned instance is non-null, and the root must be a
 * ScrollView for the final cast.
 */
package com.prirara.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.substitute.R;

public final class MagicFragmentMagicMainBinding implements ViewBinding {
  /**
   * Returned by getRoot and never reassigned; it is the view a caller places in a container after
   * the one-argument inflate.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView ivBannerAgeGeneration;

  @NonNull
  public final ImageView ivBannerBabyPredict;

  @NonNull
  public final ImageView ivBannerCartoon;

  @NonNull
  public final ImageView ivBannerImageMatting;

  @NonNull
  public final ImageView ivBannerPretty;

  @NonNull
  public final ImageView ivBannerSwapGender;

  private MagicFragmentMagicMainBinding(@NonNull ScrollView rootView,
      @NonNull ImageView ivBannerAgeGeneration, @NonNull ImageView ivBannerBabyPredict,
      @NonNull ImageView ivBannerCartoon, @NonNull ImageView ivBannerImageMatting,
      @NonNull ImageView ivBannerPretty, @NonNull ImageView ivBannerSwapGender) {
    this.rootView = rootView;
    this.ivBannerAgeGeneration = ivBannerAgeGeneration;
    this.ivBannerBabyPredict = ivBannerBabyPredict;
    this.ivBannerCartoon = ivBannerCartoon;
    this.ivBannerImageMatting = ivBannerImageMatting;
    this.ivBannerPretty = ivBannerPretty;
    this.ivBannerSwapGender = ivBannerSwapGender;
  }

  /**
   * Narrows the return type to ScrollView for callers that need its scrolling methods.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicFragmentMagicMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicFragmentMagicMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false so the result is the ScrollView root and not the parent; parent, when
    // given, only supplies layout params.
    View root = inflater.inflate(R.layout.magic_fragment_magic_main, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MagicFragmentMagicMainBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Example: if only iv_banner_pretty is missing, four lookups succeed, the fifth sets id to
    // iv_banner_pretty and breaks, and iv_banner_swap_gender is never looked up.
    missingId: {
      id = R.id.iv_banner_age_generation;
      ImageView ivBannerAgeGeneration = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerAgeGeneration == null) {
        break missingId;
      }

      id = R.id.iv_banner_baby_predict;
      ImageView ivBannerBabyPredict = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerBabyPredict == null) {
        break missingId;
      }

      id = R.id.iv_banner_cartoon;
      ImageView ivBannerCartoon = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerCartoon == null) {
        break missingId;
      }

      id = R.id.iv_banner_image_matting;
      ImageView ivBannerImageMatting = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerImageMatting == null) {
        break missingId;
      }

      id = R.id.iv_banner_pretty;
      ImageView ivBannerPretty = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerPretty == null) {
        break missingId;
      }

      id = R.id.iv_banner_swap_gender;
      ImageView ivBannerSwapGender = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerSwapGender == null) {
        break missingId;
      }

      // Reached only after all six lookups found a view; the root cast throws ClassCastException
      // if the root is not a ScrollView.
      return new MagicFragmentMagicMainBinding((ScrollView) rootView, ivBannerAgeGeneration,
          ivBannerBabyPredict, ivBannerCartoon, ivBannerImageMatting, ivBannerPretty,
          ivBannerSwapGender);
    }
    // Turns the numeric id of the first missing view into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
