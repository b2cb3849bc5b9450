/*
 * A base fragment that inflates a view binding supplied by its subclass and creates its ViewModel
 * from the subclass's generic type arguments. The fragmentation library drives the lifecycle:
 * onLazyInitView calls initData once, and each later onSupportVisible calls reloadData and, by
 * default, restyles the status bar through ImmersionBar. Views found by id are cached until the
 * view is destroyed. Most remaining helpers forward to the host activity when it is a BaseActivity
 * and otherwise do nothing.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.widget.LoadingDialog
import java.lang.reflect.ParameterizedType
import me.yokeyword.fragmentation.SupportFragment
import top.zibin.luban.OnCompressListener

abstract class BaseVBFragment<VB : ViewBinding, VM : ViewModel> : SupportFragment() {

    protected lateinit var binding: VB
    // The ViewModel class is taken from the second generic type argument of the concrete subclass
    @get:JvmName("viewModelLazy") protected val viewModel: VM by lazy {
        // The concrete class must extend BaseVBFragment directly with both type arguments given as
        // real classes; otherwise these casts throw.
        val type = (this::class.java.genericSuperclass as ParameterizedType).actualTypeArguments[1] as Class<VM>
        // NewInstanceFactory needs VM to have a public no-argument constructor, and the instance
        // is scoped to this fragment.
        ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(type)
    }
    private var firstLoad = true
    var hostActivity: Activity? = null
        private set
    private lateinit var activityProvider: ViewModelProvider
    val viewCache = mutableMapOf<Int, View>()

    protected abstract fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB

    protected abstract fun initData(savedInstanceState: Bundle?)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host context must be an Activity; any other context makes this cast throw.
        hostActivity = context as Activity
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initData(savedInstanceState)
        // Cleared only after initData returns, so onSupportVisible never calls reloadData before this first
        // initialization has finished.
        firstLoad = false
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        if (isImmersionEnabled()) {
            initStatusBar()
        }
        // reloadData runs only once onLazyInitView has completed; until then firstLoad is still true.
        if (!firstLoad) {
            reloadData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Accessing binding before this assignment throws, which is why hasBinding exists.
        binding = createBinding(inflater, container)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the hierarchy just destroyed, so clearing them makes
        // findCachedView look ids up again in the next view.
        clearViewCache()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ImmersionBar state that initStatusBar set up for this fragment.
        ImmersionBar.with(this).destroy()
    }

    protected fun getViewModel(): VM = viewModel

    fun getAttachedActivity(): Activity? = hostActivity

    protected fun hasBinding(): Boolean = ::binding.isInitialized

    open fun clearViewCache() {
        viewCache.clear()
    }

    open fun findCachedView(viewId: Int): View? {
        // Only hits are stored, so a missing id is searched again on every call, and the method
        // returns null while no view exists.
        var viewRef = viewCache[viewId]
        if (viewRef == null) {
            viewRef = view?.findViewById(viewId)
            if (viewRef != null) {
                viewCache[viewId] = viewRef
            }
        }
        return viewRef
    }

    open fun reloadData() {}

    open fun isImmersionEnabled(): Boolean = true

    open fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    protected open fun <T : ViewModel> getActivityViewModel(modelClass: Class<T>): T {
        // Created on first use and scoped to the host activity, so the same ViewModel instance is
        // shared with that activity and its other fragments; requireActivity throws if the
        // fragment is detached.
        if (!::activityProvider.isInitialized) {
            activityProvider = ViewModelProvider(requireActivity())
        }
        return activityProvider.get(modelClass)
    }

    protected fun getResString(@StringRes resId: Int): String {
        return AppContext.instance.getString(resId)
    }

    /**
     * Returns false when there is no host or the host is not a BaseActivity; the helpers below use
     * the same safe-cast forwarding.
     */
    fun isActivityReady(): Boolean = (getAttachedActivity() as? BaseActivity)?.isActivityReady() ?: false

    fun getLoadingDialog(): LoadingDialog? = (getAttachedActivity() as? BaseActivity)?.getLoadingDialog()

    fun showLoading() {
        (getAttachedActivity() as? BaseActivity)?.showLoading()
    }

    fun showHint(message: String?, cancelable: Boolean) {
        (getAttachedActivity() as? BaseActivity)?.showHint(message, cancelable)
    }

    fun showToast(text: String) {
        (getAttachedActivity() as? BaseActivity)?.showToast(text)
    }

    fun showToastRes(@StringRes resId: Int) {
        (getAttachedActivity() as? BaseActivity)?.showToastRes(resId)
    }

    fun showAlertDialog(
        title: String?,
        message: String?,
        positiveText: String?,
        positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?,
        negativeListener: DialogInterface.OnClickListener?
    ) {
        (getAttachedActivity() as? BaseActivity)?.let {
            it.showAlertDialogWithNegative(title, message, positiveText, positiveListener, negativeText, negativeListener)
        }
    }

    fun isListNotEmpty(list: List<*>?): Boolean {
        (getAttachedActivity() as? BaseActivity)?.isListNotEmpty(list)
        return list != null && list.isNotEmpty()
    }

    fun isListEmpty(list: List<*>?): Boolean {
        (getAttachedActivity() as? BaseActivity)?.isListEmpty(list)
        return list == null || list.isEmpty()
    }

    fun checkEmptyText(text: String?): Boolean {
        (getAttachedActivity() as? BaseActivity)?.checkEmptyText(text)
        // Also treats the literal text "null" as empty, so null, "" and "null" all give true.
        return text.isNullOrEmpty() || text == "null"
    }

    /**
     * Null when the host is not a BaseActivity.
     */
    fun readText(view: TextView): String? = (getAttachedActivity() as? BaseActivity)?.readText(view)

    fun showTip(message: String?) {
        (getAttachedActivity() as? BaseActivity)?.showTip(message)
    }

    fun logMessage(log: String) {
        (getAttachedActivity() as? BaseActivity)?.logMessage(log)
    }

    fun compressImage(imgPath: String, listener: OnCompressListener) {
        (getAttachedActivity() as? BaseActivity)?.compressImage(imgPath, listener)
    }

    fun showToastText(text: String) {
        (getAttachedActivity() as? BaseActivity)?.showToastText(text)
    }

    fun hideLoading() {
        (getAttachedActivity() as? BaseActivity)?.hideLoading()
    }

    // Intentionally empty.
    fun noOpHook() {}

    // Intentionally empty.
    fun emptyHook() {}
}
