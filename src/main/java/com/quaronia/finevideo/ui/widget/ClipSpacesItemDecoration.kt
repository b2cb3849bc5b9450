package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * The clip screen's thumbnail strip: [space] before the first and after the last of [count]
 * thumbnails, so either end can scroll into the clip window.
 */
class ClipSpacesItemDecoration(private val space: Int, private val count: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        outRect.left = if (position == 0) space else 0
        outRect.right = if (position == count - 1) space else 0
    }
}
