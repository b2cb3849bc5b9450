/*
 * Fetches one template's detail by its id and reports it to the attached DetailView.
 */
package com.quaronia.finevideo.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult

/** Presenter of the image template editor (ImageEditActivity): loads the template it edits. */
class ImageDetailPresenter : BasePresenter<ImageDetailPresenter.DetailView>() {

    interface DetailView {
        fun onDetailLoaded(detail: VideoDetailResponse)

        fun onDetailFailed()
    }

    fun loadDetail(templateId: String) {
        // A successful call whose data is null counts as a failure, as does a network or parse
        // error, so an attached view gets exactly one of onDetailLoaded or onDetailFailed.
        post(DETAIL_URL, mapOf("templateId" to templateId), object : TypeToken<HttpResult<VideoDetailResponse>>() {},
            { result -> result.data?.let { view?.onDetailLoaded(it) } ?: view?.onDetailFailed() },
            { view?.onDetailFailed() })
    }

    companion object {
        const val DETAIL_URL = "nice-finevideo-service/api/video/detail"
    }
}
