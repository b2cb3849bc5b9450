package unnamed

import android.util.Log
import com.blankj.utilcode.util.ServiceUtils

/** Names the VIP pages use for the shared text checks, logs and A/B flags. */
typealias StringChecker = TextUtils2
typealias DebugLog = AppLogger
typealias AbTestManager = PreferenceHelper

/** Logs a long message in pieces, since one log line holds about 4000 characters. */
object LogHelper {
    private const val CHUNK = 3500

    @JvmStatic
    fun smartLog(tag: String, msg: String) {
        var start = 0
        while (start < msg.length) {
            val end = minOf(msg.length, start + CHUNK)
            AppLogger.log(Log.INFO, tag, msg.substring(start, end), null)
            start = end
        }
    }
}

/** Whether a service of this class is running in the app. */
fun isServiceRunning(serviceClass: Class<*>): Boolean = ServiceUtils.isServiceRunning(serviceClass)
