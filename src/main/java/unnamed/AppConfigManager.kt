package unnamed

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import androidx.appcompat.app.AlertDialog
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.telmeno.core.base.beans.ali.IAliCallback
import com.telmeno.core.base.beans.wx.IWxCallback
import com.telmeno.core.base.beans.wx.WxLoginResult
import com.telmeno.core.deviceActivate.DeviceActivateBean

/**
 * The app's side of the commercial SDK: privacy consent (the dialog and its stored answer),
 * attribution, and the SDK's settings the ad loaders read. Stand-in: the attribution service is
 * not reachable, so it answers null and the splash falls back to the APK channel.
 */
object AppConfigManager {
    private const val TAG = "AppConfigManager"
    private const val KEY_PRIVACY_AGREED = "privacyAgreed"
    private const val KEY_PRIVACY_BASIC_MODE = "privacyBasicMode"

    private val mainHandler = Handler(Looper.getMainLooper())

    /** The SDK's own settings. */
    class SdkConfig {
        fun isLogToFile(): Boolean = isDebugMode()
    }

    /** Advertising identifiers; this device gives none. */
    class IdentifierProvider {
        fun getOaid(): String = ""
    }

    private val config = SdkConfig()
    private val identifierProvider = IdentifierProvider()

    @JvmStatic fun getInstance(): AppConfigManager = this

    @JvmStatic fun getApplication(): Application = AppContext.getInstance()

    @JvmStatic fun getContext(): Context = AppContext.getInstance()

    @JvmStatic fun getConfig(): SdkConfig = config

    @JvmStatic fun getIdentifierProvider(): IdentifierProvider = identifierProvider

    /** Ad network app ids; no ad network is configured in this build. */
    fun getAppSid(): String = ""

    fun getBaiduAppSid(): String = ""

    @JvmStatic
    fun isDebugMode(): Boolean = (getApplication().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0

    @JvmStatic
    fun isPrivacyAgreed(): Boolean = PreferenceHelper.getBoolean(KEY_PRIVACY_AGREED, false)

    /** Stores the consent; [basicMode] true means the user chose the basic mode without personalisation. */
    @JvmStatic
    fun setPrivacyAgreed(context: Context, basicMode: Boolean) {
        PreferenceHelper.putBoolean(KEY_PRIVACY_AGREED, true)
        PreferenceHelper.putBoolean(KEY_PRIVACY_BASIC_MODE, basicMode)
    }

    /**
     * Asks for consent with the privacy dialog: agree goes on through [PrivacyDialogListener.onAgree],
     * disagree closes the app. A user who agreed before is passed on at once.
     */
    @JvmStatic
    fun showPrivacyDialog(activity: Activity, listener: PrivacyDialogListener) {
        if (isPrivacyAgreed()) {
            listener.onSelect(0)
            listener.onAgree()
            return
        }
        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setCancelable(false)
        val view = LayoutInflater.from(activity).inflate(R.layout.dialog_privacy, null)
        view.findViewById<View>(R.id.btn_privacy_agree).setOnClickListener {
            dialog.dismiss()
            listener.onSelect(1)
            listener.onAgree()
        }
        view.findViewById<View>(R.id.btn_privacy_disagree).setOnClickListener {
            dialog.dismiss()
            listener.onSelect(2)
            activity.finish()
        }
        dialog.setContentView(view)
        dialog.show()
    }

    /**
     * Asks the attribution service which channel brought this device ([scene] names the request).
     * The answer always arrives later on the main thread; the stand-in answers null (not attributed).
     */
    @JvmStatic
    fun fetchAttribution(scene: Int, callback: (DeviceActivateBean?) -> Unit) {
        AdLog.d(TAG, "attribution request, scene = $scene")
        mainHandler.post { callback(null) }
    }

    /** WeChat authorization for withdrawals; there is no WeChat sign-in service, so it answers failed. */
    @JvmStatic
    fun wxLoginAuthorize(context: Context, callback: IWxCallback) {
        mainHandler.post { callback.onWxLoginAuthorizeResult(WxLoginResult(-1)) }
    }

    /** Alipay authorization for withdrawals; there is no Alipay sign-in service, so it answers failed. */
    @JvmStatic
    fun aliLoginAuthorize(activity: Activity?, callback: IAliCallback) {
        mainHandler.post { callback.onLoginFailure("支付宝授权不可用") }
    }

    /** The app has been in the background for a while. */
    @JvmStatic
    fun onAppBackground() {
        AdLog.d(TAG, "app in background")
    }

    /** Reports a user action to the SDK (stand-in: logged only). */
    @JvmStatic
    fun recordAction(action: Int, value: String?) {
        AdLog.d(TAG, "action $action = $value")
    }

    /** Account cancellation is a service page of the SDK; here it says how to reach support. */
    @JvmStatic
    fun openAccountCancel(activity: Activity) {
        AlertDialog.Builder(activity)
            .setMessage(R.string.start_account_cancel)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }

    /** The SDK's debug panel: the channel and device facts the start worked with. */
    @JvmStatic
    fun openDebugPanel(activity: Activity) {
        val text = "包渠道: ${FeatureSwitch.getApkChannel(activity)}\n" +
            "活动渠道: ${FeatureSwitch.activityChannel}\n" +
            "自然量: ${FeatureSwitch.isNatureUser()}\n" +
            "设备号: ${DeviceUtils.getDeviceId(activity)}"
        AlertDialog.Builder(activity)
            .setTitle(R.string.start_debug_panel)
            .setMessage(text)
            .setPositiveButton(R.string.confirm, null)
            .show()
    }
}
