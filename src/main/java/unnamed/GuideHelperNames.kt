package unnamed

/** The new-user guide's names for shared helpers: error tips are short toasts. */
typealias ErrorTips = ToastUtils

object ServiceHelper {
    /** Whether a service of this class is running in the app. */
    @JvmStatic
    fun isServiceRunning(serviceClass: Class<*>): Boolean = unnamed.isServiceRunning(serviceClass)
}
