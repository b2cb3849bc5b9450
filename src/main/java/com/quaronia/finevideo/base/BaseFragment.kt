/*
 * Gives screen fragments a shared base that inflates their layout, runs one-time setup lazily, and
 * restyles the status bar each time the fragment becomes visible. It implements BaseView mostly by
 * forwarding to the host activity captured in onAttach. When the host is not a BaseActivity, those
 * forwarded calls do nothing or return null or false. Alert dialogs are built here instead and
 * kept in mDialog, so a new dialog dismisses a still-showing one and onDestroy dismisses whatever
 * remains. A view-id cache lets subclasses find views once per view lifetime, and onDestroyView
 * empties it.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment

import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog

import me.yokeyword.fragmentation.SupportFragment

import top.zibin.luban.OnCompressListener

import unnamed.AdConfig
import unnamed.BaseView
import unnamed.DensityUtils

/**
 * Subclasses supply the layout, one-time setup, page name and title; getAttachedActivity returns
 * the activity captured in onAttach, or null before the fragment is attached.
 */
abstract class BaseFragment : SupportFragment(), BaseView {
    protected abstract fun getLayoutId(): Int
    protected abstract fun initData(savedInstanceState: Bundle?)
    protected abstract fun getPageName(): String?
    protected abstract fun getPageTitle(): String?
    override fun getAttachedActivity(): Activity? = mActivity

    /**
     * Set only in onAttach; every forwarded call reads it through a safe cast to BaseActivity.
     */
    private var mActivity: Activity? = null
    private var mRootView: View? = null
    /**
     * The one dialog this fragment tracks; each dialog builder below replaces it after dismissing
     * the old one if it is still showing.
     */
    private var mDialog: AlertDialog? = null
    /**
     * Stays true until the first onLazyInitView finishes, so the first reveal runs initData rather
     * than lazyLoad.
     */
    private var isFirstLaunch = true
    open fun isImmersionEnabled(): Boolean = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hard cast throws ClassCastException if the fragment is attached to a context that is
        // not an Activity.
        mActivity = context as Activity
    }

    override fun onLazyInitView(savedInstanceState: Bundle?) {
        super.onLazyInitView(savedInstanceState)
        initData(savedInstanceState)
        // The flag is cleared only after initData, so lazyLoad runs only on later reveals through
        // onHiddenChanged.
        isFirstLaunch = false
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs each time the fragment becomes visible, so the status-bar style is reapplied on
        // every return to this page.
        if (isImmersionEnabled()) {
            initImmersionBar()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the container adds the returned view itself; passing true
        // would make inflate return the container instead.
        mRootView = inflater.inflate(getLayoutId(), container, false)
        return mRootView
    }

    override fun onDestroy() {
        // The tracked dialog is dismissed before the fragment is torn down so its window does not
        // outlive the fragment.
        mDialog?.dismiss()
        super.onDestroy()
        ImmersionBar.with(this).destroy()
    }

    open fun initImmersionBar() {
        // Dark status-bar text over a transparent bar, with keyboard handling enabled; subclasses
        // override this method to restyle and isImmersionEnabled to skip it.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true).init()
    }

    // 非首次加载且切换为显示状态时回调 lazyLoad
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // For example, on the first show initData runs and the flag becomes false; after a later
        // hide, onHiddenChanged(false) calls lazyLoad.
        if (!isFirstLaunch && !hidden) {
            lazyLoad()
        }
    }

    /**
     * Empty by default; subclasses reload data here when the fragment is shown again.
     */
    open fun lazyLoad() {
    }

    /**
     * Returns false when the fragment is not attached or the host is not a BaseActivity.
     */
    override fun isActive(): Boolean = (mActivity as? BaseActivity)?.isActive() ?: false

    fun getHostActivity(): Activity? = mActivity

    /**
     * The trailing ?: Unit makes each one-line forwarder return Unit when the host is missing or
     * not a BaseActivity.
     */
    override fun setText(view: TextView, content: String) = (mActivity as? BaseActivity)?.setText(view, content) ?: Unit
    override fun trackEvent(eventId: String?, secondEventId: Boolean) = (mActivity as? BaseActivity)?.trackEvent(eventId, secondEventId) ?: Unit

    override fun logError(content: String) = (mActivity as? BaseActivity)?.logError(content) ?: Unit

    override fun setStatusBarColor(color: Int) = (mActivity as? BaseActivity)?.setStatusBarColor(color) ?: Unit

    override fun onRetry() = Unit

    override fun onRefresh() = Unit

    override fun getLoadingDialog(): LoadingDialog? = (mActivity as? BaseActivity)?.getLoadingDialog()

    override fun showItems(items: Array<String>, listener: DialogInterface.OnClickListener?) {
        showItemsDialog(null, items, listener)
    }

    override fun showItemsDialog(title: String?, items: Array<String>, listener: DialogInterface.OnClickListener?) {
        (mActivity as? BaseActivity)?.showItemsDialog(title, items, listener)
    }

    override fun showConfirm(msg: String?, listener: DialogInterface.OnClickListener?) {
        // Gives a single button labelled from R.string.confirm; the null negative text fails
        // isNotEmpty, so no cancel button is added.
        showDialogWithButtons(null, msg, getResString(R.string.confirm), listener,null, null)
    }

    override fun showConfirm(title: String?, msg: String?, listener: DialogInterface.OnClickListener?) {
        showDialogWithButtons(title, msg, getResString(R.string.confirm), listener,null, null)
    }

    override fun showConfirmAndCancel(msg: String?, confirmText: String?, confirmClick: DialogInterface.OnClickListener?, cancelClick: DialogInterface.OnClickListener?) {
        showDialogWithButtons(null, msg, confirmText, confirmClick,getResString(R.string.cancel), cancelClick)
    }

    override fun showDialogWithButtons(title: String?, msg: String?, positiveButtonText: String?, positiveListener: DialogInterface.OnClickListener?,
                                       negativeButtonText: String?, negativeListener: DialogInterface.OnClickListener?) {
        // requireActivity throws IllegalStateException when the fragment is not attached, unlike
        // the mActivity-based forwarders.
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            if (mDialog != null && mDialog!!.isShowing) {
                mDialog?.dismiss()
            }
            val builder = AlertDialog.Builder(requireActivity())
            // isNotEmpty rejects null, the empty string and the literal "null", so any of these
            // leaves the dialog untitled.
            if (isNotEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setMessage(msg)
            builder.setPositiveButton(positiveButtonText, positiveListener)
            if (isNotEmpty(negativeButtonText)) {
                builder.setNegativeButton(negativeButtonText, negativeListener)
            }
            mDialog = builder.create()
            mDialog?.let {
                // The dialog is shown first, and then its window attributes are edited and written
                // back, so the size and centering apply to the shown window.
                it.show()
                //设置弹窗的大小和显示的位置
                val params = it.window?.attributes
                // Width is the screen width minus twice dp(10f); for example, a width of 1080 with
                // dp(10f) at 30 gives 1020.
                params?.width = (DensityUtils.getScreenWidth() - DensityUtils.dp(10f) * 2)
                params?.gravity = Gravity.CENTER
                it.window?.attributes = params
                if (AdConfig.flagFour.isEnabled()) {
                    //禁止截屏
                    it.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
                }
                it.window?.attributes = params
            }
        }
    }

    override fun showDialogNoTitle(msg: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
                                   negativeText: String?, negativeListener: DialogInterface.OnClickListener?) {
        // Passing "" gives the same untitled result as null, because isNotEmpty rejects both.
        showDialogWithButtons("", msg, positiveText, positiveListener, negativeText, negativeListener)
    }

    override fun showDialogPositive(title: String?, msg: String?, positiveButtonText: String?, positiveListener: DialogInterface.OnClickListener?) {
        showDialogWithButtons(title, msg, positiveButtonText, positiveListener,null, null)
    }

    override fun showDialogNoButton(msg: String?, positiveText: String?, listener: DialogInterface.OnClickListener?) {
        showDialogWithButtons(null, msg, positiveText, listener,null, null)
    }

    /**
     * Like showDialogWithButtons but with a single button, and the back key cannot dismiss it.
     */
    fun showConfirmDialog(title: String?, msg: String?, confirmText: String?, listener: DialogInterface.OnClickListener?) {
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            if (mDialog != null && mDialog!!.isShowing) {
                mDialog?.dismiss()
            }
            val builder = AlertDialog.Builder(requireActivity())
            if (isNotEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setMessage(msg)
            builder.setPositiveButton(confirmText, listener)
            builder.setCancelable(false)//设置是否可被后退键取消
            mDialog = builder.create()
            mDialog?.let {
                it.show()
                //设置弹窗的大小和显示的位置
                val params = it.window?.attributes
                params?.width = (DensityUtils.getScreenWidth() - DensityUtils.dp(10f) * 2)
                params?.gravity = Gravity.CENTER
                if (AdConfig.flagFour.isEnabled()) {
                    //禁止截屏
                    if (params != null) {
                        // Here the flag is OR-ed into params before they are written back, instead
                        // of being added through window.addFlags.
                        params.flags = params.flags or WindowManager.LayoutParams.FLAG_SECURE
                    }
                }
                it.window?.attributes = params
            }
        }
    }

    /**
     * A variant that cannot be cancelled, with a negative button added only when negativeText
     * passes isNotEmpty.
     */
    fun showDialogWithNegative(title: String?, msg: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?
                               , negativeText: String?, negativeListener: DialogInterface.OnClickListener?) {
        if (!requireActivity().isFinishing && !requireActivity().isDestroyed) {
            if (mDialog != null && mDialog!!.isShowing) {
                mDialog?.dismiss()
            }
            val builder = AlertDialog.Builder(requireActivity())
            if (isNotEmpty(title)) {
                builder.setTitle(title)
            }
            builder.setMessage(msg)
            builder.setPositiveButton(positiveText, positiveListener)
            builder.setCancelable(false)
            if (isNotEmpty(negativeText)) {
                builder.setNegativeButton(negativeText, negativeListener)
            }
            mDialog = builder.create()
            mDialog?.let {
                it.show()
                //设置弹窗的大小和显示的位置
                val params = it.window?.attributes
                params?.width = (DensityUtils.getScreenWidth() - DensityUtils.dp(10f) * 2)
                params?.gravity = Gravity.CENTER
                if (AdConfig.flagFour.isEnabled()) {
                    //禁止截屏
                    if (params != null) {
                        params.flags = params.flags or WindowManager.LayoutParams.FLAG_SECURE
                    }
                }
                it.window?.attributes = params
            }
        }
    }

    private fun getClassName() = javaClass.name

    override fun showDialogWithCancel(title: String?, msg: String?, listener: DialogInterface.OnClickListener?, cancelClick: DialogInterface.OnClickListener?) {
        // Both button labels come from string resources, so the dialog always has confirm and
        // cancel buttons.
        showDialogWithButtons(title, msg, getResString(R.string.confirm), listener,getResString(R.string.cancel), cancelClick)
    }

    override fun showDialog(msgId: Int, listener: DialogInterface.OnClickListener?) {
        // Passes a null title to the three-argument overload, which forwards to the host.
        showDialog(null, msgId, listener)
    }

    override fun hideLoading() = (mActivity as? BaseActivity)?.hideLoading() ?: Unit

    override fun dismissLoading() = (mActivity as? BaseActivity)?.dismissLoading() ?: Unit

    override fun updateTitle(title: String?) = (mActivity as? BaseActivity)?.updateTitle(title) ?: Unit

    override fun isEmptyOrNull(msg: String?): Boolean {
        (mActivity as? BaseActivity)?.isEmptyOrNull(msg)
        // For example, "null" gives true and " " gives false, since TextUtils.isEmpty only checks
        // for null or zero length.
        return TextUtils.isEmpty(msg) || msg == "null"
    }

    override fun getTextContent(text: TextView): String? = (mActivity as? BaseActivity)?.getTextContent(text)

    override fun isNotEmpty(msg: String?): Boolean {
        (mActivity as? BaseActivity)?.isNotEmpty(msg)
        // This is the exact negation of isEmptyOrNull's rule; for example, "abc" gives true and
        // "null" gives false.
        return !TextUtils.isEmpty(msg) && msg != "null"
    }

    override fun isListEmpty(list: List<*>?): Boolean {
        (mActivity as? BaseActivity)?.isListEmpty(list)
        // A null list counts as empty.
        return list == null || list.isEmpty()
    }

    override fun isListNotEmpty(list: List<*>?): Boolean {
        (mActivity as? BaseActivity)?.isListNotEmpty(list)
        return list != null && list.size > 0
    }

    override fun showMessage(msg: String) = (mActivity as? BaseActivity)?.showMessage(msg) ?: Unit
    override fun showDialogMessage(msg: String) = (mActivity as? BaseActivity)?.showDialogMessage(msg) ?: Unit
    override fun showDialog(title: String?, msgId: Int, listener: DialogInterface.OnClickListener?) {
        (mActivity as? BaseActivity)?.showDialog(title, msgId, listener) ?: Unit
    }

    override fun startIntent(intent: Intent) {
        // Launches through the host activity rather than the fragment, and does nothing when
        // mActivity is null.
        mActivity?.startActivity(intent)
    }

    override fun startIntent(intent: Intent, finish: Boolean) {
        mActivity?.startActivity(intent)
        // The new activity is started before the host finishes, so the launch is issued while the
        // host is still running.
        if (finish) {
            mActivity?.finish()
        }
    }

    override fun startIntentForResult(intent: Intent, requestCode: Int) {
        // Because the activity starts it, the result goes to the activity's onActivityResult, not
        // this fragment's.
        mActivity?.startActivityForResult(intent, requestCode)
    }

    override fun compressImage(imgPath: String, listener: OnCompressListener) = (mActivity as? BaseActivity)?.compressImage(imgPath, listener) ?: Unit

    override fun startActivityClass(mClass: Class<*>) {
        // The explicit Intent uses the host activity as its context.
        mActivity?.startActivity(Intent(mActivity, mClass))
    }

    override fun startActivityClass(mClass: Class<*>, finish: Boolean) {
        mActivity?.startActivity(Intent(mActivity, mClass))
        if (finish) {
            mActivity?.finish()
        }
    }

    override fun startActivityForResultClass(mClass: Class<*>, requestCode: Int) {
        mActivity?.startActivityForResult(Intent(mActivity, mClass), requestCode)
    }

    /**
     * By default there is no result tag, requestCode is -1 and sceneEventId is null; everything is
     * passed to the host's buyVipFragment.
     */
    fun buyVipActivity(fragment: Fragment, containerId: Int, tag: String?, launchMode: Int, resultTag: String? = null, requestCode: Int = -1, sceneEventId: String? = null) {
        (mActivity as? BaseActivity)?.buyVipFragment(fragment, containerId, tag, launchMode, resultTag, requestCode, sceneEventId) ?: Unit
    }

    /**
     * The !! throws NullPointerException if this is called before onCreateView has set mRootView.
     */
    protected fun <T : View> findRootView(@IdRes viewId: Int): T = mRootView!!.findViewById(viewId)

    /**
     * Reads the string through AppContext.instance, so this call does not use the fragment's own
     * context.
     */
    protected fun getResString(@StringRes resId: Int): String = AppContext.instance.getString(resId)

    /**
     * The one-argument form sets disableSkipAd to true, and both forms pass a null extra to
     * showAd.
     */
    override fun showAdInfo(adInfo: AdInfo?) = showAdInfo(adInfo, true)

    override fun showAdInfo(adInfo: AdInfo?, disableSkipAd: Boolean) = showAd(adInfo, disableSkipAd, null)

    override fun showAd(adInfo: AdInfo?, disableSkipAd: Boolean, extra: String?) {
        (mActivity as? BaseActivity)?.showAd(adInfo, disableSkipAd, extra) ?: Unit
    }

    // 缓存列表（元素是 View）
    var viewCache: MutableMap<Int, View> = mutableMapOf<Int, View>()

    /**
     * Called from onDestroyView, so the cache holds views from the current hierarchy only.
     */
    open fun clearViewCache() = viewCache.clear()

    open fun findCachedView(resId: Int): View? {
        // On a miss, the id is looked up in the current root view; a null result is not cached, so
        // a later call tries again.
        var v = viewCache[resId]
        if (v == null) {
            // view is null before onCreateView and after onDestroyView, so the method returns null
            // then unless the cache still holds the id.
            val view = this@BaseFragment.view
            v = view?.findViewById(resId)
            if (v != null) {
                viewCache[resId] = v
            }
        }
        return v
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The cache is cleared after the view is destroyed, so a recreated view never gets views
        // from the old hierarchy.
        clearViewCache()
    }

    private var lastClickTime: Long = 0
}
