package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResultSignIn

/** The views VideoPresenter reports to. */
interface VideoPresenterView {

    /** A screen listing templates: the page that came back, a failed request, a sign-in answer. */
    interface VideoListResult {
        fun onVideoListResult(loadType: Int, result: IHttpResult<*>)
        fun onRequestError(errorMsg: String)
        fun onSignInResult(result: IHttpResultSignIn<*>)
    }
}
