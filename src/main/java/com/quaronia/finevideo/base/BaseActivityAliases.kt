/*
 * Extension functions that give BaseActivity further names. Each one forwards its arguments
 * unchanged to one BaseActivity member, except trackEvent and setStatusBarColor, which call the
 * analytics and status bar libraries themselves. As extensions they add no state and can reach
 * only the members visible from this package.
 */
package com.quaronia.finevideo.base

import android.content.DialogInterface
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.ui.widget.LoadingDialog
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI

/*
 * The names BaseFragment and BaseVBFragment use when they hand work to their BaseActivity host,
 * each mapped to the BaseActivity member that does it.
 */

fun BaseActivity.getLoadingDialog(): LoadingDialog? = loadingDialog

/** True while the activity is neither finishing nor destroyed. */
fun BaseActivity.isActive(): Boolean = !isFinishing && !isDestroyed

/**
 * Same answer as isActive: false once finish() has been called or the activity is destroyed.
 */
fun BaseActivity.isActivityReady(): Boolean = isActive()

/**
 * Goes to showLoadingSimple, so the hint appears in the loading dialog.
 */
fun BaseActivity.showHint(message: String?, cancelable: Boolean) = showLoadingSimple(message, cancelable)

/**
 * Goes to setToolbarTitleAlert, not to a toast.
 */
fun BaseActivity.showTip(message: String?) = setToolbarTitleAlert(message)

fun BaseActivity.showMessage(msg: String) = showToast(msg)

fun BaseActivity.showToastText(text: String) = showToast(text)

fun BaseActivity.showToastRes(@StringRes resId: Int) = showToast(resId)

/**
 * Passes null as the second argument of showMessageDialog.
 */
fun BaseActivity.showDialogMessage(msg: String) = showMessageDialog(msg, null)

fun BaseActivity.showItemsDialog(title: String?, items: Array<String>, listener: DialogInterface.OnClickListener?) =
    showListDialog(title, items, listener)

/**
 * The Int array id resolves to BaseActivity's own showItemsDialog member, not to the Array<String>
 * extension above, because the parameter types differ.
 */
fun BaseActivity.showDialog(title: String?, itemArrayId: Int, listener: DialogInterface.OnClickListener?) =
    showItemsDialog(title, itemArrayId, listener)

fun BaseActivity.setText(view: TextView, content: String) = setTextAndShow(view, content)

/**
 * getTextContent and readText are the same call.
 */
fun BaseActivity.getTextContent(view: TextView): String? = getViewText(view)

fun BaseActivity.readText(view: TextView): String? = getViewText(view)

/**
 * isEmptyOrNull and checkEmptyText both answer isEmptyText.
 */
fun BaseActivity.isEmptyOrNull(text: String?): Boolean = isEmptyText(text)

fun BaseActivity.checkEmptyText(text: String?): Boolean = isEmptyText(text)

/**
 * logError and logMessage both go through logD.
 */
fun BaseActivity.logError(content: String) = logD(content)

fun BaseActivity.logMessage(log: String) = logD(log)

fun BaseActivity.showAd(adInfo: AdInfo?, disableSkipAd: Boolean, extra: String?) =
    handleAdJump(adInfo, disableSkipAd, extra)

/** Sends the event id to analytics; an empty id sends nothing. */
fun BaseActivity.trackEvent(eventId: String?, secondEventId: Boolean) {
    // A null or "" id sends no event.
    if (!eventId.isNullOrEmpty()) SensorsDataAPI.sharedInstance().track(eventId)
}

fun BaseActivity.setStatusBarColor(color: Int) {
    // Applies the color to this activity's status bar through ImmersionBar's init().
    ImmersionBar.with(this).statusBarColor(color).init()
}

/**
 * All seven arguments go unchanged to buyVipActivity.
 */
fun BaseActivity.buyVipFragment(
    fragment: Fragment, buyVipSource: Int, vipTitle: String?, requestCode: Int,
    templateName: String?, templateType: Int, templateId: String?
) = buyVipActivity(fragment, buyVipSource, vipTitle, requestCode, templateName, templateType, templateId)
