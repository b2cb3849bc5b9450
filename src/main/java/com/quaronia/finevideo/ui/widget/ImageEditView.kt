package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.pow

/**
 * A photo in a template's slot. A finger drags it; the editor's buttons zoom, flip and reset it.
 * Reset (and a new photo) fills the slot centre-cropped. A tap without a drag is a click.
 */
open class ImageEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    private val editMatrix = Matrix()
    private var lastX = 0f
    private var lastY = 0f
    private var dragged = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    init {
        scaleType = ScaleType.MATRIX
    }

    /** The photo shown, or null while the slot is empty. */
    val bitmap: Bitmap? get() = (drawable as? BitmapDrawable)?.bitmap

    override fun setImageBitmap(bm: Bitmap?) {
        super.setImageBitmap(bm)
        reset()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        reset()
    }

    /** Fills the slot with the photo, centre-cropped, unflipped. */
    fun reset() {
        val bm = bitmap
        editMatrix.reset()
        if (bm != null && width > 0 && height > 0) {
            val scale = maxOf(width.toFloat() / bm.width, height.toFloat() / bm.height)
            editMatrix.setScale(scale, scale)
            editMatrix.postTranslate((width - bm.width * scale) / 2f, (height - bm.height * scale) / 2f)
        }
        imageMatrix = editMatrix
    }

    /** Flips the photo about the slot's centre: upside down when [vertical], else left to right. */
    fun rotate(vertical: Boolean) {
        if (vertical) editMatrix.postScale(1f, -1f, width / 2f, height / 2f)
        else editMatrix.postScale(-1f, 1f, width / 2f, height / 2f)
        imageMatrix = editMatrix
    }

    fun zoomIn() = scale(STEP)

    fun zoomOut() = scale(1f / STEP)

    /**
     * Zooms by a slider's change: each 100 steps doubles (or, negative, halves) the size, so moving
     * the slider back and forth returns to the same size. [aroundCentre] zooms about the slot's
     * centre, else about the photo's top left corner as it stands.
     */
    fun zoomBy(progressOffset: Int, aroundCentre: Boolean) {
        val factor = 2f.pow(progressOffset / 100f)
        if (aroundCentre) scale(factor)
        else {
            val corner = floatArrayOf(0f, 0f)
            editMatrix.mapPoints(corner)
            editMatrix.postScale(factor, factor, corner[0], corner[1])
            imageMatrix = editMatrix
        }
    }

    private fun scale(factor: Float) {
        editMatrix.postScale(factor, factor, width / 2f, height / 2f)
        imageMatrix = editMatrix
    }

    /** The slot as it looks now, drawn at [outWidth] by [outHeight]. */
    fun renderSlot(outWidth: Int, outHeight: Int): Bitmap {
        val out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888)
        val bm = bitmap ?: return out
        val canvas = Canvas(out)
        canvas.scale(outWidth / width.coerceAtLeast(1).toFloat(), outHeight / height.coerceAtLeast(1).toFloat())
        canvas.drawBitmap(bm, editMatrix, Paint(Paint.FILTER_BITMAP_FLAG))
        return out
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                dragged = false
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = event.x - lastX
                val dy = event.y - lastY
                if (dragged || abs(dx) > touchSlop || abs(dy) > touchSlop) {
                    dragged = true
                    if (bitmap != null) {
                        editMatrix.postTranslate(dx, dy)
                        imageMatrix = editMatrix
                    }
                    lastX = event.x
                    lastY = event.y
                }
            }
            MotionEvent.ACTION_UP -> if (!dragged) performClick()
        }
        return true
    }

    override fun performClick(): Boolean = super.performClick()

    companion object {
        private const val STEP = 1.1f
    }
}
