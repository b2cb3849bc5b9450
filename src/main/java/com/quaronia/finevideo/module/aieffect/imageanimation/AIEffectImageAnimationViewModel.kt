package com.quaronia.finevideo.module.aieffect.imageanimation

import android.util.Base64
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import kotlinx.coroutines.delay
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * "活照片": the chosen motion template (classifyUrl) played by the face in the photo. The face
 * service makes the video as a job; its video is fetched and kept as base64 like every result (so
 * switching back and saving work as for pictures), with a copy in the cache folder for the player.
 */
class AIEffectImageAnimationViewModel : AIEffectCommonViewModel() {

    override val tag: String = "AIEffectImageAnimationViewModel"

    override val categoryId: Int
        get() = AIEffectConsts.TYPE_IMAGE_ANIMATION

    /** Video results (their base64) to the file the player plays. */
    private val videoFiles = HashMap<String, String>()

    override fun createDefaultItem() = AIEffectConsts.originItem(AIEffectConsts.TYPE_IMAGE_ANIMATION)

    /** Saved under the video's own extension; the original photo is never saved again. */
    override fun getSavePath(): String =
        videoFiles[resultLiveData.value]?.substringAfterLast('.', "")?.takeIf { it.isNotEmpty() }?.let { ".$it" }
            ?: MP4_EXTENSION

    override fun getFolderName(): String = "FineVideo_LivePhoto"

    fun setTrackInfo(info: AIEffectTrackInfo) = initTrackInfo(info)

    /** Whether a result is a video (else it is the photo, as base64). */
    fun isVideoUrl(result: String): Boolean = videoFiles.containsKey(result)

    /** The file of the video shown now. */
    fun getVideoUrl(): String = videoFiles[resultLiveData.value] ?: ""

    override suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String {
        val job = TCNetHelper.submitFaceFusionJob(
            listOf(MergeInfo(imageBase64 = originImgBase64)), targetItem.classifyUrl, AIEffectConsts.FUSE_PROJECT_ID
        ).response
        job.error?.let { throw it }
        val jobId = job.jobId ?: throw IOException("no job id")
        delay((job.estimatedProcessTime ?: 1).coerceIn(1, 10) * 1000L)
        var videoUrl: String? = null
        for (i in 0 until MAX_QUERIES) {
            val state = TCNetHelper.queryVideoFaceFusionJob(jobId).response
            state.error?.let { throw it }
            when (state.jobStatusCode) {
                JOB_DONE -> videoUrl = state.videoFaceFusionOutput?.videoUrl
                JOB_FAILED -> throw IOException("job $jobId failed: ${state.jobStatus}")
            }
            if (videoUrl != null) break
            delay(1000L)
        }
        val url = videoUrl ?: throw IOException("job $jobId not done")
        val bytes = client.newCall(Request.Builder().url(url).build()).execute().use {
            if (!it.isSuccessful) throw IOException("video ${it.code}")
            it.body?.bytes() ?: throw IOException("empty video")
        }
        val base64 = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val extension = url.substringBefore('?').substringBefore('#').substringAfterLast('/').substringAfterLast('.', "").let { if (it.isEmpty()) MP4_EXTENSION else ".$it" }
        videoFiles[base64] = saveBase64ToFile(extension, base64)
        return base64
    }

    companion object {
        private const val JOB_DONE = 7
        private const val JOB_FAILED = 5
        private const val MAX_QUERIES = 60
        private val client = OkHttpClient()
    }
}
