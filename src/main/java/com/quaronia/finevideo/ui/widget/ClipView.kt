package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream

/**
 * The crop frame of the change-face page: the picture is dragged and zoomed inside the frame,
 * and clipBitmap cuts out what the frame shows.
 */
class ClipView(context: Context) : ImageEditView(context) {

    /**
     * Writes what the frame shows of [bitmap], at [outWidth] by [outHeight], as a PNG in the cache
     * and hands its path to [onClipped] on the main thread.
     */
    fun clipBitmap(bitmap: Bitmap, outWidth: Int, outHeight: Int, onClipped: (String) -> Unit) {
        if (this.bitmap !== bitmap) setImageBitmap(bitmap)
        val clipped = renderSlot(outWidth, outHeight)
        Thread {
            val file = File(context.cacheDir, "clip_${System.currentTimeMillis()}.png")
            FileOutputStream(file).use { clipped.compress(Bitmap.CompressFormat.PNG, 100, it) }
            Handler(Looper.getMainLooper()).post { onClipped(file.absolutePath) }
        }.start()
    }
}
