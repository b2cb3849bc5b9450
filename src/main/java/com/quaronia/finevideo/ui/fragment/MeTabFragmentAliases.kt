package com.quaronia.finevideo.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.quaronia.finevideo.base.BaseActivity
import com.quaronia.finevideo.base.BaseFragment
import com.quaronia.finevideo.base.BaseVBFragment

/*
 * The names the me tab's fragments (MineFragment, CreationFragment) use for what their bases
 * already do, each mapped to the base member that does it.
 */

fun BaseVBFragment<*, *>.currentActivity(): Activity? = getAttachedActivity()

val BaseFragment.mContext: Context
    get() = requireContext()

fun BaseFragment.hasData(list: List<*>?): Boolean = isListNotEmpty(list)

fun BaseFragment.showToast(text: String) {
    (getAttachedActivity() as? BaseActivity)?.showToast(text)
}

/** A message with a confirm and a cancel button. */
fun BaseFragment.showConfirmDialog(
    msg: String?, confirmText: String?, confirmListener: DialogInterface.OnClickListener?,
    cancelText: String?, cancelListener: DialogInterface.OnClickListener?
) = showDialogWithNegative(null, msg, confirmText, confirmListener, cancelText, cancelListener)
