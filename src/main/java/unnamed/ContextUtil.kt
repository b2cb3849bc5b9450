package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings

object ContextUtil {
    /** The device's Android ID, or "" when there is none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
}
