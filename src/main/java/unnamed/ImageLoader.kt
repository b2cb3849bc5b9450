/*
 * Every path load goes through request, which returns null when the context is an activity that is
 * finishing or destroyed, and each public method then quietly does nothing. Bitmap, file and
 * resource loads check canLoad themselves. Rounded loads share rounded, which centre-crops before
 * cutting the corners. withResources adds a placeholder or an error image only for non-zero ids.
 * The loadImage overloads, display and its aliases differ only in which of these steps they chain
 * before into.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import java.io.File

/**
 * Loads pictures (URLs, file paths, files, bitmaps, resources) into image views with Glide:
 * plain, circular (optionally with the VIP ring), or with rounded corners. Placeholder and error
 * arguments are resource ids (0 for none); radius and margin are pixels unless named in dp.
 * ImageLoader and ImageLoadHelper are the same loader.
 */
object ImageLoader {
    /**
     * Lets Java callers write ImageLoader.instance.loadImage(...) as with a singleton field; it is
     * the same object.
     */
    @JvmField
    val instance = this

    private const val RING_WIDTH_DP = 2
    /**
     * Parsed once when the object initialises. The ring width is turned from dp into pixels on
     * each call, because that needs a context.
     */
    private val RING_COLOR = Color.parseColor("#FFE1B26B")

    @JvmStatic
    fun loadImage(context: Context, path: String?, imageView: ImageView) {
        // A null request means the activity is finishing or destroyed, and the ?. chain skips the
        // load.
        request(context, path)?.into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, path: String?, imageView: ImageView, isCircle: Boolean) {
        val request = request(context, path) ?: return
        (if (isCircle) request.transform(CircleCrop()) else request).into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, path: String?, imageView: ImageView, placeholder: Int) {
        // One id stands for both placeholder and error, so a failed load looks the same as one
        // still pending; 0 adds neither.
        request(context, path)?.withResources(placeholder, placeholder)?.into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, path: String?, imageView: ImageView, placeholder: Int, error: Int) {
        request(context, path)?.withResources(placeholder, error)?.into(imageView)
    }

    @JvmStatic
    fun loadImage(
        context: Context, path: String?, imageView: ImageView, radius: Int, margin: Int,
        placeholder: Int, error: Int, cornerType: RoundedCornersTransformation.CornerType,
        listener: GlideRequestListener<Drawable>?
    ) {
        request(context, path)
            ?.transform(rounded(radius, margin, cornerType))
            ?.withResources(placeholder, error)
            ?.listener(listener)
            ?.into(imageView)
    }

    @JvmStatic
    fun loadRoundCorner(context: Context, path: String?, imageView: ImageView, radius: Int, margin: Int, placeholder: Int) {
        request(context, path)
            ?.transform(rounded(radius, margin, RoundedCornersTransformation.CornerType.ALL))
            ?.withResources(placeholder, placeholder)
            ?.into(imageView)
    }

    /** Rounded by radiusDp dp on every corner. */
    @JvmStatic
    fun loadRoundedImage(context: Context, path: String?, imageView: ImageView, radiusDp: Int) {
        request(context, path)
            ?.transform(rounded(DensityUtils.dp2px(radiusDp, context), 0, RoundedCornersTransformation.CornerType.ALL))
            ?.into(imageView)
    }

    /** Rounded corners, showing placeholderColor (a colour, 0 for none) while loading. */
    @JvmStatic
    fun loadRoundedImage(
        context: Context, path: String?, imageView: ImageView, placeholderColor: Int,
        radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType
    ) {
        // Here the placeholder is a colour wrapped in a ColorDrawable, not a resource id as in the
        // other overloads. 0 counts as none, so fully transparent black cannot be asked for.
        val request = request(context, path)?.transform(rounded(radius, margin, cornerType)) ?: return
        (if (placeholderColor != 0) request.placeholder(ColorDrawable(placeholderColor)) else request).into(imageView)
    }

    @JvmStatic
    fun loadRoundImage(
        context: Context, path: String?, imageView: ImageView, placeholderColor: Int,
        radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType
    ) = loadRoundedImage(context, path, imageView, placeholderColor, radius, margin, cornerType)

    /** An avatar: circular when asked, with the VIP ring around it when showRing. */
    @JvmStatic
    @JvmOverloads
    fun display(context: Context, path: String?, imageView: ImageView, isCircle: Boolean = false, showRing: Boolean = false) {
        val request = request(context, path) ?: return
        // The order of the branches matters: showRing is honoured only together with isCircle, so
        // display(..., false, true) falls through to the plain load with no ring and no crop.
        when {
            isCircle && showRing ->
                request.transform(CropCircleWithBorderTransformation(DensityUtils.dp2px(RING_WIDTH_DP, context), RING_COLOR))
            isCircle -> request.transform(CircleCrop())
            else -> request
        }.into(imageView)
    }

    @JvmStatic
    fun loadImage(context: Context, path: String?, imageView: ImageView, isCircle: Boolean, showRing: Boolean) =
        display(context, path, imageView, isCircle, showRing)

    @JvmStatic
    fun loadAvatar(context: Context, path: String?, imageView: ImageView, isCircle: Boolean, showRing: Boolean) =
        display(context, path, imageView, isCircle, showRing)

    @JvmStatic
    fun loadBitmap(context: Context, bitmap: Bitmap, imageView: ImageView, placeholder: Int) {
        if (!canLoad(context)) return
        Glide.with(context).load(bitmap).withResources(placeholder, placeholder).into(imageView)
    }

    @JvmStatic
    fun loadFile(context: Context, file: File, imageView: ImageView, listener: GlideRequestListener<Drawable>?) {
        if (!canLoad(context)) return
        Glide.with(context).load(file).listener(listener).into(imageView)
    }

    /** Cover loads for the list players. */
    object ImageLoaderHolder {
        @JvmStatic
        fun load(
            context: Context, path: String?, imageView: ImageView, radius: Int, margin: Int,
            cornerType: RoundedCornersTransformation.CornerType
        ) {
            request(context, path)?.transform(rounded(radius, margin, cornerType))?.into(imageView)
        }

        @JvmStatic
        fun loadResource(
            context: Context, @DrawableRes resId: Int, imageView: ImageView, radius: Int, margin: Int,
            cornerType: RoundedCornersTransformation.CornerType
        ) {
            if (!canLoad(context)) return
            // Resource ids need their own load because request takes a String path, and canLoad is
            // checked here for the same reason.
            Glide.with(context).load(resId).transform(rounded(radius, margin, cornerType)).into(imageView)
        }
    }

    /**
     * Glide.with throws for a destroyed activity. A context that is not an activity, such as the
     * application, always passes.
     */
    private fun canLoad(context: Context): Boolean =
        !(context is Activity && (context.isFinishing || context.isDestroyed))

    private fun request(context: Context, path: String?): RequestBuilder<Drawable>? {
        if (!canLoad(context)) return null
        return Glide.with(context).load(path)
    }

    /**
     * CenterCrop first fits the picture to the view's size and the corners are cut at that size,
     * so the pixel radius matches the view. For example, radius 20 and margin 0 round every chosen
     * corner by 20 px.
     */
    private fun rounded(radius: Int, margin: Int, cornerType: RoundedCornersTransformation.CornerType) =
        MultiTransformation(CenterCrop(), RoundedCornersTransformation(radius, margin, cornerType))

    /**
     * The result of each call is kept in builder; with both ids 0 the request comes back as it was
     * passed in.
     */
    private fun <T> RequestBuilder<T>.withResources(placeholder: Int, error: Int): RequestBuilder<T> {
        var builder = this
        if (placeholder != 0) builder = builder.placeholder(placeholder)
        if (error != 0) builder = builder.error(error)
        return builder
    }
}

/**
 * A second name for the same object.
 */
typealias ImageLoadHelper = ImageLoader
