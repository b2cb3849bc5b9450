package unnamed

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.ConfigResponse
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.Disposable

/**
 * Config requests of the backend. The answer of a key goes to [ResultCallback.onRequestSuccess]
 * with the request path as taskUrl (compare with [getConfigUrl] / [getNewConfigUrl]).
 */
open class BaseRequest {

    interface ResultCallback {
        fun onRequestStart() {}
        fun onRequestSuccess(taskUrl: String, key: String, result: HttpResult<*>)
        fun onRequestError(errorMsg: String)
        fun onRequestFinish() {}
    }

    companion object {
        @JvmStatic
        fun getConfigUrl(): String = ApiConfig.getConfigUrl()

        @JvmStatic
        fun getNewConfigUrl(): String = ApiConfig.getNewConfigUrl()

        /** Asks for config [key]; the answer's data is a [GetConfigResponse]. */
        @JvmStatic
        fun requestConfig(key: String, callback: ResultCallback): Disposable =
            request(getConfigUrl(), key, object : TypeToken<HttpResult<GetConfigResponse>>() {}, callback)

        /** Asks for new-style config [key]; the answer's data is a [ConfigResponse]. */
        @JvmStatic
        fun requestNewConfig(key: String, callback: ResultCallback): Disposable =
            request(getNewConfigUrl(), key, object : TypeToken<HttpResult<ConfigResponse>>() {}, callback)

        private fun request(url: String, key: String, type: TypeToken<out HttpResult<*>>, callback: ResultCallback) =
            RetrofitHelper.enqueue<HttpResult<*>>(url, mapOf("key" to key), type.type,
                { callback.onRequestSuccess(url, key, it) },
                { callback.onRequestError(it.message ?: url) })
    }
}
