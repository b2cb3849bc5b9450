/*
 * Base for popups built from a layout resource id. onCreate inflates the layout, makes the window
 * transparent, full width and centered with a subclass y offset, and runs initView. It then wires
 * the shared commit and close buttons to the listener and callback set through the chaining
 * setters. Both buttons dismiss the dialog afterwards unless autoDismiss is off.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import com.quaronia.finevideo.R
import io.reactivex.functions.Consumer
import unnamed.AdConfig

abstract class BaseDialog(private val activity: Activity) : AppCompatDialog(activity) {

    private var confirmCallback: Consumer<Boolean>? = null
    var clickListener: View.OnClickListener? = null


    // 是否在点击按钮后自动关闭
    private var autoDismiss: Boolean = true

    // 子类必须实现：返回布局资源ID
    abstract fun getLayoutId(): Int

    // 子类必须实现：初始化视图
    abstract fun initView(view: View)

    fun setAutoDismiss(value: Boolean): BaseDialog {
        this.autoDismiss = value
        return this
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A layout id of 0 skips everything below, so the dialog gets no content, window setup,
        // listeners or secure flag.
        if (getLayoutId() == 0) return
        val rootView = LayoutInflater.from(context).inflate(getLayoutId(), null)
        setContentView(rootView)
        setupWindow()
        // initView runs before bindClickListeners, so any listener a subclass puts on
        // dialog_commit_btn or dialog_close_btn here is replaced. To handle those buttons, a
        // subclass sets clickListener or confirmCallback, which are read at click time.
        initView(rootView)
        bindClickListeners()

        // 设置防止录屏
        if (AdConfig.isSecureModeEnabled()) {
            window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }


    // 绑定点击事件通用逻辑
    private fun bindClickListeners() {
        findViewById<android.view.View>(R.id.dialog_commit_btn)?.setOnClickListener {
            clickListener?.onClick(it)
            if (autoDismiss) dismissSafely() // 根据参数决定是否关闭
        }

        findViewById<android.view.View>(R.id.dialog_close_btn)?.setOnClickListener {
            // The close button always passes true to the callback.
            confirmCallback?.accept(true)
            if (autoDismiss) dismissSafely()
        }
    }

    // 可由子类重写以自定义窗口参数
    open fun setupWindow() {
        window!!.apply {
            setBackgroundDrawableResource(android.R.color.transparent)
            val params = attributes
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.WRAP_CONTENT
            params.gravity = Gravity.CENTER
            params.y = getYOffset()
            attributes = params
        }
    }

    open fun getYOffset(): Int {
        return 0
    }

    // 安全显示弹窗
    fun showSafely() {
        // Does nothing if the dialog is already showing or the activity is finishing or destroyed,
        // so repeated calls show it at most once.
        if (!isShowing && !activity.isFinishing && !activity.isDestroyed) {
            show()
        }
    }

    // 安全关闭弹窗
    fun dismissSafely() {
        if (isShowing && !activity.isFinishing && !activity.isDestroyed) {
            dismiss()
        }
    }

    fun withClickListener(clickListener: View.OnClickListener): BaseDialog {
        this.clickListener = clickListener
        return this
    }

    fun withConfirmCallback(clickListener: Consumer<Boolean>): BaseDialog {
        this.confirmCallback = clickListener
        return this
    }
}
