package unnamed

import android.graphics.Bitmap

/** Scales a bitmap to a given size. */
object BitmapScaler {
    /** [origin] scaled to [width] x [height]; null when there is no bitmap or no size. */
    @JvmStatic
    fun scale(origin: Bitmap?, width: Int, height: Int): Bitmap? {
        if (origin == null || width <= 0 || height <= 0) return null
        return Bitmap.createScaledBitmap(origin, width, height, true)
    }
}
