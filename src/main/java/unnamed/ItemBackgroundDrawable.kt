/*
 * Fills its bounds with a rounded rectangle and, when built selected, strokes a second rounded
 * rectangle on top. Sizes come from the system display density, so the 4 dp radius is 12 px at
 * density 3.
 */
package unnamed

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.drawable.Drawable

/**
 * Tile background of the play-way type strip: a dark rounded rectangle, outlined in the accent
 * colour when the tile is selected.
 */
class ItemBackgroundDrawable(private val selected: Boolean) : Drawable() {
    private val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#282536") }
    private val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#F95B66")
        style = Paint.Style.STROKE
    }

    override fun draw(canvas: Canvas) {
        val density = Resources.getSystem().displayMetrics.density
        val radius = 4 * density
        val rect = RectF(bounds)
        canvas.drawRoundRect(rect, radius, radius, fillPaint)
        if (selected) {
            strokePaint.strokeWidth = 2 * density
            // A stroke is centred on its path. Insetting by half the 2 dp width keeps the whole
            // outline inside the bounds instead of clipping half of it at the edges.
            rect.inset(density, density)
            canvas.drawRoundRect(rect, radius, radius, strokePaint)
        }
    }

    override fun setAlpha(alpha: Int) {
        fillPaint.alpha = alpha
        strokePaint.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        fillPaint.colorFilter = colorFilter
        strokePaint.colorFilter = colorFilter
    }

    /**
     * Reported as translucent because the corners are left undrawn.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
