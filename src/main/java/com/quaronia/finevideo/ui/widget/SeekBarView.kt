/*
 * A SeekBar that passes only user-made progress changes to a single-method listener and lets code
 * set its width.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.SeekBar

/**
 * The material-edit panel's slider (0..100): reports each change the user makes and takes its
 * width from code.
 */
class SeekBarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : SeekBar(context, attrs) {

    fun interface OnProgressChangedListener {
        fun onProgressChanged(progress: Int)
    }

    fun setWidth(width: Int) {
        // Reuses the existing layout params when there are any, otherwise creates ones with
        // wrap-content height, and sets the width in both cases.
        layoutParams = (layoutParams ?: ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT))
            .also { it.width = width }
    }

    fun setOnProgressChangedListener(listener: OnProgressChangedListener?) {
        // Replaces any earlier seek bar listener; passing null still installs one, which then
        // drops every change.
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // fromUser filters out progress set from code, so setting the progress
                // programmatically does not call back into the listener.
                if (fromUser) listener?.onProgressChanged(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }
}
