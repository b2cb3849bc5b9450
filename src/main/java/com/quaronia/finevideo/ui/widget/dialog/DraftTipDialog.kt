/*
 * Shows a two-button tip dialog with a caller-supplied title and button labels; each button runs
 * its optional listener with the clicked view, then dismisses.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R

class DraftTipDialog(
    activity: Activity,
    val title: String,
    private val leftBtn: String,
    private val rightBtn: String,
    private val leftListener: View.OnClickListener?,
    private val rightListener: View.OnClickListener?
) : BaseDialog(activity) {

    override fun getLayoutId(): Int {
        return R.layout.dialog_draft_tip_layout
    }

    override fun initView(view: View) {
        // The !! calls throw if the layout lacks these ids; a null listener still leaves the
        // button dismissing the dialog.
        findViewById<TextView>(R.id.tv_title)!!.text = title
        findViewById<TextView>(R.id.tv_right)!!.text = rightBtn
        findViewById<TextView>(R.id.tv_left)!!.text = leftBtn
        findViewById<TextView>(R.id.tv_right)!!.setOnClickListener {
            this.rightListener?.onClick(it)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_left)!!.setOnClickListener {
            this.leftListener?.onClick(it)
            dismiss()
        }
    }

}
