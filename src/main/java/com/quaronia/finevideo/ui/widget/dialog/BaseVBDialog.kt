/*
 * Popup base like the layout-id version, but its content comes from a ViewBinding built by
 * reflection on the first getBinding call. onCreate sets the binding root as content, shapes the
 * window and runs initView with that root. It then wires the commit and close buttons, which call
 * the optional listener or callback and dismiss unless autoDismiss is off. The setters here return
 * nothing, so they cannot be chained.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialog
import androidx.viewbinding.ViewBinding
import com.quaronia.finevideo.R
import io.reactivex.functions.Consumer
import java.lang.reflect.ParameterizedType
import unnamed.AdConfig

abstract class BaseVBDialog<VB : ViewBinding>(private val activity: Activity) : AppCompatDialog(activity) {

    // 使用反射创建 ViewBinding 实例
    private val _binding: VB by lazy {
        // Reads VB from the direct superclass's type argument, so a subclass must extend
        // BaseVBDialog with a concrete binding class; an intermediate generic subclass would make
        // this cast fail. It then calls that class's static inflate(LayoutInflater); the receiver
        // passed to invoke is ignored for a static method.
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        val method = type.getDeclaredMethod("inflate", LayoutInflater::class.java)
        method.invoke(this, layoutInflater) as VB
    }

    protected fun getBinding(): VB = _binding

    private var confirmCallback: Consumer<Boolean>? = null
    var clickListener: View.OnClickListener? = null

    // 是否在点击按钮后自动关闭
    private var autoDismiss: Boolean = true

    // 可由子类重写：返回值用作窗口的纵向偏移
    open fun getLayoutId(): Int = 0

    // 子类必须实现：初始化视图
    abstract fun initView(rootView: View)

    fun setAutoDismiss(value: Boolean) {
        this.autoDismiss = value
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The first access to getBinding inflates the layout, so a subclass that reads the binding
        // before onCreate triggers inflation at that point.
        setContentView(getBinding().root)
        setupWindow()
        initView(getBinding().root)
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
            // The y offset comes from getLayoutId, which is 0 unless a subclass overrides it.
            params.y = getLayoutId()
            attributes = params
        }
    }



    // 安全显示弹窗
    fun showSafely() {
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

    fun setConfirmCallback(clickListener: Consumer<Boolean>) {
        this.confirmCallback = clickListener
    }
    fun withClickListener(clickListener: View.OnClickListener) {
        this.clickListener = clickListener
    }
}
