package unnamed

import android.app.Activity
import android.app.Application
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.AppContext
import com.telmeno.core.base.beans.wx.IWxCallback
import com.telmeno.core.base.beans.wx.WxLoginResult
import com.telmeno.core.deviceActivate.DeviceActivateBean

/**
 * The app's side of the ad and operations SDK: the privacy consent, app ids, device identifiers
 * and SDK pages. No SDK service is behind it, so ids are empty and the SDK pages do not open.
 */
object AppConfigManager {
    private const val TAG = "AppConfigManager"
    private const val KEY_PRIVACY_AGREED = "privacy_agreed"
    private const val KEY_PRIVACY_LIMITED = "privacy_limited_mode"

    /** Ad account ids of this app; there is none without the SDK service. */
    class AppIds {
        fun getAppSid(): String = ""
        fun getBaiduAppSid(): String = ""
    }

    class SdkConfig {
        fun isLogToFile(): Boolean = false
    }

    class IdentifierProvider {
        /** The advertising id (OAID); none is available here. */
        fun getOaid(): String = ""
    }

    private val appIds = AppIds()
    private val config = SdkConfig()
    private val identifierProvider = IdentifierProvider()

    @JvmStatic fun getInstance(): AppIds = appIds
    @JvmStatic fun getConfig(): SdkConfig = config
    @JvmStatic fun getIdentifierProvider(): IdentifierProvider = identifierProvider
    @JvmStatic fun getApplication(): Application = AppContext.getInstance()
    @JvmStatic fun getContext(): Context = AppContext.getInstance()
    @JvmStatic fun isDebugMode(): Boolean = false

    /** The app has been in the background long enough to count as left. */
    @JvmStatic
    fun onAppBackground() {
        AppLogger.i(TAG, "app in background")
    }

    @JvmStatic
    fun recordAction(actionId: Int, value: String) {
        AppLogger.i(TAG, "recordAction $actionId = $value")
    }

    /** Shows the privacy consent; agreeing reports the network choice and then the agreement. */
    @JvmStatic
    fun showPrivacyDialog(activity: Activity, listener: PrivacyDialogListener) {
        AlertDialog.Builder(activity)
            .setTitle("用户协议与隐私政策")
            .setMessage("请阅读并同意《用户协议》和《隐私政策》后开始使用。")
            .setCancelable(false)
            .setPositiveButton("同意") { _, _ ->
                listener.onSelect(1)
                listener.onAgree()
            }
            .setNegativeButton("不同意") { _, _ ->
                listener.onSelect(2)
                activity.finish()
            }
            .show()
    }

    /** Records the consent; limitedMode keeps the app to basic features. */
    @JvmStatic
    fun setPrivacyAgreed(context: Context, limitedMode: Boolean) {
        PreferenceHelper.putBoolean(KEY_PRIVACY_AGREED, true)
        PreferenceHelper.putBoolean(KEY_PRIVACY_LIMITED, limitedMode)
    }

    /**
     * Asks which channel brought this install. There is no attribution service, so the answer is
     * always "unknown" (null) and the caller falls back to the package channel.
     */
    @JvmStatic
    fun fetchAttribution(type: Int, callback: (DeviceActivateBean?) -> Unit) {
        AppLogger.i(TAG, "fetchAttribution($type): no attribution service")
        MainThreadRunner.post { callback(null) }
    }

    /** WeChat authorization; without WeChat sign-in it always fails (result code -1). */
    @JvmStatic
    fun wxLoginAuthorize(context: Context, callback: IWxCallback) {
        MainThreadRunner.post { callback.onWxLoginAuthorizeResult(WxLoginResult(-1)) }
    }

    @JvmStatic
    fun openAccountCancel(activity: Activity) {
        AppLogger.w(TAG, "account cancellation page is not available")
    }

    @JvmStatic
    fun openDebugPanel(activity: Activity) {
        AppLogger.w(TAG, "debug panel is not available")
    }
}
