/*
 * Stops and hides the loading view passed in by PopupManager's preview navigation once a cover
 * request ends, whether the image loads or fails.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;

class PreviewLoadCallback implements GlideRequestListener<Drawable> {
    final View loadingView;
    final PopupManager popupManager;

    PreviewLoadCallback(PopupManager popupManager, View loadingView) {
        this.popupManager = popupManager;
        this.loadingView = loadingView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, ImageTarget<Drawable> target, boolean isFirstResource) {
        // Hides the view, then clears its animation. Both callbacks return false, so neither marks
        // the event as handled.
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, ImageTarget<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        loadingView.setVisibility(View.GONE);
        loadingView.clearAnimation();
        return false;
    }
}
