/*
 * Loads a play-way category's AI effects by actionType. loadData refills items and posts a copy on
 * listLiveData, and clears both on failure.
 */
package com.quaronia.finevideo.module.main.template.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import unnamed.AppLogger

/** The AI effects of one play-way category ("classify/getClassifyInfo" of its actionType). */
class TemplateListVM : ViewModel() {

    val listLiveData = MutableLiveData<MutableList<AIEffectClassifyInfoItem>>()

    /** The effects last loaded, links included, as the preview screen takes them. */
    val items = ArrayList<AIEffectClassifyInfoItem>()

    fun loadData(actionType: Int, classifyId: String) {
        // The request carries only the actionType, as categoryId; classifyId appears only in the
        // failure log.
        RetrofitHelper.post(CLASSIFY_INFO_URL, AIEffectClassifyInfoRequest(categoryId = actionType),
            success = {
                items.clear()
                items.addAll(it.data.orEmpty())
                listLiveData.value = ArrayList(items)
            },
            error = {
                AppLogger.w("TemplateListVM", "effects of $actionType/$classifyId failed: $it")
                items.clear()
                listLiveData.value = ArrayList()
            })
    }

    companion object {
        const val CLASSIFY_INFO_URL = "nice-finevideo-service/api/classify/getClassifyInfo"
    }
}
