package unnamed

import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** What the completed pages' presenter answers to: the service that answered and its result. */
interface CompletedContract {
    fun interface ResponseCallback {
        fun onResponse(serviceCode: Int, result: HttpResult<*>)
    }
}
