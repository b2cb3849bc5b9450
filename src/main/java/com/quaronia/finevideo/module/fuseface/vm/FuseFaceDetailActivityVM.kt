package com.quaronia.finevideo.module.fuseface.vm

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AppLogger
import unnamed.OnCallBack

/**
 * Fuse-face templates: each template's detail from the server ([requestVideoDetail], answered on
 * [getVideoDetailLiveData]; the pager tells its pages apart by videoTemplateId, so the answer carries
 * the asked template id there and the face-fusion model the server named is kept here), and the
 * fusion of a photo into a template through the face services ([fuseFace]).
 */
class FuseFaceDetailActivityVM : ViewModel() {

    private val disposables = CompositeDisposable()
    private val videoDetailLiveData = MutableLiveData<VideoDetailResponse>()
    /** Template id → its face-fusion model (the server's videoTemplateId). */
    private val modelIds = HashMap<String, String>()

    fun getVideoDetailLiveData(): LiveData<VideoDetailResponse> = videoDetailLiveData

    fun requestVideoDetail(templateId: String?) {
        val id = templateId ?: return
        disposables.add(RetrofitHelper.request(DETAIL_URL, mapOf("templateId" to id),
            object : OnCallBack<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(data: HttpResult<VideoDetailResponse>) {
                    val response = data.data ?: return
                    response.videoTemplateId?.let { modelIds[id] = it }
                    response.videoTemplateId = id
                    videoDetailLiveData.value = response
                }
            }, Consumer { e -> AppLogger.e(TAG, "模板详情加载失败, templateId = $id, $e") }))
    }

    /**
     * Fuses the face in the photo at [photoPath] into the template [detail]; [onDone] gets the
     * fused picture (JPEG bytes), or null and a message for the user.
     */
    fun fuseFace(photoPath: String, detail: VideoDetailResponse, onDone: (ByteArray?, String?) -> Unit) {
        viewModelScope.launch {
            try {
                val image = withContext(Dispatchers.IO) { Base64.encodeToString(File(photoPath).readBytes(), Base64.NO_WRAP) }
                val response = TCNetHelper.fuseFace(
                    listOf(MergeInfo(imageBase64 = image)), detail.modelId(), detail.projectId.orEmpty()
                ).response
                val error = response.error
                val fused = response.fusedImage
                when {
                    error != null -> onDone(null, TCNetHelper.parseVisualError(error, DEFAULT_ERROR).userMessage)
                    fused.isNullOrEmpty() -> onDone(null, DEFAULT_ERROR)
                    else -> onDone(Base64.decode(fused, Base64.DEFAULT), null)
                }
            } catch (e: Exception) {
                AppLogger.e(TAG, "人脸融合失败, $e")
                onDone(null, TCNetHelper.parseThrowable(e, DEFAULT_ERROR).userMessage)
            }
        }
    }

    private fun VideoDetailResponse.modelId(): String = videoTemplateId?.let { modelIds[it] } ?: videoTemplateId.orEmpty()

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        private const val TAG = "FuseFaceDetailActivityVM"
        private const val DETAIL_URL = "nice-finevideo-service/api/video/detail"
        private const val DEFAULT_ERROR = "融合失败，请换一张照片重试~"
    }
}
