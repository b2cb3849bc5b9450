package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * A material slot of the video template editor: the photo (or a video's still frame) chosen for
 * it, which the user may rotate and zoom. currTemplateType is 0 for a photo, 1 for a video;
 * startTime is the second the video's clip starts at.
 */
class TemplateImageView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {

    var currTemplateType = 0
    var startTime = 0L
    var filePath: String? = null

    /** Current zoom (1 = fitted) and rotation in degrees. */
    var zoom = 1f
        private set
    var degrees = 0f
        private set

    init {
        scaleType = ScaleType.MATRIX
    }

    fun setImageFromBitmap(bitmap: Bitmap?) {
        setImageBitmap(bitmap)
        resetTemplate()
    }

    /** Back to the fitted, unrotated picture. */
    fun resetTemplate() {
        zoom = 1f
        degrees = 0f
        applyTransform()
    }

    /** A quarter turn, clockwise unless [counterClockwise]. */
    fun rotate(counterClockwise: Boolean) {
        degrees = (degrees + if (counterClockwise) -90f else 90f) % 360f
        applyTransform()
    }

    fun zoomIn() = zoomTo(zoom * ZOOM_STEP)

    fun zoomOut() = zoomTo(zoom / ZOOM_STEP)

    /** Zooms by [steps] percent of the fitted size (negative shrinks); [keepCentre] zooms about the middle. */
    fun scaleBy(steps: Int, keepCentre: Boolean) {
        zoomTo(zoom + steps / 100f)
    }

    private fun zoomTo(value: Float) {
        zoom = value.coerceIn(MIN_ZOOM, MAX_ZOOM)
        applyTransform()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        applyTransform()
    }

    private fun applyTransform() {
        val d = drawable ?: return
        val vw = width.toFloat()
        val vh = height.toFloat()
        if (vw <= 0 || vh <= 0 || d.intrinsicWidth <= 0 || d.intrinsicHeight <= 0) return
        // Fills the slot (centre crop), then zooms and turns about the slot's middle.
        val fit = maxOf(vw / d.intrinsicWidth, vh / d.intrinsicHeight)
        val m = Matrix()
        m.postTranslate(-d.intrinsicWidth / 2f, -d.intrinsicHeight / 2f)
        m.postScale(fit * zoom, fit * zoom)
        m.postRotate(degrees)
        m.postTranslate(vw / 2f, vh / 2f)
        imageMatrix = m
    }

    companion object {
        private const val ZOOM_STEP = 1.1f
        private const val MIN_ZOOM = 0.5f
        private const val MAX_ZOOM = 3f
    }
}
