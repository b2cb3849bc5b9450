package com.quaronia.finevideo.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.bean.LocalCreationResponse
import com.quaronia.finevideo.http.bean.UserVideoRequest
import com.quaronia.finevideo.http.bean.VideoDownLoadRequest
import com.quaronia.finevideo.http.bean.VideoDownResponse
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.litepal.LitePal
import unnamed.ApiCallback
import unnamed.MiVideoContract
import java.io.File

/**
 * The me tab's lists: works and drafts kept on the device (LitePal), the user's favourites and
 * video history on the backend. Each answer goes to the view with its task name (the request
 * path, or REQUEST_LOCAL_VIDEO / REQUEST_LOCAL_DRAFT / videoscontract_downfinish); a failure
 * passes the same name as the message.
 */
class MiVideoPresenter : BasePresenter<MiVideoContract.View>() {
    private var listener: ApiCallback.HttpListener? = null

    /** The other way to attach a screen (the drafts tab). */
    fun setView(listener: ApiCallback.HttpListener) {
        this.listener = listener
    }

    override fun isViewAttached(): Boolean = super.isViewAttached() || listener != null

    override fun detachView() {
        listener = null
        super.detachView()
    }

    /** A page of the works on the device, newest first. */
    fun loadLocalVideo(page: Int) {
        val response = LocalCreationResponse()
        response.videoList = LitePal.where().order("createDate desc").limit(PAGE_SIZE)
            .offset((page.coerceAtLeast(1) - 1) * PAGE_SIZE).find(UploadVideo::class.java)
        response.count = LitePal.count(UploadVideo::class.java)
        success(REQUEST_LOCAL_VIDEO, HttpResult<LocalCreationResponse>().also { it.data = response })
    }

    /** A page of the drafts, newest first; total is the number of drafts. */
    fun loadLocalDrafts(page: Int) {
        val result = HttpResultList<List<DraftTemplate>>()
        result.data = LitePal.where().order("createDate desc").limit(PAGE_SIZE)
            .offset((page.coerceAtLeast(1) - 1) * PAGE_SIZE).find(DraftTemplate::class.java)
        result.total = LitePal.count(DraftTemplate::class.java)
        success(REQUEST_LOCAL_DRAFT, result)
    }

    /** The drafts page that [param] (a page number) names. */
    fun initParam(param: Int) = loadLocalDrafts(param)

    fun loadCollectList(page: Int) = request(
        COLLECT_LIST, mapOf("page" to page, "pageSize" to PAGE_SIZE),
        object : TypeToken<HttpResult<CollectListResponse>>() {})

    /** Collects the template, or takes it out of the favourites when it is there. */
    fun toggleCollect(templateId: String, type: Int) = request(
        COLLECT_TOGGLE, mapOf("templateId" to templateId, "type" to type),
        object : TypeToken<HttpResult<Any>>() {})

    fun requestUserVideos(request: UserVideoRequest) =
        request(USER_VIDEOS, request, object : TypeToken<HttpResult<VideosByDataResponse>>() {})

    fun requestVideoDownload(request: VideoDownLoadRequest) =
        request(VIDEO_DOWNLOAD, request, object : TypeToken<HttpResult<VideoDownResponse>>() {})

    fun deleteVideo(id: String) = request(VIDEO_DELETE, mapOf("id" to id), object : TypeToken<HttpResult<Any>>() {})

    /** Saves [url] as [dir]/[fileName]; the view hears videoscontract_downfinish when it is there. */
    fun downloadVideo(url: String, dir: File, fileName: String) {
        disposables.add(Completable.fromAction {
            dir.mkdirs()
            FileUtils.download(url, File(dir, fileName))
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
            { success(DOWNLOAD_FINISH, HttpResult<Any>()) },
            { failed(DOWNLOAD_FINISH) }))
    }

    private fun <T : IHttpResult<*>> request(url: String, body: Any, type: TypeToken<T>) =
        post(url, body, type, { success(url, it) }, { failed(url) })

    private fun success(taskUrl: String, result: IHttpResult<*>) {
        view?.onRequestSuccess(taskUrl, result)
        listener?.onRequestSuccess(taskUrl, result)
    }

    private fun failed(taskUrl: String) {
        view?.onRequestFailed(taskUrl)
        listener?.onRequestFailed(taskUrl)
    }

    companion object {
        const val PAGE_SIZE = 20
        const val REQUEST_LOCAL_VIDEO = "REQUEST_LOCAL_VIDEO"
        const val REQUEST_LOCAL_DRAFT = "REQUEST_LOCAL_DRAFT"
        const val DOWNLOAD_FINISH = "videoscontract_downfinish"
        const val COLLECT_LIST = "nice-finevideo-service/api/app/collect/list"
        const val COLLECT_TOGGLE = "nice-finevideo-service/api/app/collect/add_or_cancel"
        const val USER_VIDEOS = "nice-finevideo-service/api/video/user/list"
        const val VIDEO_DOWNLOAD = "nice-finevideo-service/api/video/download"
        const val VIDEO_DELETE = "nice-finevideo-service/api/video/user/del"
    }
}
