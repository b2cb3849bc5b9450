/*
 * Draws a separator between reviews. getItemOffsets reserves heightPx below each row except the
 * last, and onDraw paints a rectangle into exactly that gap. Both methods must agree on which
 * adapter positions qualify.
 */
package com.quaronia.finevideo.module.vip.evaluation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A line of [heightPx] in [color] under every review but the last. */
class VipSubscribeEvaluationDividerItemDecoration(
    private val heightPx: Int,
    color: Int
) : RecyclerView.ItemDecoration() {
    private val paint = Paint().apply { this.color = color }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // With 3 items, last is 2, so positions 0 and 1 get the gap. With no adapter or no items,
        // last is -1 and the range is empty.
        val last = (parent.adapter?.itemCount ?: 0) - 1
        if (position in 0 until last) outRect.bottom = heightPx
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val last = (parent.adapter?.itemCount ?: 0) - 1
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // A child with adapter position -1 gets no line, and neither does the last one,
            // matching the offsets.
            if (parent.getChildAdapterPosition(child) !in 0 until last) continue
            val top = child.bottom.toFloat()
            // The line starts at the child's bottom edge and spans the list's width inside its
            // left and right padding.
            c.drawRect(parent.paddingLeft.toFloat(), top, (parent.width - parent.paddingRight).toFloat(),
                top + heightPx, paint)
        }
    }
}
