package unnamed

import android.graphics.Bitmap

/** Bitmap helpers. */
object BitmapUtils {
    /** [src] scaled to [width] x [height]; [recycle] frees [src] when a new bitmap was made. */
    @JvmStatic
    fun scale(src: Bitmap, width: Int, height: Int, recycle: Boolean): Bitmap? {
        if (width <= 0 || height <= 0) return null
        val scaled = Bitmap.createScaledBitmap(src, width, height, true)
        if (recycle && scaled !== src) src.recycle()
        return scaled
    }
}
