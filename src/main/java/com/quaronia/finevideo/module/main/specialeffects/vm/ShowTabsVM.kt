package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.module.main.specialeffects.bean.ClassifyListRequest
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectClassifyItem
import unnamed.AppLogger

/** The category row of an effects-tab page ("classify/list" of the page's categoryType). */
open class ShowTabsVM : ViewModel() {

    /** The categories; an empty list when there are none or the request failed. */
    val tabListLiveData = MutableLiveData<List<SpecialEffectClassifyItem>>()

    fun loadTabs(categoryType: Int) {
        RetrofitHelper.post(CLASSIFY_LIST_URL, ClassifyListRequest(categoryType),
            success = { tabListLiveData.value = it.data ?: emptyList() },
            error = {
                AppLogger.w("ShowTabsVM", "classify list $categoryType failed: $it")
                tabListLiveData.value = emptyList()
            })
    }

    companion object {
        const val CLASSIFY_LIST_URL = "nice-finevideo-service/api/classify/list"
        const val VIDEO_LIST_URL = "nice-finevideo-service/api/video/list"
    }
}
