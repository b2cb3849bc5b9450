package com.quaronia.substitute.view

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * A short toast in the middle of the screen.
 */
class CenterToast(private val context: Context) {
    fun show(text: CharSequence) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).apply {
            setGravity(Gravity.CENTER, 0, 0)
        }.show()
    }
}
