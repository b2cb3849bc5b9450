/*
 * Inflates or wraps the activity_image_edit layout and holds typed references to eight of its
 * views, with the RelativeLayout root kept apart and returned by getRoot. Both inflate overloads
 * funnel into bind. bind looks each child up by id in a fixed order and either builds the binding
 * or throws, naming the first absent id. View ids come from the imported com.prirara.show.R, while
 * the layout itself is taken from com.quaronia.finevideo.R. The constructor is private and bind is
 * the only caller, so every field is non-null once a binding exists.
 */
package com.quaronia.finevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirara.show.R;

/**
 * 图片编辑
 */
public final class ActivityImageEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnMake;

    @NonNull
    public final FrameLayout flContainer;

    @NonNull
    public final FrameLayout flMaterial;

    /**
     * The same object as the root, not a child: bind assigns it by casting rootView rather than by
     * an id lookup.
     */
    @NonNull
    public final RelativeLayout rlVideoEdit;

    @NonNull
    public final RecyclerView rvMaterials;

    @NonNull
    public final NestedScrollView scrollview;

    @NonNull
    public final TextView tvAuthor;

    @NonNull
    public final TextView tvReplaceTips;

    /**
     * Private, so the only way to get an instance is through bind, after every lookup has
     * succeeded.
     */
    private ActivityImageEditBinding(@NonNull RelativeLayout rootView, @NonNull Button btnMake,
            @NonNull FrameLayout flContainer, @NonNull FrameLayout flMaterial,
            @NonNull RelativeLayout rlVideoEdit, @NonNull RecyclerView rvMaterials,
            @NonNull NestedScrollView scrollview, @NonNull TextView tvAuthor,
            @NonNull TextView tvReplaceTips) {
        this.rootView = rootView;
        this.btnMake = btnMake;
        this.flContainer = flContainer;
        this.flMaterial = flMaterial;
        this.rlVideoEdit = rlVideoEdit;
        this.rvMaterials = rvMaterials;
        this.scrollview = scrollview;
        this.tvAuthor = tvAuthor;
        this.tvReplaceTips = tvReplaceTips;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no parent layout params and is left
        // detached.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, since addView is called on it.
     */
    @NonNull
    public static ActivityImageEditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false here lets the parent supply layout params while leaving the attach to the
        // explicit addView below, so the view is added at most once.
        View root = inflater.inflate(com.quaronia.finevideo.R.layout.activity_image_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException if a required id is not found under rootView. A root that holds
     * btn_make, fl_container and fl_material but is not a RelativeLayout fails with
     * ClassCastException at the cast below.
     */
    @NonNull
    public static ActivityImageEditBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        missingId: {
            id = R.id.btn_make;
            Button btnMake = ViewBindings.findChildViewById(rootView, id);
            if (btnMake == null) {
                break missingId;
            }

            id = R.id.fl_container;
            FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
            if (flContainer == null) {
                break missingId;
            }

            id = R.id.fl_material;
            FrameLayout flMaterial = ViewBindings.findChildViewById(rootView, id);
            if (flMaterial == null) {
                break missingId;
            }

            // This cast runs after the first three lookups and before the rest, so a wrong root
            // type is reported here rather than through the missing-id path.
            RelativeLayout rlVideoEdit = (RelativeLayout) rootView;

            id = R.id.rv_materials;
            RecyclerView rvMaterials = ViewBindings.findChildViewById(rootView, id);
            if (rvMaterials == null) {
                break missingId;
            }

            id = R.id.scrollview;
            NestedScrollView scrollview = ViewBindings.findChildViewById(rootView, id);
            if (scrollview == null) {
                break missingId;
            }

            id = R.id.tv_author;
            TextView tvAuthor = ViewBindings.findChildViewById(rootView, id);
            if (tvAuthor == null) {
                break missingId;
            }

            id = R.id.tv_replace_tips;
            TextView tvReplaceTips = ViewBindings.findChildViewById(rootView, id);
            if (tvReplaceTips == null) {
                break missingId;
            }

            return new ActivityImageEditBinding((RelativeLayout) rootView, btnMake, flContainer,
                    flMaterial, rlVideoEdit, rvMaterials, scrollview, tvAuthor, tvReplaceTips);
        }
        // For example, if rv_materials is the first view not found, id still holds
        // R.id.rv_materials and the message ends with its resource name, of the form
        // package:id/rv_materials.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
