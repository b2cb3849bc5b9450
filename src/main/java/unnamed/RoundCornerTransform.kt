/*
 * Turns a loaded image into a centre-cropped bitmap whose chosen corners are rounded, for use as a
 * Glide transformation. transform, the cache key and equals all read the same corners array. Call
 * setCorners before handing the instance to Glide, because changing the array later also changes
 * what the instance equals.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/**
 * Both aliases name the same class, so code using either one gets identical output and identical
 * cache keys.
 */
typealias CornerTransform = RoundCornerTransform
typealias RoundedTransform = RoundCornerTransform

/**
 * Glide transformation: centre-crops to the target size and rounds the chosen corners with the
 * given radius in pixels (setCorners picks top-left, top-right, bottom-left, bottom-right).
 */
class RoundCornerTransform(context: Context, private val radius: Int) : BitmapTransformation() {
    /**
     * All four flags start true, so an instance whose setCorners is never called rounds every
     * corner.
     */
    private val corners = booleanArrayOf(true, true, true, true)

    fun setCorners(leftTop: Boolean, rightTop: Boolean, leftBottom: Boolean, rightBottom: Boolean) {
        corners[0] = leftTop
        corners[1] = rightTop
        corners[2] = leftBottom
        corners[3] = rightBottom
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        // The image is cropped first, so the result is exactly outWidth by outHeight and the
        // radius is measured on that final size.
        val source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        val result = pool.get(source.width, source.height, Bitmap.Config.ARGB_8888)
        result.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val r = radius.toFloat()
        fun c(on: Boolean) = if (on) r else 0f
        // addRoundRect takes x,y radius pairs clockwise from top-left, so bottom-right
        // (corners[3]) comes before bottom-left (corners[2]). Example: radius 12 with
        // setCorners(true, true, false, false) gives 12,12,12,12,0,0,0,0, so only the top is
        // rounded.
        val radii = floatArrayOf(
            c(corners[0]), c(corners[0]), c(corners[1]), c(corners[1]),
            c(corners[3]), c(corners[3]), c(corners[2]), c(corners[2])
        )
        val path = Path()
        path.addRoundRect(RectF(0f, 0f, source.width.toFloat(), source.height.toFloat()), radii, Path.Direction.CW)
        Canvas(result).drawPath(path, paint)
        return result
    }

    private fun key(): String = "RoundCornerTransform:$radius:${corners.joinToString()}"

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The digest is fed the text that equals compares, plus the radius bytes. Cached output is
        // therefore shared only when the radius and all four corner flags match.
        messageDigest.update(key().toByteArray(CHARSET))
        messageDigest.update(ByteBuffer.allocate(4).putInt(radius).array())
    }

    override fun equals(other: Any?): Boolean = other is RoundCornerTransform && other.key() == key()

    override fun hashCode(): Int = key().hashCode()
}
