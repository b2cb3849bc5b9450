package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/**
 * The shared requests a page makes through its presenter (config values by key) and the callback
 * the page gets them on.
 */
object BaseRequest {
    private const val CONFIG_URL = "nice-finevideo-service/api/sys/config/get"
    private const val NEW_CONFIG_URL = "nice-finevideo-service/api/sys/config/getNew"

    @JvmStatic
    fun getConfigUrl(): String = CONFIG_URL

    @JvmStatic
    fun getNewConfigUrl(): String = NEW_CONFIG_URL

    /** Told of each request's start, its result (by url and key) or error, and its end. */
    interface ResultCallback {
        fun onRequestStart()

        fun onRequestSuccess(taskUrl: String, key: String, result: HttpResult<*>)

        fun onRequestError(errorMsg: String)

        fun onRequestFinish()
    }
}
