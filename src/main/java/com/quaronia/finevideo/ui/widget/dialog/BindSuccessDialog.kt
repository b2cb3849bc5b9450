/*
 * Shows a bind-success message from its layout in a centered window with side margins, with no
 * view logic of its own.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import com.quaronia.finevideo.R
import unnamed.DensityUtils

class BindSuccessDialog(activity: Activity) : BaseDialog(activity) {


    /**
     * The width is the screen width minus 50dp, and BaseDialog's y offset is not applied.
     */
    override fun setupWindow() {
        window?.apply {
            // 设置背景为透明（可选）
            setBackgroundDrawable(ColorDrawable())

            // 获取参数并修改
            val params = attributes
            params?.width =
                DensityUtils.getScreenWidth() - DensityUtils.dp2px(50f)  // 宽度为屏幕宽度减去 50dp
            params?.height = WindowManager.LayoutParams.WRAP_CONTENT // 或者指定具体像素值
            params?.gravity = Gravity.CENTER        // 居中显示
            attributes = params        // 设置回 Window
        }
    }
    override fun getLayoutId(): Int {
        return R.layout.dialog_bind_success
    }

    /**
     * Empty; any commit or close button in the layout still gets BaseDialog's listeners, with
     * autoDismiss on.
     */
    override fun initView(view: View) {

    }
}
