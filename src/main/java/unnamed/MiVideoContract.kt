package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/**
 * What MiVideoPresenter (works, drafts, favourites, history) reports to. The presenter calls
 * onRequestSuccess / onRequestFailed (with the request's path as the message); screens override
 * that pair or one of its other names.
 */
interface MiVideoContract {

    interface View {
        fun onRequestSuccess(taskUrl: String, result: IHttpResult<*>) = onDataLoaded(taskUrl, result)

        fun onRequestFailed(errorMsg: String) = onHttpError(errorMsg)

        fun onDataLoaded(taskUrl: String, result: IHttpResult<*>) {}

        fun onHttpError(errorMsg: String) {}
    }

    interface MiVideoView : View

    interface TaskResultListener : View {
        override fun onDataLoaded(taskUrl: String, result: IHttpResult<*>) =
            onResult(taskUrl, result)

        override fun onHttpError(errorMsg: String) = onError(errorMsg)

        fun onResult(taskUrl: String, result: IHttpResult<out Any>)

        fun onError(errorMsg: String)
    }
}
