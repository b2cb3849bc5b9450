/*
 * Gives typed references to the views of the magic_activity_image_matting_detail layout, so
 * callers skip repeated id lookups. Either inflate overload creates the layout and passes its root
 * to bind. bind finds fourteen child views by id in a fixed order and hands them, with the root
 * cast to ConstraintLayout, to the private constructor. If any lookup comes back null, bind throws
 * rather than build a partial object, so every public field of a returned instance is non-null.
 * The fields are final and set only in the constructor, so they point at the views that were found
 * when bind ran.
 */
package com.prirara.show.substitute.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.substitute.R;
import com.prirara.show.substitute.main.imagematting.stickerview.MagicImageMattingView;
import com.noober.background.view.BLConstraintLayout;
import com.noober.background.view.BLTextView;

public final class MagicActivityImageMattingDetailBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BLConstraintLayout clBottomOptions;

  @NonNull
  public final MagicImageMattingView cvImage;

  @NonNull
  public final FrameLayout flAdContainer;

  @NonNull
  public final FrameLayout flImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackgroundImage;

  @NonNull
  public final ImageView ivForegroundImage;

  @NonNull
  public final ImageView ivLoading;

  @NonNull
  public final LinearLayout llMaking;

  @NonNull
  public final RecyclerView rvImageList;

  @NonNull
  public final RecyclerView rvTabList;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final BLTextView tvAddImage;

  @NonNull
  public final BLTextView tvConfirm;

  /**
   * Private, so instances come only from bind, which has already null-checked each argument; it
   * only stores references and does no lookups.
   */
  private MagicActivityImageMattingDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BLConstraintLayout clBottomOptions, @NonNull MagicImageMattingView cvImage,
      @NonNull FrameLayout flAdContainer, @NonNull FrameLayout flImage, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackgroundImage, @NonNull ImageView ivForegroundImage,
      @NonNull ImageView ivLoading, @NonNull LinearLayout llMaking,
      @NonNull RecyclerView rvImageList, @NonNull RecyclerView rvTabList,
      @NonNull Space spaceBottom, @NonNull BLTextView tvAddImage, @NonNull BLTextView tvConfirm) {
    this.rootView = rootView;
    this.clBottomOptions = clBottomOptions;
    this.cvImage = cvImage;
    this.flAdContainer = flAdContainer;
    this.flImage = flImage;
    this.ivBack = ivBack;
    this.ivBackgroundImage = ivBackgroundImage;
    this.ivForegroundImage = ivForegroundImage;
    this.ivLoading = ivLoading;
    this.llMaking = llMaking;
    this.rvImageList = rvImageList;
    this.rvTabList = rvTabList;
    this.spaceBottom = spaceBottom;
    this.tvAddImage = tvAddImage;
    this.tvConfirm = tvConfirm;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MagicActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and stays detached; the
    // caller must add getRoot() to a window or view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MagicActivityImageMattingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater is always told not to attach, and parent is passed only so the root's layout
    // params are made for that container. Attaching by hand below means bind always receives the
    // layout root, not the parent that an attaching inflate would return.
    View root = inflater.inflate(R.layout.magic_activity_image_matting_detail, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent, since addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree holds the expected ids, not only one made by inflate; the root
   * must be a ConstraintLayout or the cast at construction throws ClassCastException.
   */
  @NonNull
  public static MagicActivityImageMattingDetailBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each step writes the id before its lookup, so after a break id names the view that failed.
    // Lookups run in field order, so if tv_add_image and tv_confirm are both absent the message
    // names tv_add_image, the first one reached.
    missingId: {
      id = R.id.cl_bottom_options;
      BLConstraintLayout clBottomOptions = ViewBindings.findChildViewById(rootView, id);
      if (clBottomOptions == null) {
        break missingId;
      }

      id = R.id.cv_image;
      MagicImageMattingView cvImage = ViewBindings.findChildViewById(rootView, id);
      if (cvImage == null) {
        break missingId;
      }

      id = R.id.fl_ad_container;
      FrameLayout flAdContainer = ViewBindings.findChildViewById(rootView, id);
      if (flAdContainer == null) {
        break missingId;
      }

      id = R.id.fl_image;
      FrameLayout flImage = ViewBindings.findChildViewById(rootView, id);
      if (flImage == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_background_image;
      ImageView ivBackgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivBackgroundImage == null) {
        break missingId;
      }

      id = R.id.iv_foreground_image;
      ImageView ivForegroundImage = ViewBindings.findChildViewById(rootView, id);
      if (ivForegroundImage == null) {
        break missingId;
      }

      id = R.id.iv_loading;
      ImageView ivLoading = ViewBindings.findChildViewById(rootView, id);
      if (ivLoading == null) {
        break missingId;
      }

      id = R.id.ll_making;
      LinearLayout llMaking = ViewBindings.findChildViewById(rootView, id);
      if (llMaking == null) {
        break missingId;
      }

      id = R.id.rv_image_list;
      RecyclerView rvImageList = ViewBindings.findChildViewById(rootView, id);
      if (rvImageList == null) {
        break missingId;
      }

      id = R.id.rv_tab_list;
      RecyclerView rvTabList = ViewBindings.findChildViewById(rootView, id);
      if (rvTabList == null) {
        break missingId;
      }

      id = R.id.space_bottom;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.tv_add_image;
      BLTextView tvAddImage = ViewBindings.findChildViewById(rootView, id);
      if (tvAddImage == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      BLTextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups found a view.
      return new MagicActivityImageMattingDetailBinding((ConstraintLayout) rootView, clBottomOptions,
          cvImage, flAdContainer, flImage, ivBack, ivBackgroundImage, ivForegroundImage, ivLoading,
          llMaking, rvImageList, rvTabList, spaceBottom, tvAddImage, tvConfirm);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
