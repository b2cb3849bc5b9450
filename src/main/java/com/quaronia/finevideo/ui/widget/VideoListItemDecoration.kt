package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a template grid: [horizontalSpacing] between columns, [verticalSpacing] between rows,
 * [topOffset] above the first row and [bottomOffset] below the last.
 */
class VideoListItemDecoration(
    private val verticalSpacing: Int,
    private val horizontalSpacing: Int,
    private val topOffset: Int
) : RecyclerView.ItemDecoration() {

    var bottomOffset: Int = 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        // Each column gives up an equal share of the gaps, so the columns stay the same width.
        outRect.left = column * horizontalSpacing / spanCount
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount
        outRect.top = if (position < spanCount) topOffset else verticalSpacing
        val itemCount = parent.adapter?.itemCount ?: 0
        if (position / spanCount == (itemCount - 1) / spanCount) outRect.bottom = bottomOffset
    }
}
