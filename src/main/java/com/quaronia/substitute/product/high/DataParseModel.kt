package com.quaronia.substitute.product.high

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View

/**
 * Turns what a view shows into a picture for saving.
 */
object DataParseModel {
    /** A bitmap of the view's size with the view (and its children) drawn on it. */
    @JvmStatic
    fun createBitmapFromView(context: Context, view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
