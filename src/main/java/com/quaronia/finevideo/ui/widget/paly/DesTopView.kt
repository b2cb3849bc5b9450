/*
 * Wraps one back icon that starts hidden: setFullScreen toggles it and setClickListener routes its
 * taps, so the button stays invisible until setFullScreen(true) is called.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.quaronia.finevideo.R

/** The player's top bar: a back button (R.id.btn_back), shown only in full screen. */
class DesTopView(context: Context, private val layoutStyle: Int) : FrameLayout(context) {

    private val backButton = ImageView(context).apply {
        // The fixed id lets code that holds only the parent find the button by R.id.btn_back.
        id = R.id.btn_back
        setImageResource(android.R.drawable.ic_menu_revert)
        // 10dp padding on each side of the 44dp box draws the icon at about 24dp, while the touch
        // area stays 44dp.
        val pad = (10 * resources.displayMetrics.density).toInt()
        setPadding(pad, pad, pad, pad)
        visibility = View.GONE
    }

    init {
        val side = (44 * resources.displayMetrics.density).toInt()
        addView(backButton, LayoutParams(side, side, Gravity.START or Gravity.TOP))
    }

    fun setClickListener(listener: OnClickListener) {
        backButton.setOnClickListener(listener)
    }

    fun setFullScreen(full: Boolean) {
        backButton.visibility = if (full) View.VISIBLE else View.GONE
    }
}
