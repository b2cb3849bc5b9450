package com.quaronia.finevideo.base

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.ArrayRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.presenter.BaseActivityPresenter
import com.quaronia.finevideo.mvp.presenter.BasePresenter
import com.quaronia.finevideo.ui.widget.LoadingDialog
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import me.yokeyword.fragmentation.SupportActivity
import unnamed.BaseRequest
import unnamed.PermissionHelper
import unnamed.ToastUtils

/**
 * Base of the screens built on a presenter (settings, profile, history, the paged lists): the
 * page's own layout as content, its title in tv_toolbar_title when there is one, iv_back leaving
 * it, and the dialogs, toasts and loading these screens share. Presenters attached here are
 * detached when the page ends.
 */
abstract class BaseMvpActivity : SupportActivity() {

    abstract fun getLayoutId(): Int

    open fun getToolbarTitle(): String? = null
    open fun getPageTitle(): String? = null
    open fun getScreenName(): String? = null
    open fun getSensorTitle(): String? = null
    open fun getSensorEventId(): String? = null
    open fun getEventId(): String? = null
    open fun getSensorsTitle(): String? = null
    open fun getSensorsEventId(): String? = null
    open fun getSensorsPageName(): String? = null

    /** Hooks run after the content is set, in this order. */
    open fun initView(savedInstanceState: Bundle?) {}
    open fun initViews(savedInstanceState: Bundle?) {}
    open fun initData(bundle: Bundle?) {}

    /** The answer of [requestConfig]. */
    open fun onConfigResult(taskUrl: String, configKey: String, result: HttpResult<*>) {}

    /** Back (the key or iv_back) leaves the page unless a subclass keeps it. */
    open fun onBackAction() {
        finish()
    }

    /** The config and login requests every page may make. */
    val baseActivityPresenter: BaseActivityPresenter by lazy { BaseActivityPresenter() }

    private val presenters = ArrayList<BasePresenter<*>>()
    private val deletingIds = HashSet<String?>()
    private var loadingDialog: LoadingDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
        (getToolbarTitle() ?: getPageTitle())?.let { title ->
            findViewById<TextView>(R.id.tv_toolbar_title)?.text = title
        }
        findViewById<View>(R.id.iv_back)?.setOnClickListener { onBackAction() }
        baseActivityPresenter.attachView(object : BaseRequest.ResultCallback {
            override fun onRequestSuccess(taskUrl: String, key: String, result: HttpResult<*>) =
                onConfigResult(taskUrl, key, result)

            override fun onRequestError(errorMsg: String) {}
        })
        initView(savedInstanceState)
        initViews(savedInstanceState)
        initData(savedInstanceState)
    }

    override fun onBackPressedSupport() {
        onBackAction()
    }

    override fun onDestroy() {
        hideLoading()
        presenters.forEach { it.detachView() }
        super.onDestroy()
    }

    fun <V> attachPresenter(view: V, presenter: BasePresenter<V>) {
        presenter.attachView(view)
        presenters.add(presenter)
    }

    fun requestConfig(key: String) = baseActivityPresenter.requestConfig(key)

    fun activityContext(): Context = this

    fun currentActivity(): Activity = this

    fun closePage() = finish()

    fun openActivity(intent: Intent) = startActivity(intent)

    fun launchActivity(intent: Intent) = startActivity(intent)

    /** Opens the VIP page; [requestCode] comes back to onActivityResult. */
    fun launchVipPage(activity: Activity, buyVipSource: Int, vipTitle: String?, requestCode: Int) {
        // Named rather than referenced: the VIP page is built on the other screen base.
        val intent = Intent().setClassName(activity, "com.quaronia.finevideo.ui.activity.VipActivity")
        vipTitle?.let { intent.putExtra("h5Title", it) }
        intent.putExtra("buyVipSource", buyVipSource)
        activity.startActivityForResult(intent, requestCode)
    }

    /** Asks for [permissions] with [description]; [forceManualSettings] offers the settings page after a refusal. */
    fun performFileSearch(
        permissions: List<String>, description: String, onAllGranted: () -> Unit,
        onGrantDenied: (List<String>) -> Unit, forceManualSettings: Boolean
    ) = PermissionHelper.requestPermissions(this, permissions, description, onAllGranted, onGrantDenied, forceManualSettings)

    fun deleteShareOauth(platform: SHARE_MEDIA?) {
        UMShareAPI.get(this).deleteOauth(this, platform, null)
    }

    /** True when [id] is already being deleted; otherwise marks it as being deleted. */
    fun isDeleting(id: String?): Boolean = !deletingIds.add(id)

    /** Called when the deletion of [id] has been answered, so it may be asked for again. */
    fun deleteFinished(id: String?) = deletingIds.remove(id)

    fun isNotNullOrEmpty(text: String?): Boolean = !text.isNullOrEmpty()

    fun isNotEmptyList(list: List<*>?): Boolean = !list.isNullOrEmpty()

    fun String?.hasText(): Boolean = !isNullOrBlank() && this != "null"

    fun String?.isEmptyText(): Boolean = isNullOrEmpty() || this == "null"

    fun showToast(text: String?) {
        if (!isFinishing && !isDestroyed) ToastUtils.show(text, this)
    }

    fun showToast(@StringRes resId: Int) = showToast(getString(resId))

    fun showToastMessage(message: String?, context: Context?) = ToastUtils.show(message, context ?: this)

    fun showLoading() {
        if (isFinishing || isDestroyed) return
        val dialog = loadingDialog ?: LoadingDialog(this).also { loadingDialog = it }
        if (!dialog.isShowing) dialog.show()
    }

    fun hideLoading() {
        loadingDialog?.takeIf { it.isShowing }?.dismiss()
        loadingDialog = null
    }

    /** A message with a confirm and a cancel button. */
    fun showConfirmDialog(
        message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?, negativeListener: DialogInterface.OnClickListener?
    ) = showConfirmDialog(null, message, positiveText, positiveListener, negativeText, negativeListener)

    fun showConfirmDialog(
        title: String?, message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?, negativeListener: DialogInterface.OnClickListener?
    ) {
        if (isFinishing || isDestroyed) return
        AlertDialog.Builder(this).setTitle(title).setMessage(message)
            .setPositiveButton(positiveText, positiveListener)
            .setNegativeButton(negativeText, negativeListener)
            .show()
    }

    fun showDialog(
        message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeText: String?, negativeListener: DialogInterface.OnClickListener?
    ) = showConfirmDialog(message, positiveText, positiveListener, negativeText, negativeListener)

    /** A message with a confirm button and the usual cancel. */
    fun showSimpleDialog(
        message: String?, positiveText: String?, positiveListener: DialogInterface.OnClickListener?,
        negativeListener: DialogInterface.OnClickListener?
    ) = showConfirmDialog(message, positiveText, positiveListener, getString(R.string.cancel), negativeListener)

    /** The items of an array resource; a tap picks one. */
    fun showListDialog(@ArrayRes itemsId: Int, listener: DialogInterface.OnClickListener?) {
        if (isFinishing || isDestroyed) return
        AlertDialog.Builder(this).setItems(itemsId, listener).show()
    }

    fun showSingleChoice(@ArrayRes itemsId: Int, listener: DialogInterface.OnClickListener?) =
        showListDialog(itemsId, listener)
}
