/*
 * Puts equal gaps between items of a RecyclerView grid by deriving each item's column from its
 * adapter position and splitting the spacing across the left and right sides. When the edge flag
 * is set, the outer borders get the spacing as well.
 */
package com.quaronia.finevideo.common

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MediaGridInset(
    private val mSpanCount: Int,
    private val mSpacing: Int,
    private val mIncludeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val position = parent.getChildAdapterPosition(view)
        val column = position % mSpanCount

        if (mIncludeEdge) {
            // Example with 3 spans and spacing 12: the left/right values are 12/4, 8/8 and 4/12,
            // so each inner gap totals 12.
            outRect.left = mSpacing - column * mSpacing / mSpanCount
            outRect.right = (column + 1) * mSpacing / mSpanCount
            if (position < mSpanCount) {
                outRect.top = mSpacing
            }
            outRect.bottom = mSpacing
        } else {
            // With 3 spans and spacing 12, the left/right values are 0/8, 4/4 and 8/0.
            outRect.left = column * mSpacing / mSpanCount
            outRect.right = mSpacing - (column + 1) * mSpacing / mSpanCount
            if (position >= mSpanCount) {
                outRect.top = mSpacing
            }
        }
    }
}
