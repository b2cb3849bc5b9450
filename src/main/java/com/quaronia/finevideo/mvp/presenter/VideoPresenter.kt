package com.quaronia.finevideo.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import unnamed.VideoPresenterView

/**
 * Loads a page of one category's templates for a list screen and hands the answer to the view as
 * load type 1200.
 */
class VideoPresenter : BasePresenter<VideoPresenterView.VideoListResult>() {

    fun requestVideoList(request: VideoListRequest) {
        post("nice-finevideo-service/api/video/list", request, object : TypeToken<IHttpResult<VideoListResponse>>() {},
            { result -> view?.onVideoListResult(LOAD_TYPE_VIDEO_LIST, result) },
            { e -> view?.onRequestError(e.message ?: "") })
    }

    companion object {
        const val LOAD_TYPE_VIDEO_LIST = 1200
    }
}
