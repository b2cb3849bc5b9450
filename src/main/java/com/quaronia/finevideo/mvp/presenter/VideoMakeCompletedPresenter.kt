package com.quaronia.finevideo.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.CompletedContract

/**
 * The completed page's requests: report reports a finished task (the day's first make or share)
 * by its task id; the answer comes back as service code 9. A failed report answers nothing.
 */
class VideoMakeCompletedPresenter : BasePresenter<CompletedContract.ResponseCallback>() {

    fun report(taskId: String) {
        post(REPORT_URL, mapOf("taskId" to taskId), object : TypeToken<HttpResult<Any>>() {},
            { result -> if (result.isSuccess) view?.onResponse(SERVICE_REPORT, result) }, { })
    }

    companion object {
        const val SERVICE_REPORT = 9
        const val REPORT_URL = "nice-finevideo-service/api/task/report"
    }
}
