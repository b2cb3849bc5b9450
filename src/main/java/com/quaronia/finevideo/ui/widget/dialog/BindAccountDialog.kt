/*
 * Asks the user to bind an account, with a commit button that opens the login screen and an
 * optional close button. Back presses and outside touches do not dismiss it. Because autoDismiss
 * is off, the commit button leaves the dialog open and only the close callback dismisses it.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.text.Html
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.quaronia.base.R
import com.quaronia.finevideo.ui.activity.LoginActivity
import unnamed.DensityUtils
import unnamed.PreferenceHelper

class BindAccountDialog(
    private val activity: Activity,
    private val onClickCancel: (() -> Unit)? = null
) : BaseDialog(activity) {


    /**
     * Replaces the base window setup: the width is the screen width minus 50dp and no y offset is
     * set, so getYOffset has no effect here.
     */
    override fun setupWindow() {
        window?.apply {
            // 设置背景为透明（可选）
            setBackgroundDrawable(ColorDrawable())

            // 获取参数并修改
            val params = attributes
            params?.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(50f)  // 宽度为屏幕宽度减去 50dp
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT // 或者指定具体像素值
            params?.gravity = Gravity.CENTER        // 居中显示
            attributes = params        // 设置回 Window
        }
    }

    override fun getLayoutId(): Int {
        return com.quaronia.finevideo.R.layout.dialog_bind_account
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        setCanceledOnTouchOutside(false)  // 点击外部不关闭
        setCancelable(false)              // 按返回键不关闭
        setAutoDismiss(false)
        // 是否显示关闭按钮
        val showCancel =
            PreferenceHelper.getBoolean("showBindAccountCancel", false)

        // 设置内容文本
        val contentTextView = findViewById<TextView>(R.id.tv_content)
        contentTextView?.text =
            Html.fromHtml("账户绑定成功后，可在其他设备用该账户<font color=\"#FF7D00\">享受权益 </font>哦")

        // 关闭按钮可见性
        val closeButton = findViewById<TextView>(com.quaronia.finevideo.R.id.dialog_close_btn)
        // The close button stays hidden unless the stored flag is true, which leaves the user no
        // way to close the dialog from inside it.
        closeButton?.visibility = if (showCancel) View.VISIBLE else View.GONE
        withClickListener {
            if (activity.isDestroyed || activity.isFinishing) return@withClickListener
            LoginActivity.start(activity)
        }
        // Runs when the close button is tapped; it calls dismiss directly because autoDismiss is
        // off.
        withConfirmCallback {
            if (activity.isDestroyed || activity.isFinishing) return@withConfirmCallback
            onClickCancel?.invoke()
            dismiss()
        }
    }
}
