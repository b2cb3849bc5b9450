/*
 * Exposes native actions to script running in a WebView: each method marked @JavascriptInterface
 * can be called from the page to close the host activity, put toolbar buttons on it, open native
 * or H5 screens, copy text, show toasts, record events or query installed apps. Because such calls
 * arrive off the UI thread, methods that touch views or activities wrap that work in post. Replies
 * to the page go either through webView.evaluateJavascript or through AgentWeb's quickCallJs. The
 * only mutable state is the page listener, which setListener stores and navigateTo fires.
 */
package unnamed

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.prirara.show.R
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.vip.styleb.VipStyleBActivity
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import com.quaronia.finevideo.ui.activity.CommonH5ForARouterActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tencent.smtt.sdk.WebView
import org.json.JSONObject
import java.net.URISyntaxException

/**
 * A null agentWeb turns back navigation, onPageHide and the copy callback into no-ops through the
 * safe calls. The webView is always used directly for evaluateJavascript and reload.
 */
class WebJsBridge(
    context: AppCompatActivity,
    private val agentWeb: AgentWeb?,
    private val webView: WebView,
    private val checkInSource: Int = SOURCE_DEFAULT,
    private val templateName: String? = null
) : BaseWebBridge(context, webView) {

    /**
     * Set through setListener and read by navigateTo; while it is null, the navigation event is
     * dropped.
     */
    private var listener: PageEventListener? = null


    /**
     * Source codes; SOURCE_DEFAULT (3) is the constructor default for checkInSource.
     */
    companion object {
        const val SOURCE_HOME = 2
        const val SOURCE_DEFAULT = 3
        const val SOURCE_BACK = 4
        const val SOURCE_MENU = 1
    }

    /**
     * Does nothing unless the host is CommonH5ForARouterActivity. Each view is inserted at index
     * 0, so later buttons go ahead of earlier ones: adding A then B leaves the container as [B,
     * A].
     */
    private fun addActionButton(button: ButtonConfig.Button2) {
        val activity = getActivity()
        if (activity is CommonH5ForARouterActivity) {
            val container: LinearLayout = activity.rightContainer
            // The click runs button.javascript in the page with a null result callback, so any
            // value the script returns is discarded; the click is then reported to the tracking
            // helper.
            val eventAction = View.OnClickListener { v ->
                // 将方法交给主线程
                activity.runOnUiThread {
                    // WebView需要在UI线程操作
                    webView.evaluateJavascript(
                        "javascript:" + button.javascript,
                        null
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }

            // Only type 1 yields a text button, with src as its label; any other type yields an
            // icon, with src passed to the image loader.
            if (button.type == 1) { // 文本按钮
                val textView =
                    View.inflate(getActivity(), R.layout.layout_web_right_text, null) as TextView
                textView.isClickable = true
                textView.setOnClickListener(eventAction)
                container.addView(textView, 0)
                textView.text = button.src
            } else {
                //图标按钮
                val iconView =
                    View.inflate(getActivity(), R.layout.layout_web_right_icon, null) as ImageView
                // Icons are fixed at 20dp square with a 3dp gap on the right.
                val params = LinearLayout.LayoutParams(dp(20f), dp(20f))
                params.rightMargin = dp(3f)
                iconView.layoutParams = params
                iconView.setOnClickListener(eventAction)
                container.addView(iconView, 0)
                ImageLoadHelper.loadImage(activity, button.src, iconView)
            }
        }
    }

    /**
     * Writes the message to the page's browser console; trackEvent uses it to report a bad
     * property string.
     */
    private fun logToConsole(message: String) {
        webView.evaluateJavascript("console.log('$message')", null)
    }


    @JavascriptInterface
    fun backAndReloadPage() {
        // Only steps back in AgentWeb's history, on the posted thread.
        agentWeb?.apply {
            post {
                back()
            }
        }
    }

    /**
     * 添加js按钮 该方法需要在主线程中执行
     */
    @JavascriptInterface
    fun setActionButtons(jsonObject: JSONObject) {
        // The JSONObject is converted to text and mapped onto ButtonConfig with Gson. If the
        // result or its buttons list is null, the method returns and the existing buttons stay.
        val buttonConfig: ButtonConfig? = Gson().fromJson(jsonObject.toString(), ButtonConfig::class.java)

        if (buttonConfig == null || buttonConfig.buttons == null) {
            return
        }

        post {

            if (getActivity() is CommonH5ForARouterActivity) {
                val activity = getActivity() as CommonH5ForARouterActivity
                // Clearing first means a repeated call replaces the button set instead of adding
                // to it.
                activity.rightContainer.removeAllViews()

                for (button in buttonConfig.buttons) {
                    addActionButton(button)
                }
            }
        }

    }


    /**
     * 关闭页面，页面要求返回结果时设置 RESULT_OK
     */
    @JavascriptInterface
    fun doClose() {
        post { // 将方法交给主线程
            val activity = getActivity()
            // The host opts into a result with the boolean extra; it defaults to false, so
            // RESULT_OK is set only when the launcher asked for it.
            val needResult = activity.intent.getBooleanExtra("common_h5_need_result", false)
            if (needResult) {
                activity.setResult(Activity.RESULT_OK)
            }
            activity.finish()
        }
    }

    @JavascriptInterface
    fun close(msg: JSONObject) {
        // Unlike doClose, this finishes at once on the calling thread and never sets a result;
        // finishSelf behaves the same.
        getActivity()?.finish()
    }

    @JavascriptInterface
    fun finishSelf() {
        getActivity()?.finish()
    }


    /**
     * shareInfo 字段
     */
    @JavascriptInterface
    fun doShare(title: String, desc: String, imgUrl: String, href: String) {
    }

    @JavascriptInterface
    fun getAppVersionCode(packageName: String): Int {
        // -1 is what the page receives when the lookup throws.
        var code = -1
        try {
            code = AppUtils.getAppVersionCode(packageName)
        } catch (ignored: Exception) {
        }
        return code
    }

    @JavascriptInterface
    fun isAppInstalled(packageName: String): Boolean {
        return AppUtils.isAppInstalled(packageName)
    }

    @JavascriptInterface
    fun enableOnResumeOnPause(enable: Boolean) {
        val activity = getActivity()
        // Hosts other than CommonH5Activity ignore the request.
        if (activity != null && activity is CommonH5Activity) {
            activity.onResumeOnPause(enable)
        }
    }

    /**
     * Called from native code, not the page: it invokes the page's global onPageHide function so
     * script can react to the page being hidden.
     */
    fun onPageHide() {
        AppLogger.log("--onPageHide")
        agentWeb?.jsAccessEntrace?.quickCallJs("onPageHide")
    }

    /**
     * @param originalId     原始ID
     * @param path           拉起小程序的路径
     * @param miniProgramType 拉起小程序版本
     */
    @JavascriptInterface
    fun launchMiniApp(originalId: String, path: String, miniProgramType: Int) {
        AppLogger.log("*** originalId = $originalId   path = $path   programType = $miniProgramType")
        // An empty originalId or path makes the call silently do nothing.
        if (getActivity() != null && !TextUtils.isEmpty(originalId) && !TextUtils.isEmpty(path)) {
            MiniAppLauncher.launch(getActivity(), originalId, path, miniProgramType)
        }
    }

    /**
     * @param trackSource 统计的来源
     * @param orderSource 订单的来源
     */
    @JavascriptInterface
    fun launchVipPage(trackSource: String, orderSource: String) {

        if (getActivity() == null) {
            return
        }

        val data = Intent()
        // 跟踪源
        data.putExtra("key_track_source", trackSource)
        data.putExtra("key_order_source", orderSource)

        // The preference flag chooses the screen: VipStyleBActivity when it is enabled,
        // VipActivity otherwise. Both get the same two source extras.
        val isPageNewStyle = PreferenceHelper.isEnabled("ABTest-vipPageNewStyle")
        if (isPageNewStyle) {
            data.setClass(getActivity(), VipStyleBActivity::class.java)
            getActivity().startActivity(data)
        } else {
            data.setClass(getActivity(), VipActivity::class.java)
            getActivity().startActivity(data)
        }

    }

    @JavascriptInterface
    fun launchUserFeedBack() { // 用户反馈
        if (getActivity() != null) {
            FeedbackLauncher.launch(getActivity())
        }
    }

    @JavascriptInterface
    fun trackEvent(eventName: String, propertyJson: String) {
        try {
            // propertyJson must be the text of a JSON object; input such as "" or "[1]" makes
            // JSONObject throw. The same catch also swallows failures from EventTracker.track, and
            // every failure is reported only to the page console.
            val properties = JSONObject(propertyJson)
            EventTracker.track(eventName, properties)
        } catch (jsonE: Exception) {
            logToConsole("埋点属性解析json有误")
        }
    }

    @JavascriptInterface
    fun showToast(toastMsg: String, isLongUsage: Boolean) { // 展示toast
        if (isLongUsage) {
            ToastUtils.showLong(toastMsg)
        } else {
            ToastUtils.showShort(toastMsg)
        }
    }


    @JavascriptInterface
    fun getRequestPayload(): String {
        // Builds a new BaseRequestData for each call and returns it as JSON text.
        return Gson().toJson(BaseRequestData())
    }

    @JavascriptInterface
    fun navigateTo(title: String, path: String, pageWithLight: Boolean) {
        // Opens the path in a new CommonH5Activity above this page, then notifies the listener
        // with an EventMessage whose code is 3.
        post {
            AppLogger.log("-- navigateTo")
            val intent = Intent(getActivity(), CommonH5Activity::class.java)
            intent.putExtra("h5Url", path)
            intent.putExtra("h5Title", title)
            intent.putExtra("h5NavigationStatus ", pageWithLight)
            getActivity().startActivity(intent)
            listener?.onEvent(EventMessage<Any>(3))
        }
    }

    @JavascriptInterface
    fun redirectTo(title: String, path: String, pageWithLight: Boolean) {
        // Starts the same kind of page as navigateTo but finishes the current activity afterwards,
        // so the new page takes its place; no listener event is sent.
        post {
            AppLogger.log("-- redirectTo")
            val intent = Intent(getActivity(), CommonH5Activity::class.java)
            intent.putExtra("h5Url", path)
            intent.putExtra("h5Title", title)
            intent.putExtra("h5NavigationStatus ", pageWithLight)
            getActivity().startActivity(intent)
            getActivity().finish()
        }
    }

    @JavascriptInterface
    fun reload(msg: JSONObject) {
        post {
            webView.reload()
        }
    }

    private fun copyToClipboard(content: String) {
        // The text is put on the clipboard as a plain-text clip; with no activity, nothing is
        // copied.
        if (getActivity() != null) {
            val clipboardManager = getActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            clipboardManager.setPrimaryClip(ClipData.newPlainText("FineVideo", content))
        }
    }

    /**
     * 复制邮箱地址
     */
    @JavascriptInterface
    fun copyEmailAddress(email: String): Boolean {
        // Returns true only after copying and showing the success toast; null or empty input
        // returns false with no toast.
        if (!TextUtils.isEmpty(email)) {
            copyToClipboard(email)
            showToast(R.string.toast_copy_success)
            return true
        }
        return false
    }

    @JavascriptInterface
    fun copy(text: String) {
        val canCopy = !TextUtils.isEmpty(text)
        // The page is told about success only when text was actually copied; for empty text no
        // callback is made.
        if (canCopy) {
            copyToClipboard(text)
            // 标准的回调函数Callback
            agentWeb?.apply {
                jsAccessEntrace?.quickCallJs("XMCallback.copySuccess")
            }
        }
    }

    /**
     * Parses an intent: URI and, when clsPkg is non-empty, limits it to that package. It checks
     * that some activity resolves before starting one, so an unmatched intent returns false
     * instead of throwing. Parse errors and any other exception also return false.
     */
    private fun openSchemeUrl(context: Context, pageUrl: String, clsPkg: String): Boolean {
        try {
            val intent = Intent.parseUri(pageUrl, Intent.URI_INTENT_SCHEME)
            // NEW_TASK is required when startActivity is called on a Context that is not an
            // Activity.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
            if (!TextUtils.isEmpty(clsPkg)) {
                intent.setPackage(clsPkg)
            }
            val resInfo = context.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)
            return if (resInfo != null) {
                context.startActivity(intent)
                true
            } else {
                false
            }
        } catch (e: URISyntaxException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }


    /**
     * 设置页面监听者接口
     * @param listener 页面事件接口
     */
    fun setListener(listener: PageEventListener?) {
        // Replaces any earlier listener; passing null stops navigateTo events.
        this.listener = listener
    }

    /**
     * 获取页面监听者接口
     *
     * @return 页面事件监听器接口
     */
    fun getListener() : PageEventListener? {
        return listener
    }

    /**
     * 页面事件监听器
     */
    interface PageEventListener {
        /**
         * 页面事件回调
         *
         * @param messageEvent 具体的回调事件消息
         */
        fun onEvent(messageEvent: EventMessage<*>)
    }

}
