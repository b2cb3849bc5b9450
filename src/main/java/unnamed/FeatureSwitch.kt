package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.quaronia.finevideo.AppContext

/**
 * The app's channels and switches. The package channel is the manifest's CHANNEL meta-data; the
 * activity channel is the one attribution gives (or the package channel when attribution fails).
 * Switches set by config are kept in the preferences under their own names and are off until set.
 */
object FeatureSwitch {
    private const val KEY_ACTIVITY_CHANNEL = "activity_channel"
    private const val DEFAULT_CHANNEL = "official"
    private const val KEY_NATURE_USER = "isNatureUser"

    /** The attributed channel; empty until attribution (or its fallback) has run once. */
    @get:JvmName("activityChannelValue")
    @set:JvmName("activityChannelValue")
    var activityChannel: String
        get() = PreferenceHelper.getString(KEY_ACTIVITY_CHANNEL)
        set(value) = PreferenceHelper.putString(KEY_ACTIVITY_CHANNEL, value)

    @JvmStatic fun activityChannel(): String = activityChannel
    @JvmStatic fun getActivityChannel(): String = activityChannel

    /** The channel the app reports: the activity channel, or the package channel before attribution. */
    @JvmStatic fun getChannel(context: Context): String = activityChannel.ifEmpty { getApkChannel(context) }
    @JvmStatic fun getChannel(): String = getChannel(AppContext.getInstance())
    @JvmStatic fun channel(context: Context): String = getChannel(context)
    @JvmStatic fun channel(): String = getChannel()

    /** The channel the APK was built for (manifest meta-data CHANNEL). */
    @JvmStatic
    fun getApkChannel(context: Context): String = try {
        context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.get("CHANNEL")?.toString().orEmpty().ifEmpty { DEFAULT_CHANNEL }
    } catch (e: PackageManager.NameNotFoundException) {
        DEFAULT_CHANNEL
    }

    @JvmStatic fun getPackageChannel(context: Context): String = getApkChannel(context)

    @JvmStatic fun isNatureUser(): Boolean = PreferenceHelper.getBoolean(KEY_NATURE_USER, false)
    @JvmStatic fun isNaturalUser(): Boolean = isNatureUser()
    @JvmStatic fun setNatureUser(natureUser: Boolean) = PreferenceHelper.putBoolean(KEY_NATURE_USER, natureUser)

    @JvmStatic fun isHuaweiChannel(): Boolean = getApkChannel(AppContext.getInstance()).contains("huawei", true)

    /** The new-user guide tip is an OPPO-only hint. */
    @JvmStatic fun isNewUserGuideTipEnabled(): Boolean = Build.BRAND.equals("oppo", true)

    /** When on, the start goes to the product shell instead of the normal splash path. */
    @JvmStatic val isLoggedIn: Boolean get() = switch("isLoggedIn")

    @JvmStatic fun isAdDisabled(): Boolean = switch("isAdDisabled")
    @JvmStatic fun isVipHidden(): Boolean = switch("isVipHidden")
    @JvmStatic fun isTestMode(): Boolean = PreferenceHelper.getBoolean("isTestMode", false)
    @JvmStatic fun isTestSwitchVisible(): Boolean = AppConfigManager.isDebugMode()
    @JvmStatic fun isLoginRequiredForPay(): Boolean = switch("isLoginRequiredForPay")
    @JvmStatic fun isFreeExportLimited(): Boolean = switch("isFreeExportLimited")
    @JvmStatic fun allowFreeUseOnAdFailure(): Boolean = switch("allowFreeUseOnAdFailure")

    private fun switch(name: String): Boolean = PreferenceHelper.getBoolean("FeatureSwitch-$name", false)
}

object ChannelUtils {
    @JvmStatic
    fun getChannel(context: Context): String = FeatureSwitch.getChannel(context)
}
