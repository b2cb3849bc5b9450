package unnamed

import com.quaronia.finevideo.mvp.model.bean.IHttpResult

/**
 * What PersonEdPresenter (profile, account binding, update check) reports to. The presenter calls
 * onRequestSuccess / onErrorMessage; onTaskResult is the other name of a success.
 */
interface PersonEdContract {

    interface View {
        fun onRequestSuccess(taskUrl: String, result: IHttpResult<*>) = onTaskResult(taskUrl, result)

        fun onTaskResult(taskUrl: String, result: IHttpResult<*>) {}

        fun onErrorMessage(errorMsg: String) {}
    }
}
