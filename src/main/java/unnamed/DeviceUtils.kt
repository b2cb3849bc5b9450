package unnamed

import android.content.Context
import java.util.UUID

/** Device identifiers: the Android ID, and a device id that stays the same across starts. */
object DeviceUtils {
    private const val KEY_DEVICE_ID = "deviceUuid"

    @JvmStatic
    fun getAndroidId(context: Context): String = ContextUtil.getAndroidId(context)

    /** The Android ID when the device has one, else a random id made once and kept in the preferences. */
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = getAndroidId(context)
        if (androidId.isNotEmpty()) return androidId
        var id = PreferenceHelper.getString(KEY_DEVICE_ID)
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "")
            PreferenceHelper.putString(KEY_DEVICE_ID, id)
        }
        return id
    }
}
