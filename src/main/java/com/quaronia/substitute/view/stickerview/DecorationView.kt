/*
 * Draws a sticker's selection frame: a white stroked rectangle inset by the delete icon's size,
 * with the delete icon on its top-left corner, the scale icon on its bottom-right corner and, if
 * requested, the edit icon at the top right. Icons and paint live in the companion object and are
 * shared by every instance. The companion init must run before any instance is constructed.
 * setSticker stores the sticker and flag that onDraw reads, and nothing is drawn while the sticker
 * is null.
 */
package com.quaronia.substitute.view.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import com.quaronia.substitute.R
import unnamed.DensityUtil
import unnamed.Sticker

/**
 * 贴纸边框以及图标view
 */
class DecorationView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    companion object {
        private var deleteIcon: Bitmap? = null
        private var scaleIcon: Bitmap? = null
        private var editIcon: Bitmap? = null

        private const val STROKE_WIDTH = 2

        private val borderPaint = Paint()
        private var initialized = false

        /**
         * Returns early on null arguments or repeat calls, so bitmaps are decoded once per
         * process. It also hands Sticker the delete icon width, or 24dp if decoding returned null.
         */
        fun init(res: Resources?, context: Context?) {
            if (res == null || context == null) {
                return
            }
            if (initialized) {
                return
            }
            deleteIcon = BitmapFactory.decodeResource(res, R.mipmap.icon_sticker_delete)
            scaleIcon = BitmapFactory.decodeResource(res, R.mipmap.icon_sticker_scale)
            editIcon = BitmapFactory.decodeResource(res, R.mipmap.icon_sticker_edit)
            borderPaint.color = Color.WHITE
            borderPaint.style = Paint.Style.STROKE
            borderPaint.isAntiAlias = true
            borderPaint.strokeWidth = STROKE_WIDTH.toFloat()
            initialized = true

            Sticker.setBitmapWidth(deleteIcon?.width ?: DensityUtil.dp2px(context, 24f))
        }
    }

    private var sticker: Sticker? = null
    private var showEditIcon: Boolean = false

    /**
     * Constructing the view before the companion init throws, since onDraw relies on the shared
     * bitmaps and configured paint.
     */
    init {
        if (!initialized) {
            throw RuntimeException("need call initDecorationView")
        }
    }

    /**
     * 设置[Sticker]
     * @param sticker [Sticker]
     */
    fun setSticker(sticker: Sticker?, showEditIcon: Boolean) {
        this.sticker = sticker
        this.showEditIcon = showEditIcon
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (sticker == null) {
            return
        }

        canvas.save()

        // Falls back to 24dp when the delete icon is missing, so the border inset can still be
        // computed.
        val deleteIconWidth = deleteIcon?.width ?: DensityUtil.dp2px(context, 24f)
        val deleteIconHeight = deleteIcon?.height ?: DensityUtil.dp2px(context, 24f)

        // Each side of the border is inset by one icon size. For example, a 48px icon in a 300x200
        // view gives the rect (48, 48, 252, 152).
        val left = deleteIconWidth
        val top = deleteIconHeight
        val right = width - deleteIconWidth
        val bottom = height - deleteIconHeight

        val rect = Rect(left, top, right, bottom)

        canvas.drawRect(rect, borderPaint)
        canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

        deleteIcon?.let {
            val src = Rect(0, 0, deleteIconWidth, deleteIconHeight)
            // Offsetting by half the icon puts its centre on the border corner. With a 48px icon
            // it spans 24..72, centred at 48, the rect's left edge.
            val dst = Rect(
                deleteIconWidth / 2,
                deleteIconHeight / 2,
                deleteIconWidth / 2 + deleteIconWidth,
                deleteIconHeight / 2 + deleteIconHeight
            )
            canvas.drawBitmap(it, src, dst, borderPaint)
        }

        scaleIcon?.let {
            val src = Rect(0, 0, it.width, it.height)
            // The centre lands at width minus its own width and height minus its own height. That
            // matches the border's bottom-right corner when this icon is the same size as the
            // delete icon.
            val dst = Rect(
                width - it.width - it.width / 2,
                height - it.height - it.height / 2,
                width - it.width / 2,
                height - it.height / 2
            )
            canvas.drawBitmap(it, src, dst, borderPaint)
        }

        // Only drawn when setSticker was called with showEditIcon true.
        if (showEditIcon) {
            editIcon?.let {
                val src = Rect(0, 0, it.width, it.height)
                val dst = Rect(
                    width - it.width - it.width / 2,
                    it.height / 2,
                    width - it.width / 2,
                    it.height + deleteIconHeight / 2
                )
                canvas.drawBitmap(it, src, dst, borderPaint)
            }
        }

        canvas.restore()
    }
}
