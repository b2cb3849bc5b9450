/*
 * Draws the selection decoration around a sticker: a dashed frame inset from the view edges by the
 * copy icon's size, plus copy, delete, rotate, mirror and replace icons placed around it. The
 * icons and paints live in the companion and are shared by every instance, so the companion's
 * initialize must run before any view is constructed, or the init block throws. Drawing happens
 * only after setDecoration has supplied a non-null item with the show flag set. initialize also
 * writes icon sizes into MagicStickerItemBase.sizeConfig.
 */
package com.prirara.show.substitute.main.imagematting.stickerview

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Path
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View

import com.prirara.show.substitute.R

import unnamed.DimenUtils
import unnamed.MagicStickerItemBase

open class MagicDecorationView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    /**
     * Together with stickerItem, this gates onDraw; both are set only through setDecoration.
     */
    private var showDecoration = true
    private var stickerItem: MagicStickerItemBase? = null

    init {
        // Stops construction before the shared icons and paints exist; initialize sets the flag on
        // its first call with non-null arguments.
        if (!initialized) throw RuntimeException("need call initDecorationView")
    }

    companion object {
        /**
         * Stroke width in pixels for both paints.
         */
        private const val STROKE_WIDTH = 8

        @SuppressLint("StaticFieldLeak")
        private var copyBitmap: Bitmap? = null

        @SuppressLint("StaticFieldLeak")
        private var rotateBitmap: Bitmap? = null

        @SuppressLint("StaticFieldLeak")
        private var deleteBitmap: Bitmap? = null

        @SuppressLint("StaticFieldLeak")
        private var mirrorBitmap: Bitmap?= null

        @SuppressLint("StaticFieldLeak")
        private var replaceBitmap: Bitmap?= null

        private val dashedPaint = Paint()
        private val solidPaint = Paint()
        /**
         * Reused by every onDraw so no path is allocated per frame; it is reset before each edge.
         */
        private val path = Path()
        private var initialized = false
        /**
         * Decodes the five icons and styles the paints on the first call only; later calls, and
         * calls with a null resources or context, do nothing. The results stay in static fields,
         * so decoding happens once per process.
         */
        fun initialize(resources: Resources?, context: Context?) {
            if (resources == null || context == null) return

            if (!initialized) {
                copyBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.magic_ic_image_matting_copy
                )
                rotateBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.magic_ic_image_matting_rotate
                )
                deleteBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.magic_ic_image_matting_delete
                )
                mirrorBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.magic_ic_image_matting_mirror
                )
                replaceBitmap = BitmapFactory.decodeResource(
                    resources,
                    R.mipmap.magic_ic_image_matting_replace
                )
                dashedPaint.color = Color.WHITE
                dashedPaint.style = Paint.Style.STROKE
                dashedPaint.isAntiAlias = true
                dashedPaint.strokeWidth = STROKE_WIDTH.toFloat()
                solidPaint.color = Color.parseColor("#f0f0f0")
                solidPaint.style = Paint.Style.STROKE
                solidPaint.isAntiAlias = true
                solidPaint.strokeWidth = STROKE_WIDTH.toFloat()
                // 15 px dashes separated by 15 px gaps.
                val effects = DashPathEffect(floatArrayOf(15f, 15f), 0f)
                dashedPaint.pathEffect = effects
                initialized = true

                // Publishes icon sizes to the shared sticker size config; if a decode returned
                // null, the dp fallbacks (50 for copy width, 80 by 29 for replace) are converted
                // to pixels instead.
                MagicStickerItemBase.sizeConfig.apply {
                    // 复制
                    copyWidth = (copyBitmap?.width
                        ?: DimenUtils.dp2px(50, context))

                    // 替换
                    replaceWidth = replaceBitmap?.width
                        ?: DimenUtils.dp2px(80, context)
                    replaceHeight = replaceBitmap?.height
                        ?:DimenUtils.dp2px(29, context)
                }
            }
        }
    }

    @SuppressLint("DrawAllocation")
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (stickerItem == null || !showDecoration) {
            return
        }
        canvas.save()
        // The copy icon's size sets the frame inset; a 400 by 300 view with a 60 px icon gives a
        // frame from (60,60) to (340,240).
        val copyWidth = copyBitmap?.width
            ?: DimenUtils.dp2px(50, context)
        val copyHeight = copyBitmap?.height
            ?: DimenUtils.dp2px(50, context)
        val left = copyWidth.toFloat()
        val top = copyHeight.toFloat()
        val right = (width - copyWidth).toFloat()
        val bottom = (height - copyHeight).toFloat()
        // 画定位框
        path.reset()
        // Each edge is drawn as its own path, giving four separate segments.
        path.moveTo(left, top)
        path.lineTo(right, top)
        canvas.drawPath(path, dashedPaint)
        path.reset()

        path.moveTo(right, top)
        path.lineTo(right, bottom)
        canvas.drawPath(path, dashedPaint)
        path.reset()

        path.moveTo(right, bottom)
        path.lineTo(left, bottom)
        canvas.drawPath(path, dashedPaint)
        path.reset()

        path.moveTo(left, bottom)
        path.lineTo(left, top)
        canvas.drawPath(path, dashedPaint)

        // Turns on anti-aliasing and bitmap filtering for the icon draws that follow, so scaled
        // icons are smoothed.
        canvas.drawFilter = PaintFlagsDrawFilter(
            0,
            Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        // 复制按钮

        copyBitmap?.let {
            // Offsetting by half the icon size centres the copy icon on the frame's top-left
            // corner: with a 60 px icon the destination is (30,30)-(90,90), centred on (60,60).
            val bw = copyWidth / 2
            val bh = copyHeight / 2
            val srcRect = Rect(0, 0, copyWidth, copyHeight)
            val dstRect = Rect(bw, bh, bw + copyWidth, bh + copyHeight)
            canvas.drawBitmap(it, srcRect, dstRect, dashedPaint)
        }


        // 旋转按钮
        rotateBitmap?.let {
            // Bottom-right corner; when the rotate icon matches the copy icon's size it is centred
            // on the frame corner, e.g. (310,210)-(370,270) for 60 px icons in a 400 by 300 view.
            canvas.drawBitmap(
                it,
                Rect(0, 0, it.width, it.height),
                Rect(
                    width  - it.width - it.width /2,
                    height - it.height - it.height /2,
                    width - it.width/2 ,
                    height - it.height/2
                ),
                dashedPaint
            )
        }

        // 删除按钮
        deleteBitmap?.let {
            // Top-right corner: the same horizontal span as the rotate icon, starting half an icon
            // below the top edge.
            canvas.drawBitmap(
                it,
                Rect(0, 0, it.width, it.height),
                Rect(
                    width - it.width - it.width /2,
                    it.height/2,
                    width - it.width/2,
                    it.height + copyHeight/2
                ),
                dashedPaint
            )
        }

        // 镜像按钮
        mirrorBitmap?.let {
            // Bottom-left corner, using the copy icon's width for the horizontal offset.
            val bw = copyWidth / 2
            canvas.drawBitmap(
                it,
                Rect(0, 0, copyWidth, copyHeight),
                Rect(bw, height - it.height - it.height/2,
                    copyWidth + bw,
                    height - it.height/2),
                dashedPaint
            )
        }

        // 替换按钮
        replaceBitmap?.let {
            // Centred horizontally; vertically it spans from one and a half icon heights above the
            // bottom edge to half a height above it, so a 30 px icon occupies 255 to 285 in a 300
            // px view.
            val dstRect = Rect(
                width/2 - it.width/2,
                (height -  it.height * 1.5).toInt() ,
                width/2 + it.width/2,
                height - it.height / 2
            )

            canvas.drawBitmap(
                it,
                Rect(0, 0, it.width, it.height),
                dstRect,
                dashedPaint
            )
        }

        // Pairs with the save at the start of onDraw.
        canvas.restore()
    }

    /**
     * Only stores the values; the caller must invalidate the view for the change to appear.
     */
    fun setDecoration(item: MagicStickerItemBase?, show: Boolean) {
        stickerItem = item
        showDecoration = show
    }

}
