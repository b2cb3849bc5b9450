/*
 * Draws an animated focus indicator for the camera view. onAttach inflates a layout and keeps its
 * container and fill views, which both focus callbacks then animate, so onAttach must run first.
 * When focus starts, the container shrinks while the fill grows. A successful end fades both out;
 * a failed end collapses the fill and re-enlarges the container before fading it after a pause.
 * Both callbacks ignore focus runs with the METHOD trigger.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.PointF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.otaliastudios.cameraview.R;
import com.otaliastudios.cameraview.markers.AutoFocusTrigger;

/**
 * Implementation of {@link FocusMarkerHandler} that shows a container and a fill
 * view, animated when focusing starts and when it ends.
 */
public class AutoFocusMarker implements com.otaliastudios.cameraview.markers.AutoFocusMarker {

    /**
     * Animates scale on both axes and alpha together. Passing a null listener also replaces any
     * listener an earlier call left on this view's animator, so a stale end callback cannot fire.
     */
    private static void animateView(@NonNull View view,
                                    float scale,
                                    float alpha,
                                    long duration,
                                    long delay,
                                    @Nullable Animator.AnimatorListener listener) {
        ViewPropertyAnimator animator = view.animate()
                .scaleX(scale)
                .scaleY(scale)
                .alpha(alpha)
                .setDuration(duration)
                .setStartDelay(delay)
                .setListener(listener);

        animator.start();
    }

    @VisibleForTesting
    View containerView;
    @VisibleForTesting
    View fillView;

    @Override
    @Nullable
    public View onAttach(@NonNull Context context, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, so the root comes back unattached for the caller to
        // add to the parent.
        View rootView = LayoutInflater.from(context).inflate(R.layout.cameraview_layout_focus_marker, parent, false);

        containerView = rootView.findViewById(R.id.focusMarkerContainer);
        fillView = rootView.findViewById(R.id.focusMarkerFill);

        return rootView;
    }

    @Override
    public void onAutoFocusEnd(@NonNull AutoFocusTrigger trigger, boolean success, @NonNull PointF where) {
        if (trigger == AutoFocusTrigger.METHOD) return;

        if (success) {
            animateView(containerView, 1f, 0f, 500, 0, null);
            animateView(fillView, 1f, 0f, 500, 0, null);
        } else {
            // On failure the fill shrinks away while the container grows back to 1.36 and stays
            // opaque; once that 500 ms run ends, the listener waits 1000 ms and then fades the
            // container over 200 ms at the same scale.
            animateView(fillView, 0f, 0f, 500, 0, null);
            animateView(containerView, 1.36f, 1f, 500, 0, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    animateView(containerView, 1.36f, 0f, 200, 1000, null);
                }
            });
        }
    }

    @Override
    public void onAutoFocusStart(@NonNull AutoFocusTrigger trigger, @NonNull PointF where) {
        if (trigger == AutoFocusTrigger.METHOD) return;

        containerView.clearAnimation();
        fillView.clearAnimation();

        // Resets to the start pose (container at 1.36, fill at 0, both opaque) so every run begins
        // alike whatever an earlier animation left; the 300 ms animation then brings both to scale
        // 1.
        containerView.setScaleX(1.36f);
        containerView.setScaleY(1.36f);
        containerView.setAlpha(1f);

        fillView.setScaleX(0f);
        fillView.setScaleY(0f);
        fillView.setAlpha(1f);

        animateView(containerView, 1f, 1f, 300, 0, null);
        animateView(fillView, 1f, 1f, 300, 0, null);
    }
}
