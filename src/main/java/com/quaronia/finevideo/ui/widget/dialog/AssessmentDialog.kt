/*
 * Shows a rating prompt with a close button, a mark button and a feedback button, using
 * BaseDialog's layout inflation and window setup. Each button reports its click to Analytics and
 * closes the dialog. The mark and feedback buttons first forward the click to the listener the
 * caller assigned, which may be null.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Animatable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import unnamed.Analytics
import unnamed.DensityUtils

class AssessmentDialog(activity: Activity) : BaseDialog(activity) {

    var feedbackListener: View.OnClickListener? = null
    var markListener: View.OnClickListener? = null

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        // Every lookup here uses !!, so the layout must contain all four ids or initView throws.
        findViewById<ImageView>(R.id.tv_cancel)!!.setOnClickListener{
            dismiss()
            Analytics.trackPopupClick("鼓励/吐槽弹窗", "关闭按钮", null)
        }
        findViewById<TextView>(R.id.tv_mark)!!.setOnClickListener {
            markListener?.onClick(it)
            Analytics.trackPopupClick("鼓励/吐槽弹窗", "鼓励按钮", null)
            dismiss()
        }
        findViewById<TextView>(R.id.tv_feedback)!!.setOnClickListener {
            feedbackListener?.onClick(it)
            Analytics.trackPopupClick("鼓励/吐槽弹窗", "吐槽按钮", null)
            dismiss()
        }
        // The drawable must implement Animatable or this cast throws.
        val heart = findViewById<ImageView>(R.id.iv_heard)!!
        (heart.drawable as Animatable).start()
        Analytics.trackPopupExpose("鼓励/吐槽弹窗", "设置页")
    }

    override fun getLayoutId(): Int {
        return R.layout.layout_dialog_scope_info
    }

    override fun getYOffset(): Int {
        return DensityUtils.dp2px(-55f)
    }
}
