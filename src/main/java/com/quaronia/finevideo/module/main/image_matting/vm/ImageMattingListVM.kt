/*
 * Loads matting templates one page at a time. The caller sets the page, and optionally the
 * category name, then calls loadList. The answer arrives on videoList and holds the templates of
 * that page alone. The view model never advances the page itself, so paging and merging pages are
 * left to the observer.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.AppLogger
import unnamed.HttpCallback

/** The matting templates of one category, page by page ("video/list"). */
class ImageMattingListVM : ViewModel() {

    /** The page just loaded; page 1 replaces the list, later pages are appended by the fragment. */
    private val videoList = MutableLiveData<List<VideoItem>>()
    private var categoryName = ""
    /**
     * Read when loadList builds its request, so setPage must come before loadList; it starts at 1.
     */
    private var page = 1

    fun getVideoList(): LiveData<List<VideoItem>> = videoList

    fun setCategoryName(name: String) {
        categoryName = name
    }

    fun getCategoryName() = categoryName

    fun getPage() = page

    fun setPage(page: Int) {
        this.page = page
    }

    fun getPageSize() = PAGE_SIZE

    fun loadList(classifyId: String) {
        RetrofitHelper.post(VIDEO_LIST_URL, VideoListRequest(page, PAGE_SIZE, classifyId, false, MATTING_CATEGORY_TYPE),
            object : HttpCallback<HttpResultList<VideoListResponse>>() {
                override fun onSuccess(data: HttpResultList<VideoListResponse>) {
                    // Each returned video group adds its templates in order: groups holding 3 and
                    // 2 templates give a list of 5, and a null body gives an empty list.
                    videoList.value = data.data?.videos.orEmpty().flatMap { it.videoTemplates.orEmpty() }
                }

                override fun onError(e: Throwable) {
                    AppLogger.w("ImageMattingListVM", "page $page of $classifyId failed: $e")
                    // An empty list is still posted, so the observer gets a value on failure too.
                    videoList.value = emptyList()
                }
            })
    }

    companion object {
        const val VIDEO_LIST_URL = "nice-finevideo-service/api/video/list"
        private const val PAGE_SIZE = 20
        private const val MATTING_CATEGORY_TYPE = 4
    }
}
