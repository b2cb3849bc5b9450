/*
 * Shows short toasts through the application context and quietly drops calls that have no context
 * or empty text. Every other method, alias and top-level function forwards to the two show
 * overloads.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes

/**
 * Short toasts from anywhere; ToastHelper and ToastUtil are the same helper.
 */
object ToastUtils {
    @JvmStatic
    fun show(msg: CharSequence?, context: Context?) {
        // A null context, or null or empty text, returns without a toast, so callers need not
        // check first.
        if (context == null || msg.isNullOrEmpty()) return
        // Passing the application context means the toast keeps no reference to an Activity passed
        // in.
        Toast.makeText(context.applicationContext, msg, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun show(@StringRes resId: Int, context: Context?) {
        if (context == null) return
        // A string resource that resolves to empty text is then dropped by the text overload.
        show(context.getString(resId), context)
    }

    @JvmStatic fun showToast(msg: CharSequence?, context: Context?) = show(msg, context)
    @JvmStatic fun showShort(msg: CharSequence?, context: Context?) = show(msg, context)
    @JvmStatic fun showMessage(msg: CharSequence?, context: Context?) = show(msg, context)
    @JvmStatic fun showMessage(@StringRes resId: Int, context: Context?) = show(resId, context)
}

typealias ToastHelper = ToastUtils
typealias ToastUtil = ToastUtils

fun showToast(msg: CharSequence?, context: Context?) = ToastUtils.show(msg, context)

fun showToastRes(@StringRes resId: Int, context: Context?) = ToastUtils.show(resId, context)
