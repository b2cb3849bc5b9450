package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.AppLogger
import unnamed.HttpCallback

/** The photo-studio templates of one category ("video/list"), all in one page. */
class TemplatePhotoStudioListVM : ViewModel() {

    val listLiveData = MutableLiveData<MutableList<VideoItem>>()

    /** The loaded templates as the face screen is opened with them (ids in list order). */
    val templateItems = ArrayList<TemplateItem>()

    private var categoryName = ""
    private var loading = false

    fun setCategoryName(name: String) {
        categoryName = name
    }

    fun getCategoryName() = categoryName

    fun loadList(classifyId: String) = reload(classifyId, false)

    /** [force] asks again even while a request is on its way (pull-to-refresh). */
    fun reload(classifyId: String, force: Boolean) {
        if (loading && !force) return
        loading = true
        RetrofitHelper.post(VIDEO_LIST_URL, VideoListRequest(1, PAGE_SIZE, classifyId, false),
            object : HttpCallback<HttpResultList<VideoListResponse>>() {
                override fun onSuccess(data: HttpResultList<VideoListResponse>) {
                    loading = false
                    val list = data.data?.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }
                    templateItems.clear()
                    list.forEach { templateItems.add(TemplateItem(it.id ?: "", it.itemType)) }
                    listLiveData.value = list.toMutableList()
                }

                override fun onError(e: Throwable) {
                    loading = false
                    AppLogger.w("TemplatePhotoStudioListVM", "list $classifyId failed: $e")
                    templateItems.clear()
                    listLiveData.value = mutableListOf()
                }
            })
    }

    /** A listed template: its id and item type; [isAdItemType] marks an ad slot among them. */
    data class TemplateItem(val templateId: String, val itemType: Int, val isAdItemType: Boolean = false)

    companion object {
        const val VIDEO_LIST_URL = "nice-finevideo-service/api/video/list"
        private const val PAGE_SIZE = 100
    }
}
