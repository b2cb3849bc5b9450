package com.quaronia.finevideo.utils

import android.content.Context
import android.widget.EditText
import androidx.appcompat.app.AlertDialog

/** Small input dialogs. */
object DialogUtils {

    interface InputCallback {
        /** Return false to keep the dialog open (e.g. the input was refused). */
        fun onInputConfirm(input: String?): Boolean

        fun onDismiss()
    }

    /** One line of text, starting with [text]; confirm hands it to [callback]. */
    @JvmStatic
    fun showInputDialog(context: Context, text: String?, callback: InputCallback) {
        val input = EditText(context)
        input.setText(text)
        input.setSelection(input.text.length)
        input.isSingleLine = true
        val dialog = AlertDialog.Builder(context)
            .setView(input)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { callback.onDismiss() }
            .create()
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                if (callback.onInputConfirm(input.text.toString())) dialog.dismiss()
            }
        }
        dialog.show()
    }
}
