package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectPageParam
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectRedirectInfo
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ApiConfig
import unnamed.AppLogger
import unnamed.HttpCallback
import unnamed.TabChangeEvent

/**
 * State of the effects tab, shared with its three pages: the topic row, the page switch asked for
 * by tab events, and pull-to-refresh.
 */
class SpecialEffectContainerVM : ViewModel() {

    val topicListLiveData = MutableLiveData<List<SpecialEffectTopBannerConfig>>()

    /** The page (tabId 1/2/3) and category to show; the pages read the classifyId. */
    val tabEventLiveData = MutableLiveData<TabChangeEvent>()

    /** Each pull-to-refresh; the page on show reloads its list, which ends the refresh (20019). */
    val refreshLiveData = UnPeekLiveData<Int>()

    var currentIndex = 0

    /** The page on show: 1 video, 2 photo, 3 play way. */
    var tabType = 1

    /** Which page lists a category, filled as the pages load their tabs. */
    private val classifyPages = HashMap<String, Int>()

    fun getVideoPageParam() = SpecialEffectPageParam(1, 1, "视频秀")

    fun getPhotoPageParam() = SpecialEffectPageParam(2, 5, "照片秀")

    fun getPlayWayPageParam() = SpecialEffectPageParam(3, 6, "玩法秀")

    fun getRedirectInfo(redirectUrl: String?): SpecialEffectRedirectInfo? = try {
        Gson().fromJson(redirectUrl, SpecialEffectRedirectInfo::class.java)
    } catch (e: Exception) {
        AppLogger.w(TAG, "bad redirectUrl $redirectUrl")
        null
    }

    fun registerClassifies(subTab: Int, classifyIds: List<String>) {
        classifyIds.forEach { classifyPages[it] = subTab }
    }

    /** A tab event with tabId -1 names only a category: the page that lists it is chosen here. */
    fun handleTabChangeEvent(event: TabChangeEvent) {
        val tabId = if (event.tabId == -1) classifyPages[event.classifyId] ?: -1 else event.tabId
        tabEventLiveData.value = TabChangeEvent(event.eventType, tabId, event.classifyId)
    }

    fun refreshData() {
        loadTopicList()
        refreshLiveData.value = (refreshLiveData.value ?: 0) + 1
    }

    fun loadTopicList() {
        RetrofitHelper.post(ApiConfig.getConfigUrl(), mapOf("key" to TOPIC_CONFIG_KEY),
            object : HttpCallback<HttpResult<GetConfigResponse>>() {
                override fun onSuccess(data: HttpResult<GetConfigResponse>) {
                    val topics: List<SpecialEffectTopBannerConfig>? = try {
                        Gson().fromJson(data.data?.value,
                            object : TypeToken<List<SpecialEffectTopBannerConfig>>() {}.type)
                    } catch (e: Exception) {
                        null
                    }
                    topicListLiveData.value = topics ?: emptyList()
                }

                override fun onError(e: Throwable) {
                    topicListLiveData.value = emptyList()
                }
            })
    }

    companion object {
        private const val TAG = "SpecialEffectContainerVM"
        const val TOPIC_CONFIG_KEY = "SPECIAL_EFFECT_TOP_BANNER"
    }
}
