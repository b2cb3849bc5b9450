package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Gaps of a staggered grid: [edgeSpace] left of the first and right of the last column,
 * [columnSpace] between columns, [rowSpace] below each tile; the first row gets the extra top
 * space set by [setSpacing] / [setExtraSpace].
 */
class StaggeredItemDecoration(
    private val edgeSpace: Int,
    private val columnSpace: Int,
    private val rowSpace: Int
) : RecyclerView.ItemDecoration() {

    private var topSpace = 0

    fun setSpacing(space: Int) {
        topSpace = space
    }

    fun setExtraSpace(space: Int) = setSpacing(space)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? StaggeredGridLayoutManager.LayoutParams
        val spanCount = (parent.layoutManager as? StaggeredGridLayoutManager)?.spanCount ?: 1
        if (params == null || params.isFullSpan) {
            outRect.set(0, 0, 0, rowSpace)
            return
        }
        val column = params.spanIndex
        outRect.left = if (column == 0) edgeSpace else columnSpace / 2
        outRect.right = if (column == spanCount - 1) edgeSpace else columnSpace / 2
        outRect.top = if (parent.getChildAdapterPosition(view) < spanCount) topSpace else 0
        outRect.bottom = rowSpace
    }
}
