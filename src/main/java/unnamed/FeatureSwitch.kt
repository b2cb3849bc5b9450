package unnamed

import android.content.Context
import android.content.pm.PackageManager
import com.quaronia.finevideo.AppContext

/**
 * The app's channel and its feature switches. The package channel comes from the manifest's
 * CHANNEL meta-data; the activity (attribution) channel is set at start. Each switch is a stored
 * flag that config turns on; all are off until then, so no gate opens by default.
 */
object FeatureSwitch {
    private const val DEFAULT_CHANNEL = "official"
    private const val KEY_ACTIVITY_CHANNEL = "activityChannel"

    /** The attribution channel; empty until attribution (or the package channel) sets it. */
    @JvmStatic
    var activityChannel: String
        @JvmName("activityChannelValue") get() = PreferenceHelper.getString(KEY_ACTIVITY_CHANNEL)
        @JvmName("activityChannelValue") set(value) = PreferenceHelper.putString(KEY_ACTIVITY_CHANNEL, value)

    @JvmStatic fun activityChannel(): String = activityChannel
    @JvmStatic fun getActivityChannel(): String = activityChannel

    /** The channel the package was built for. */
    @JvmStatic
    fun getPackageChannel(context: Context): String {
        return try {
            val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            info.metaData?.get("CHANNEL")?.toString()?.takeIf { it.isNotEmpty() } ?: DEFAULT_CHANNEL
        } catch (e: PackageManager.NameNotFoundException) {
            DEFAULT_CHANNEL
        }
    }

    @JvmStatic fun getApkChannel(context: Context): String = getPackageChannel(context)

    /** The channel requests and analytics report: the activity channel, else the package channel. */
    @JvmStatic
    fun getChannel(context: Context): String = activityChannel.ifEmpty { getPackageChannel(context) }

    @JvmStatic fun getChannel(): String = getChannel(AppContext.getInstance())
    @JvmStatic fun channel(context: Context): String = getChannel(context)
    @JvmStatic fun channel(): String = getChannel()

    @JvmStatic fun isHuaweiChannel(): Boolean = getChannel().equals("huawei", ignoreCase = true)

    @JvmStatic fun isNatureUser(): Boolean = PreferenceHelper.getBoolean(AppConfig.isNatureUser, false)
    @JvmStatic fun isNaturalUser(): Boolean = isNatureUser()
    @JvmStatic fun setNatureUser(natureUser: Boolean) = PreferenceHelper.putBoolean(AppConfig.isNatureUser, natureUser)

    /** Sends the start to the substitute product instead of the main app. */
    @JvmStatic
    val isLoggedIn: Boolean
        get() = PreferenceHelper.isEnabled("switch_product_show")

    @JvmStatic fun isAdDisabled(): Boolean = PreferenceHelper.isEnabled("switch_ad_disabled")
    @JvmStatic fun isVipHidden(): Boolean = PreferenceHelper.isEnabled("switch_vip_hidden")
    @JvmStatic fun isFreeExportLimited(): Boolean = PreferenceHelper.isEnabled("switch_free_export_720p")
    @JvmStatic fun isLoginRequiredForPay(): Boolean = PreferenceHelper.isEnabled("switch_login_before_pay")
    @JvmStatic fun allowFreeUseOnAdFailure(): Boolean = PreferenceHelper.isEnabled("switch_free_use_on_ad_failure")
    @JvmStatic fun isNewUserGuideTipEnabled(): Boolean = PreferenceHelper.isEnabled("switch_new_user_guide_tip")
    @JvmStatic fun isTestSwitchVisible(): Boolean = PreferenceHelper.isEnabled("switch_test_visible")
    @JvmStatic fun isTestMode(): Boolean = PreferenceHelper.isEnabled("switch_test_mode")
}

object ChannelUtils {
    @JvmStatic
    fun getChannel(context: Context): String = FeatureSwitch.getChannel(context)
}
