/*
 * Builds device and app descriptors as strings for the rest of the app: a hashed device id, a
 * fixed version code and name, screen size, OS version, model, brand and language. deviceId is
 * recomputed on every read and stays the same while the Build fields and Android ID do not change.
 */
package unnamed

import android.os.Build
import com.blankj.utilcode.util.Utils
import com.quaronia.finevideo.AppContext
import java.util.Locale
import java.util.UUID

object DeviceInfo {

    /**
     * 依据13个Build字段的String长度各取一位数字, 在前面加35, 组成15位数字
     */
    val deviceId: String
        get() {
            val szDevIDShort =
                "35" +
                        Build.BOARD.length % 10 +
                        Build.BRAND.length % 10 +
                        Build.CPU_ABI.length % 10 +
                        Build.DEVICE.length % 10 +
                        Build.DISPLAY.length % 10 +
                        Build.HOST.length % 10 +
                        Build.ID.length % 10 +
                        Build.MANUFACTURER.length % 10 +
                        Build.MODEL.length % 10 +
                        Build.PRODUCT.length % 10 +
                        Build.TAGS.length % 10 +
                        Build.TYPE.length % 10 +
                        Build.USER.length % 10

            // The Android ID is read only when getEmptyId returns an empty value.
            return if (getEmptyId().isNotEmpty()) {
                UUID(szDevIDShort.hashCode().toLong(), getEmptyId().hashCode().toLong())
                    .toString()
                    .replace("-", "")
            } else {
                val serial: String = getAndroidId().ifEmpty { "serial" }
                // The UUID's high 64 bits come from the hash of the 15-digit string, and its low
                // 64 bits from the hash of the Android ID, or of "serial" if that is empty. Both
                // Int hashes are sign-extended to Long, and with the dashes removed the result is
                // 32 hex digits.
                UUID(szDevIDShort.hashCode().toLong(), serial.hashCode().toLong())
                    .toString()
                    .replace("-", "")
            }
        }

    fun getVersionCode() : Int{
        return 1030
    }

    fun getAppVersion(): String {
        return "v%s".format("1.0.3")
    }

    fun getScreenSize(): String{
        val metrics = AppContext.getInstance().resources?.displayMetrics
        val width = metrics?.widthPixels ?: 0
        val height = metrics?.heightPixels ?: 0
        // A 1080 by 2340 display gives "1080*2340"; missing metrics give "0*0".
        return "%d*%d".format(if (width > 0) width else 0, if (height > 0) height else 0)
    }

    fun getOSVersion(): String {
        return Build.VERSION.RELEASE
    }

    fun getModel(): String {
        return Build.MODEL
    }

    fun getBrand(): String {
        return Build.BRAND
    }

    fun getEmptyId(): String {
        return ""
    }

    fun getAndroidId(): String {
        return ContextUtil.getAndroidId(Utils.getApp())
    }

    fun getLanguage(): String {
        // Returns the language part of the default locale only, such as "en", with no region.
        return Locale.getDefault().language
    }
}
