package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.quaronia.finevideo.R

/**
 * The page loading dialog: a spinner with an optional line of text.
 */
class LoadingDialog(context: Context) : AppCompatDialog(context, R.style.LoadingDialog) {
    private var showText: String? = null
    private var textView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        textView = findViewById(R.id.tv_loading_text)
        applyText()
    }

    /** The text shown under the spinner; empty hides the text line. */
    fun setShowText(text: String?) {
        showText = text
        applyText()
    }

    /** Changes the text while the dialog is showing, e.g. a progress count. */
    fun setShowTextViewStr(text: String) = setShowText(text)

    fun setCanCancel(cancelable: Boolean) = setCancelable(cancelable)

    fun setCanCancelOnTouch(cancelable: Boolean) = setCanceledOnTouchOutside(cancelable)

    private fun applyText() {
        textView?.let {
            it.text = showText
            it.visibility = if (showText.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
    }
}
