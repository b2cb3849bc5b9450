/*
 * Binds the face-detail layout to typed fields. inflate builds the view tree from
 * fragment_face_detail and hands it to bind, which looks up twenty-three required descendants by
 * ID and passes them, with the root, to the private constructor. Callers reach the views through
 * the public final fields and reach the tree through getRoot. If any child ID is absent, bind
 * throws instead of returning a partly filled object, so every field of a constructed binding
 * holds a view.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.prirara.show.R;
import com.quaronia.finevideo.ui.widget.paly.CommonVideoView;

public final class FragmentFaceDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; its declared type
   * matches the cast that bind applies to the view it receives.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public child field is final and set once by the constructor to the view that bind found
   * under the matching ID, so it stays valid for the life of this binding.
   */
  @NonNull
  public final Button btnMake;

  @NonNull
  public final ConstraintLayout clDualFaceContainer;

  @NonNull
  public final CommonVideoView cvvVideo;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivCollect;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivDualFaceExample0;

  @NonNull
  public final ImageView ivDualFaceExample1;

  @NonNull
  public final ImageView ivDualFaceReplaceIcon0;

  @NonNull
  public final ImageView ivDualFaceReplaceIcon1;

  @NonNull
  public final ImageView ivDualFaceUser0;

  @NonNull
  public final ImageView ivDualFaceUser1;

  @NonNull
  public final ImageView ivSelectMaterialTips;

  @NonNull
  public final LottieAnimationView lavDualFaceUser0;

  @NonNull
  public final LottieAnimationView lavDualFaceUser1;

  @NonNull
  public final LottieAnimationView lavSelectMaterial;

  @NonNull
  public final LinearLayout llFaceListManage;

  @NonNull
  public final LinearLayout llUserInfo;

  @NonNull
  public final NestedScrollView nsvSelectedFaceContainer;

  @NonNull
  public final RecyclerView rvSelectedMaterial;

  @NonNull
  public final Space spaceDetail;

  @NonNull
  public final TextView tvNickname;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so none of the
   * arguments is null; bind must pass them in this exact parameter order.
   */
  private FragmentFaceDetailBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnMake,
      @NonNull ConstraintLayout clDualFaceContainer, @NonNull CommonVideoView cvvVideo,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivBack, @NonNull ImageView ivCollect,
      @NonNull ImageView ivCover, @NonNull ImageView ivDualFaceExample0,
      @NonNull ImageView ivDualFaceExample1, @NonNull ImageView ivDualFaceReplaceIcon0,
      @NonNull ImageView ivDualFaceReplaceIcon1, @NonNull ImageView ivDualFaceUser0,
      @NonNull ImageView ivDualFaceUser1, @NonNull ImageView ivSelectMaterialTips,
      @NonNull LottieAnimationView lavDualFaceUser0, @NonNull LottieAnimationView lavDualFaceUser1,
      @NonNull LottieAnimationView lavSelectMaterial, @NonNull LinearLayout llFaceListManage,
      @NonNull LinearLayout llUserInfo, @NonNull NestedScrollView nsvSelectedFaceContainer,
      @NonNull RecyclerView rvSelectedMaterial, @NonNull Space spaceDetail,
      @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.btnMake = btnMake;
    this.clDualFaceContainer = clDualFaceContainer;
    this.cvvVideo = cvvVideo;
    this.ivAvatar = ivAvatar;
    this.ivBack = ivBack;
    this.ivCollect = ivCollect;
    this.ivCover = ivCover;
    this.ivDualFaceExample0 = ivDualFaceExample0;
    this.ivDualFaceExample1 = ivDualFaceExample1;
    this.ivDualFaceReplaceIcon0 = ivDualFaceReplaceIcon0;
    this.ivDualFaceReplaceIcon1 = ivDualFaceReplaceIcon1;
    this.ivDualFaceUser0 = ivDualFaceUser0;
    this.ivDualFaceUser1 = ivDualFaceUser1;
    this.ivSelectMaterialTips = ivSelectMaterialTips;
    this.lavDualFaceUser0 = lavDualFaceUser0;
    this.lavDualFaceUser1 = lavDualFaceUser1;
    this.lavSelectMaterial = lavSelectMaterial;
    this.llFaceListManage = llFaceListManage;
    this.llUserInfo = llUserInfo;
    this.nsvSelectedFaceContainer = nsvSelectedFaceContainer;
    this.rvSelectedMaterial = rvSelectedMaterial;
    this.spaceDetail = spaceDetail;
    this.tvNickname = tvNickname;
  }

  /**
   * Returns the same view object that was passed to bind, typed as ConstraintLayout rather than
   * plain View.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build layout params from, so the root's own
   * layout_width and layout_height attributes are not applied until it is added to a container.
   */
  @NonNull
  public static FragmentFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always called with attachToRoot false. The parent only supplies layout
    // params here, and any attaching happens separately below, so root is always the new layout
    // root and never the parent.
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_face_detail, parent, false);
    // When attachToParent is true, parent must be non-null, otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after the attach, so if an ID is missing the exception is thrown while the new
    // root is already a child of parent.
    return bind(root);
  }

  /**
   * Accepts the root of a tree built from this layout. The root is cast to ConstraintLayout only
   * in the final return, so a root of another type throws ClassCastException after all the lookups
   * have passed.
   */
  @NonNull
  public static FragmentFaceDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // Breaking out of this labeled block skips the return and falls through to the error report
    // below, with id still holding the ID whose lookup failed; for example, if iv_back is missing,
    // the break at its check leaves id set to R.id.iv_back and the message names that ID.
    missingId: {
      // This ID and iv_back are resolved through the imported R class, while every other ID uses
      // the fully qualified finevideo R class; all of them must match IDs present in the inflated
      // layout.
      id = R.id.btn_make;
      // findChildViewById searches the root's descendants and returns null rather than throwing
      // when nothing matches, which is what lets each null check below detect a missing view.
      Button btnMake = ViewBindings.findChildViewById(rootView, id);
      if (btnMake == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.cl_dual_face_container;
      ConstraintLayout clDualFaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (clDualFaceContainer == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.cvv_video;
      CommonVideoView cvvVideo = ViewBindings.findChildViewById(rootView, id);
      if (cvvVideo == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_dual_face_example_0;
      ImageView ivDualFaceExample0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceExample0 == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_dual_face_example_1;
      ImageView ivDualFaceExample1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceExample1 == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_dual_face_replace_icon_0;
      ImageView ivDualFaceReplaceIcon0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceReplaceIcon0 == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_dual_face_replace_icon_1;
      ImageView ivDualFaceReplaceIcon1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceReplaceIcon1 == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_dual_face_user_0;
      ImageView ivDualFaceUser0 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceUser0 == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_dual_face_user_1;
      ImageView ivDualFaceUser1 = ViewBindings.findChildViewById(rootView, id);
      if (ivDualFaceUser1 == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_select_material_tips;
      ImageView ivSelectMaterialTips = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectMaterialTips == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.lav_dual_face_user_0;
      LottieAnimationView lavDualFaceUser0 = ViewBindings.findChildViewById(rootView, id);
      if (lavDualFaceUser0 == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.lav_dual_face_user_1;
      LottieAnimationView lavDualFaceUser1 = ViewBindings.findChildViewById(rootView, id);
      if (lavDualFaceUser1 == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.lav_select_material;
      LottieAnimationView lavSelectMaterial = ViewBindings.findChildViewById(rootView, id);
      if (lavSelectMaterial == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.ll_face_list_manage;
      LinearLayout llFaceListManage = ViewBindings.findChildViewById(rootView, id);
      if (llFaceListManage == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.ll_user_info;
      LinearLayout llUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (llUserInfo == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.nsv_selected_face_container;
      NestedScrollView nsvSelectedFaceContainer = ViewBindings.findChildViewById(rootView, id);
      if (nsvSelectedFaceContainer == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.rv_selected_material;
      RecyclerView rvSelectedMaterial = ViewBindings.findChildViewById(rootView, id);
      if (rvSelectedMaterial == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.space_detail;
      Space spaceDetail = ViewBindings.findChildViewById(rootView, id);
      if (spaceDetail == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // Reached only when every lookup above has returned a view; the cast assumes the layout's
      // root is a ConstraintLayout.
      return new FragmentFaceDetailBinding((ConstraintLayout) rootView, btnMake,
          clDualFaceContainer, cvvVideo, ivAvatar, ivBack, ivCollect, ivCover, ivDualFaceExample0,
          ivDualFaceExample1, ivDualFaceReplaceIcon0, ivDualFaceReplaceIcon1, ivDualFaceUser0,
          ivDualFaceUser1, ivSelectMaterialTips, lavDualFaceUser0, lavDualFaceUser1,
          lavSelectMaterial, llFaceListManage, llUserInfo, nsvSelectedFaceContainer,
          rvSelectedMaterial, spaceDetail, tvNickname);
    }
    // Turns the numeric ID into its package:type/name form for the message; getResourceName itself
    // throws Resources.NotFoundException if the ID is not defined in these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The absence is reported at bind time as a NullPointerException, so the caller never receives
    // a binding that holds a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
