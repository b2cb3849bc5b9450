/*
 * Every public loader first asks canLoad and returns without loading for a finishing or destroyed
 * activity. It then builds a Glide request from a path, URL or resource, may add a crop or
 * rounding transform, and loads the result into the ImageView. load only forwards to loadCover.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.quaronia.finevideo.R
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

/** Loads the pictures of the face-swap pages: template covers, avatars and face photos. */
object ActionIconLoader {

    /**
     * Only an Activity context can fail this check; any other context, such as the application's,
     * always passes.
     */
    private fun canLoad(context: Context): Boolean =
        !(context is Activity && (context.isFinishing || context.isDestroyed))

    /** A round face photo with a [borderDp] ring of [borderColor]. */
    @JvmStatic
    fun loadWithBorder(context: Context, path: String?, imageView: ImageView, borderDp: Float, borderColor: Int) {
        if (!canLoad(context)) return
        // Converts the ring width from dp to pixels and drops the fraction with toInt.
        val border = DensityUtils.floatDp2px(borderDp, context).toInt()
        Glide.with(context).load(path)
            .transform(CropCircleWithBorderTransformation(border, borderColor))
            .into(imageView)
    }

    @JvmStatic
    fun loadAvatar(context: Context, path: String?, imageView: ImageView, placeholder: Int, error: Int) {
        if (!canLoad(context)) return
        // Placeholder and error are drawable resource ids: one shows while loading, the other if
        // loading fails.
        Glide.with(context).load(path).placeholder(placeholder).error(error)
            .transform(CircleCrop()).into(imageView)
    }

    @JvmStatic
    fun loadDefaultAvatar(context: Context, imageView: ImageView) {
        if (!canLoad(context)) return
        Glide.with(context).load(R.mipmap.ic_mine_default_avatar).transform(CircleCrop()).into(imageView)
    }

    /** A template cover: the animated one when there is one, else the still; [radius] in px, 0 for none. */
    @JvmStatic
    fun loadCover(context: Context, radius: Int, coverUrl: String?, coverGifUrl: String?, imageView: ImageView) {
        if (!canLoad(context)) return
        // A null or empty coverGifUrl falls back to coverUrl; a non-empty one wins even when
        // coverUrl is set.
        val url = if (coverGifUrl.isNullOrEmpty()) coverUrl else coverGifUrl
        val request = Glide.with(context).load(url)
        (if (radius > 0) request.transform(RoundedCorners(radius)) else request).into(imageView)
    }

    @JvmStatic
    fun load(context: Context, radius: Int, coverUrl: String?, coverGifUrl: String?, imageView: ImageView) =
        loadCover(context, radius, coverUrl, coverGifUrl, imageView)
}
