package unnamed

import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import com.telmeno.core.base.services.ISupportService

/**
 * Finds the app's service of a given interface. The support service opens the user agreement and
 * the privacy policy (H5 pages of the backend) in the app's web page.
 */
object ServiceLocator {
    private val services = HashMap<Class<*>, Any>()

    init {
        register(ISupportService::class.java, object : ISupportService {
            override fun launchAgreementPage(context: Context) = open(context, UrlConfig.h5Url("user_agreement.html"))

            override fun launchPolicyPage(context: Context) = open(context, UrlConfig.h5Url("privacy_policy.html"))

            private fun open(context: Context, url: String) {
                context.startActivity(Intent(context, CommonH5Activity::class.java).putExtra("h5Url", url)
                    .apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) })
            }
        })
    }

    @JvmStatic
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    /** The service registered for [type], or null when there is none. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> getService(type: Class<T>): T = services[type] as T

    @JvmStatic
    fun <T> get(type: Class<T>): T = getService(type)
}
