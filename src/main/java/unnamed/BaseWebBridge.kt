package unnamed

import android.webkit.WebView
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the objects a web page calls through JavaScript: the page's activity and WebView, and
 * [post] to get from the JavaScript thread onto the main thread, where views may be touched.
 */
open class BaseWebBridge(private val context: AppCompatActivity, private val webView: WebView) {

    fun getActivity(): AppCompatActivity = context

    /** Runs [action] on the main thread, while the page still exists. */
    fun post(action: () -> Unit) {
        webView.post { if (!context.isFinishing) action() }
    }

    fun dp(value: Float): Int = DensityUtils.dp2px(context, value)

    fun showToast(@StringRes resId: Int) {
        post { ToastUtils.show(resId, context) }
    }
}
