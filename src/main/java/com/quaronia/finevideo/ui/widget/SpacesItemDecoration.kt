/*
 * Gives every item the same offset on all four sides, so neighbouring items end up twice space
 * apart.
 */
package com.quaronia.finevideo.ui.widget

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** The same [space] on every side of each item. */
class SpacesItemDecoration(private var space: Int) : RecyclerView.ItemDecoration() {

    /**
     * The new value is read only when offsets are next computed.
     */
    fun setSpace(space: Int) {
        this.space = space
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(space, space, space, space)
    }
}
