/*
 * Holds one share icon, 44dp square, pinned to the end edge and centred vertically; its taps go to
 * the listener passed to setClickListener.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView

/** The player's side button (share to WeChat), at the right edge. */
class DesRightView(context: Context) : FrameLayout(context) {

    private val shareButton = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_menu_share)
    }

    init {
        // 44dp in pixels, e.g. 132 px at density 3.0.
        val side = (44 * resources.displayMetrics.density).toInt()
        addView(shareButton, LayoutParams(side, side, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun setClickListener(listener: OnClickListener) {
        shareButton.setOnClickListener(listener)
    }
}
