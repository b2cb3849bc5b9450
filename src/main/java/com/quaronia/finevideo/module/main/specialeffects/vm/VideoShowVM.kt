package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.MutableLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.AppLogger
import unnamed.HttpCallback

/** The video page: its categories and a paged list of the chosen category's templates. */
class VideoShowVM : ShowTabsVM() {

    /** The page just loaded ([page] 1 replaces the list, later pages append). */
    val videoListLiveData = MutableLiveData<List<VideoItem>>()

    var classifyId: String? = null
    var categoryName = ""
    var page = 1
    val pageSize = 20
    var hasNext = false
    /** How many templates the category has on the server. */
    var total = 0

    fun loadVideos(classifyId: String?, page: Int) {
        this.classifyId = classifyId
        this.page = page
        RetrofitHelper.post(VIDEO_LIST_URL, VideoListRequest(page, pageSize, classifyId, false),
            object : HttpCallback<HttpResultList<VideoListResponse>>() {
                override fun onSuccess(data: HttpResultList<VideoListResponse>) {
                    // An answer for a category or page no longer chosen is dropped.
                    if (classifyId != this@VideoShowVM.classifyId || page != this@VideoShowVM.page) return
                    hasNext = data.data?.isHasNext ?: false
                    total = data.total
                    // A caller that opened the category by id alone learns its name here.
                    if (categoryName.isEmpty()) categoryName = data.data?.videos?.firstOrNull()?.classifyName ?: ""
                    videoListLiveData.value = data.data?.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }
                }

                override fun onError(e: Throwable) {
                    AppLogger.w("VideoShowVM", "video list $classifyId failed: $e")
                    if (classifyId != this@VideoShowVM.classifyId || page != this@VideoShowVM.page) return
                    hasNext = false
                    videoListLiveData.value = emptyList()
                }
            })
    }
}
