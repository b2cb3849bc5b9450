package com.quaronia.finevideo.module.detail.face.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import unnamed.AnalyticsTracker
import unnamed.AppLogger
import unnamed.FaceMaterial
import unnamed.FaceMaterials
import unnamed.OnCallBack

/**
 * One face-swap template page: the template's detail (from the server), its player
 * authorisation, the collect state, the user's face photos and the one or two faces chosen for
 * making. [makingTemplateId] gives the job for the making page as FaceMakingInfo JSON.
 */
class FaceDetailVM : ViewModel() {

    private val disposables = CompositeDisposable()
    private var templateId: String? = null
    private var categoryName: String? = null
    private var detail: VideoDetailResponse? = null
    private var selectedMaterial: FaceMaterial? = null
    private var facePair: Pair<String?, String?> = null to null
    private var videoSize: Pair<Int, Int> = 0 to 0
    private var collected = false
    private var pageVisible = false
    private var templateComplete = false

    private val templateDetailData = MutableLiveData<VideoDetailResponse?>()
    private val playAuthData = MutableLiveData<PlayResponse>()
    private val collectData = MutableLiveData<Boolean>()
    private val materialListData = MediatorLiveData<List<FaceMaterial>>()
    private val showDualFaceData = MutableLiveData<Boolean>()
    /** The example faces of a two-face template; the template detail carries none, so nothing is posted. */
    private val exampleImagesData = MutableLiveData<List<String>>()

    fun setTemplateId(id: String?) {
        templateId = id
    }

    fun setCategoryName(name: String?) {
        categoryName = name
    }

    fun templateId(): String? = templateId
    fun categoryName(): String? = categoryName
    fun templateDetail(): VideoDetailResponse? = detail
    fun isCollected(): Boolean = collected
    fun isVideoTemplate(): Boolean = detail?.templateType == 1
    fun isDualFace(): Boolean = (detail?.faceIds?.size ?: 0) >= 2

    /** The video plays by itself only while its page is the one shown. */
    fun isAutoPlay(): Boolean = pageVisible

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
    }

    fun templateDetailData(): LiveData<VideoDetailResponse?> = templateDetailData
    fun playAuthData(): LiveData<PlayResponse> = playAuthData
    fun collectData(): LiveData<Boolean> = collectData
    fun materialListData(): LiveData<List<FaceMaterial>> = materialListData
    fun showDualFaceData(): LiveData<Boolean> = showDualFaceData
    fun exampleImagesData(): LiveData<List<String>> = exampleImagesData

    /** Asks the server for the template; a failed load leaves the detail null for reloadData. */
    fun loadDetail() {
        val id = templateId ?: return
        disposables.add(RetrofitHelper.request(DETAIL_URL, mapOf("templateId" to id),
            object : OnCallBack<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(data: HttpResult<VideoDetailResponse>) {
                    val response = data.data ?: return
                    detail = response
                    collected = response.collected
                    templateDetailData.value = response
                    if (isDualFace()) showDualFaceData.value = true
                }
            }, Consumer { e -> AppLogger.e(TAG, "模板详情加载失败, templateId = $id, $e") }))
    }

    /** The user's face photos; the list follows every photo added or removed. */
    fun loadMaterials() {
        val source = FaceMaterials.liveData()
        materialListData.removeSource(source)
        materialListData.addSource(source) { materialListData.value = it }
    }

    /** Asks for the player's authorisation of the template video. */
    fun prepareVideo() {
        val videoId = detail?.videoId ?: return
        disposables.add(RetrofitHelper.request(PLAY_AUTH_URL, mapOf("videoId" to videoId),
            object : OnCallBack<HttpResult<PlayResponse>>() {
                override fun onSuccess(data: HttpResult<PlayResponse>) {
                    data.data?.let { playAuthData.value = it }
                }
            }, Consumer { e -> AppLogger.e(TAG, "播放凭证获取失败, videoId = $videoId, $e") }))
    }

    fun toggleCollect() {
        val info = detail ?: return
        val body = mapOf(
            "templateId" to info.id, "name" to info.name, "coverUrl" to info.coverUrl,
            "templateLockType" to info.templateLockType
        )
        disposables.add(RetrofitHelper.request(COLLECT_URL, body,
            object : OnCallBack<HttpResult<Map<String, Any>>>() {
                override fun onSuccess(data: HttpResult<Map<String, Any>>) {
                    val now = data.data?.get("collected") as? Boolean ?: !collected
                    val changed = now != collected
                    collected = now
                    collectData.value = changed
                }
            }, Consumer { collectData.value = false }))
    }

    fun selectMaterial(material: FaceMaterial?) {
        selectedMaterial = material
    }

    fun removeMaterial(material: FaceMaterial) {
        if (selectedMaterial?.id == material.id) selectedMaterial = null
        FaceMaterials.remove(material)
    }

    fun facePair(): Pair<String?, String?> = facePair

    fun updateFacePair(pair: Pair<String?, String?>) {
        facePair = pair
    }

    fun updateVideoSize(size: Pair<Int, Int>) {
        videoSize = size
    }

    /** Works out whether the faces the template needs are all chosen. */
    fun checkTemplate() {
        templateComplete = if (isDualFace()) {
            !facePair.first.isNullOrEmpty() && !facePair.second.isNullOrEmpty()
        } else {
            !selectedMaterial?.path.isNullOrEmpty()
        }
    }

    fun isTemplateComplete(): Boolean = templateComplete

    /** A two-face template with a face still missing; a one-face template opens the picker instead. */
    fun isImageIncomplete(): Boolean = isDualFace() && !templateComplete

    /** The making job as FaceMakingInfo JSON; empty while the detail or the faces are missing. */
    fun makingTemplateId(): String {
        val info = detail ?: return ""
        if (info.id.isNullOrEmpty() || info.videoTemplateId.isNullOrEmpty()) return ""
        val faces = if (isDualFace()) listOfNotNull(facePair.first, facePair.second)
        else listOfNotNull(selectedMaterial?.path)
        return Gson().toJson(
            FaceMakingInfo(
                info.name.orEmpty(), info.id, info.templateType, info.templateLockType, info.videoType,
                categoryName.orEmpty(), info.coverUrl.orEmpty(), info.coverGifUrl.orEmpty(),
                info.videoId.orEmpty(), info.videoUrl.orEmpty(), info.videoTemplateId,
                info.projectId.orEmpty(), faces, videoSize, info.faceIds.orEmpty(), isDualFace(),
                "", "", null, false
            )
        )
    }

    fun reportEvent(event: String) {
        AnalyticsTracker.info?.let { AnalyticsTracker.trackEvent(event, it) }
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "FaceDetailVM"
        private const val DETAIL_URL = "nice-finevideo-service/api/video/detail"
        private const val PLAY_AUTH_URL = "nice-finevideo-service/api/video/getPlayAuth"
        private const val COLLECT_URL = "nice-finevideo-service/api/app/collect/add_or_cancel"
    }
}
