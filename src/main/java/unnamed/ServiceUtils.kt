package unnamed

import android.app.ActivityManager
import android.content.Context
import com.quaronia.finevideo.AppContext

/** Whether one of the app's services is running. */
object ServiceUtils {
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(service: Class<*>): Boolean {
        val manager = AppContext.getInstance().getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            ?: return false
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == service.name }
    }
}
