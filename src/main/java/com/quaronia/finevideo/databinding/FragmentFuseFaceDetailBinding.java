/*
 * Binds the fuse-face-detail layout. inflate builds the tree from fragment_fuse_face_detail, and
 * bind resolves the required children by ID and hands them, with the root, to the private
 * constructor. clContainer is not looked up like the other children; it is the root itself, so
 * clContainer and getRoot return the same object. A missing child makes bind throw, so a
 * constructed binding never holds a null field.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;
import com.telmeno.core.adcore.ad.view.RoundImageView;

public final class FragmentFuseFaceDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSelectPic;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final ImageView ivCollect;

  /**
   * Typed as RoundImageView, so the view under iv_cover must be that class or a subclass;
   * otherwise the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final RoundImageView ivCover;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout llDetailBottom;

  @NonNull
  public final LinearLayout llDetailUserinfo;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView tvVipTips;

  private FragmentFuseFaceDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSelectPic, @NonNull ConstraintLayout clContainer,
      @NonNull ImageView ivCollect, @NonNull RoundImageView ivCover, @NonNull ImageView ivHead,
      @NonNull LinearLayout llDetailBottom, @NonNull LinearLayout llDetailUserinfo,
      @NonNull TextView tvUsername, @NonNull TextView tvVipTips) {
    this.rootView = rootView;
    this.btnSelectPic = btnSelectPic;
    this.clContainer = clContainer;
    this.ivCollect = ivCollect;
    this.ivCover = ivCover;
    this.ivHead = ivHead;
    this.llDetailBottom = llDetailBottom;
    this.llDetailUserinfo = llDetailUserinfo;
    this.tvUsername = tvUsername;
    this.tvVipTips = tvVipTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false. It is handed to the inflater for layout
   * params, and the root is attached to it separately, only when requested.
   */
  @NonNull
  public static FragmentFuseFaceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(com.quaronia.finevideo.R.layout.fragment_fuse_face_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFuseFaceDetailBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    // A break inside this block jumps to the error report after it, where id names the lookup that
    // failed.
    missingId: {
      id = R.id.btn_select_pic;
      Button btnSelectPic = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectPic == null) {
        break missingId;
      }

      // The container is the root view itself, so no lookup happens and id keeps the previous
      // value. If the root is not a ConstraintLayout, this cast throws ClassCastException rather
      // than the missing-view error.
      ConstraintLayout clContainer = (ConstraintLayout) rootView;

      id = com.quaronia.finevideo.R.id.iv_collect;
      ImageView ivCollect = ViewBindings.findChildViewById(rootView, id);
      if (ivCollect == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_cover;
      RoundImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.ll_detail_bottom;
      LinearLayout llDetailBottom = ViewBindings.findChildViewById(rootView, id);
      if (llDetailBottom == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.ll_detail_userinfo;
      LinearLayout llDetailUserinfo = ViewBindings.findChildViewById(rootView, id);
      if (llDetailUserinfo == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tv_username;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = com.quaronia.finevideo.R.id.tv_vip_tips;
      TextView tvVipTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVipTips == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. rootView is passed twice, once as the
      // private root and once as clContainer.
      return new FragmentFuseFaceDetailBinding((ConstraintLayout) rootView, btnSelectPic,
          clContainer, ivCollect, ivCover, ivHead, llDetailBottom, llDetailUserinfo, tvUsername,
          tvVipTips);
    }
    // Converts the failed ID into its resource name for the message; for example, a missing
    // tv_vip_tips yields a name ending in id/tv_vip_tips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
