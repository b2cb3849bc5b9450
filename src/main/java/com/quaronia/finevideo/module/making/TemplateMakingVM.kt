/*
 * Turns the template page's making job into a made file. parseIntent reads the flags and the
 * FaceMakingInfo JSON, shows the template, then starts one coroutine that runs makePicture or
 * makeVideo. Both encode each face photo to Base64 on the IO dispatcher and call the face service.
 * Each response passes through checked, which turns a service error into MakingError. The
 * coroutine's catch blocks send that error, or any other exception, to fail. cancelMaking stops
 * both the coroutine and the play-auth request.
 */
package com.quaronia.finevideo.module.making

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCResult
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AnalyticsTracker
import unnamed.AppLogger
import unnamed.OnCallBack
import unnamed.ServerResponse
import java.io.File

/**
 * Makes a face-swap job (the FaceMakingInfo JSON the template page sent) through the face
 * services: a picture template is fused at once (FuseFace), a video template is a job that is
 * submitted, asked after until done, and downloaded. Meanwhile the page shows the template (its
 * video or cover) and tips. When made, [outputPath] holds the job again as JSON, now with the
 * made file, and [previewReady] (or [removeWatermarkReady] for a watermark-free remake) fires; a
 * failure sends its message to [failToast].
 */
class TemplateMakingVM : ViewModel() {

    /**
     * Set only after the JSON parsed with at least one face path, so it stays null when
     * parseIntent reports a failure.
     */
    var makingInfo: FaceMakingInfo? = null
        private set
    var faceTemplate = false
        private set
    /**
     * Decides which LiveData fires on success: removeWatermarkReady when true, previewReady
     * otherwise.
     */
    private var watermarkRemove = false

    /** The made job as FaceMakingInfo JSON; empty until making is done. */
    var outputPath = ""
        private set

    val tips = arrayListOf("正在上传你的照片..", "AI正在识别人脸..", "正在为你换脸中..请勿触碰屏幕")
    var tipIndex = 0

    val playResponse = MutableLiveData<PlayResponse>()
    val templateUrl = MutableLiveData<String>()
    val failToast = MutableLiveData<String>()
    val previewReady = MutableLiveData<Boolean>()
    val removeWatermarkReady = MutableLiveData<Boolean>()

    private val disposables = CompositeDisposable()
    /**
     * The single making coroutine, kept so cancelMaking can stop it; viewModelScope also cancels
     * it when the model is cleared.
     */
    private var makingJob: Job? = null
    private val gson = Gson()

    fun parseIntent(intent: Intent) {
        faceTemplate = intent.getBooleanExtra(TemplateMakingActivity.faceTemplateKey, false)
        watermarkRemove = intent.getBooleanExtra(TemplateMakingActivity.watermarkRemoveKey, false)
        // A malformed string throws inside runCatching and a missing extra makes Gson return null,
        // so both end as null here instead of crashing.
        val info = runCatching {
            gson.fromJson(intent.getStringExtra(TemplateMakingActivity.pendingMakeInfoJsonKey), FaceMakingInfo::class.java)
        }.getOrNull()
        // No face paths means nothing to fuse, so this counts as a parse failure too.
        if (info == null || info.facePaths.isEmpty()) {
            reportFailure("AI特效视频合成失败", "makeInfo 解析失败")
            failToast.value = "模板信息解析失败, 请返回重试~"
            return
        }
        makingInfo = info
        showTemplate(info)
        makingJob = viewModelScope.launch {
            try {
                val file = if (info.isVideo) makeVideo(info) else makePicture(info)
                // The copy carries the made file's absolute path; makingInfo itself keeps the
                // outputPath it was parsed with.
                outputPath = gson.toJson(info.copy(outputPath = file.absolutePath))
                if (watermarkRemove) removeWatermarkReady.value = true else previewReady.value = true
            } catch (e: MakingError) {
                fail(e.response)
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Exception) {
                fail(TCNetHelper.parseThrowable(e, DEFAULT_ERROR))
            }
        }
    }

    /** The template while waiting: its video when it has one, else its cover. */
    private fun showTemplate(info: FaceMakingInfo) {
        // A video template with an id asks for play auth. The error consumer falls back to showing
        // the cover.
        if (info.isVideo && info.videoId.isNotEmpty()) {
            disposables.add(RetrofitHelper.request("nice-finevideo-service/api/video/getPlayAuth",
                mapOf("videoId" to info.videoId), object : OnCallBack<HttpResult<PlayResponse>>() {
                    override fun onSuccess(data: HttpResult<PlayResponse>) {
                        data.data?.let { playResponse.value = it }
                    }
                }, Consumer { templateUrl.value = info.coverUrl }))
        } else {
            // The animated cover is preferred; an empty one falls back to the still cover.
            templateUrl.value = info.coverGifUrl.ifEmpty { info.coverUrl }
        }
    }

    /**
     * Pairs each face path with the template face id at the same index. getOrNull gives null when
     * there are fewer ids, e.g. 2 paths and 1 id leave the second MergeInfo without an id.
     */
    private suspend fun mergeInfos(info: FaceMakingInfo): List<MergeInfo> = info.facePaths.indices.map { i ->
        MergeInfo(templateFaceId = info.templateFaceIds.getOrNull(i), imageBase64 = encode(info.facePaths[i]))
    }

    /**
     * NO_WRAP keeps the Base64 free of line breaks.
     */
    private suspend fun encode(path: String): String = withContext(Dispatchers.IO) {
        Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
    }

    private suspend fun makePicture(info: FaceMakingInfo): File {
        val result = TCNetHelper.fuseFace(mergeInfos(info), info.videoTemplateId, info.projectId)
        val image = checked(result).fusedImage
        // The requestId is kept in the server message for the log and the failure report.
        if (image.isNullOrEmpty()) throw MakingError(ServerResponse(DEFAULT_ERROR, "FusedImage = null, requestId = ${result.response.requestId}"))
        return withContext(Dispatchers.IO) {
            File(outputDir(), "face_${System.currentTimeMillis()}.jpg").apply { writeBytes(Base64.decode(image, Base64.DEFAULT)) }
        }
    }

    private suspend fun makeVideo(info: FaceMakingInfo): File {
        val submitted = checked(TCNetHelper.submitFaceFusionJob(mergeInfos(info), info.videoTemplateId, info.projectId))
        val jobId = submitted.jobId ?: throw MakingError(ServerResponse(DEFAULT_ERROR, "JobId = null"))
        // The first wait is estimate × 2000 / 3 ms with integer math, at least 1000 ms. A missing
        // estimate counts as 10, giving 6666 ms; an estimate of 1 gives 666, raised to 1000.
        var waitMs = ((submitted.estimatedProcessTime ?: 10) * 2000L / 3).coerceAtLeast(1000L)
        var waited = 0L
        // Only the summed delays count toward MAX_WAIT_MS, not request time. With a 6666 ms first
        // wait and 1000 ms after that, the loop queries 115 times before giving up.
        while (waited < MAX_WAIT_MS) {
            delay(waitMs)
            waited += waitMs
            val state = checked(TCNetHelper.queryVideoFaceFusionJob(jobId))
            // Status 7 is treated as finished and reads the video URL, and 5 ends in failure; any
            // other status keeps polling.
            when (state.jobStatusCode) {
                7 -> {
                    val url = state.videoFaceFusionOutput?.videoUrl
                        ?: throw MakingError(ServerResponse(DEFAULT_ERROR, "VideoUrl = null, jobId = $jobId"))
                    return download(url)
                }
                5 -> throw MakingError(ServerResponse(DEFAULT_ERROR, "JobStatusCode = 5, jobId = $jobId"))
            }
            // Every poll after the first waits a fixed second.
            waitMs = 1000L
        }
        throw MakingError(ServerResponse(DEFAULT_ERROR, "任务超时, jobId = $jobId"))
    }

    private suspend fun download(url: String): File = withContext(Dispatchers.IO) {
        // Strips the query and fragment, then takes the last path segment. "a/b/out.mov?t=1" gives
        // "out.mov", hence extension "mov"; a name without a dot gets "mp4".
        val fileName = url.substringBefore('?').substringBefore('#').substringAfterLast('/')
        val file = File(outputDir(), "face_${System.currentTimeMillis()}.${fileName.substringAfterLast('.', "mp4")}")
        FileUtils.download(url, file)
        file
    }

    /**
     * Returns the response untouched when it has no error, otherwise throws, so callers can chain
     * on the result.
     */
    private fun checked(result: TCResult) = result.response.also { response ->
        response.error?.let { throw MakingError(TCNetHelper.parseVisualError(it, DEFAULT_ERROR)) }
    }

    /**
     * Creates the directory on every call; it is harmless when it already exists.
     */
    private fun outputDir(): File = File(FileUtils.getVideoDir()).apply { mkdirs() }

    /**
     * The server message goes to the log and analytics, and the user message goes to the toast.
     */
    private fun fail(response: ServerResponse) {
        AppLogger.e(TAG, "serverMsg = ${response.serverMessage}")
        reportFailure("AI特效视频合成失败", response.serverMessage)
        failToast.value = response.userMessage
    }

    /** Leaving the page stops the making. */
    fun cancelMaking() {
        // Stops both kinds of work: the coroutine and any pending Rx request.
        makingJob?.cancel()
        disposables.clear()
        reportEvent("AI特效视频取消合成")
    }

    fun reportEvent(event: String) {
        AnalyticsTracker.currentTrackInfo()?.let { AnalyticsTracker.trackEvent(event, it) }
    }

    fun reportFailure(event: String, msg: String?) {
        AnalyticsTracker.currentTrackInfo()?.let { AnalyticsTracker.trackEvent(event, it, msg) }
    }

    fun reportAdError(type: String, msg: String?) {
        val info = AnalyticsTracker.currentTrackInfo()
        AnalyticsTracker.trackAdEvent(type, info?.templateType, info?.template, "20005", msg)
    }

    override fun onCleared() {
        disposables.clear()
    }

    /**
     * Carries a ready ServerResponse so the catch in parseIntent passes it unchanged to fail
     * instead of re-parsing it with parseThrowable.
     */
    private class MakingError(val response: ServerResponse) : Exception(response.serverMessage)

    companion object {
        private const val TAG = "TemplateMakingVM"
        private const val DEFAULT_ERROR = "转换失败, 请尝试重试或更换图片"
        private const val MAX_WAIT_MS = 120_000L
    }
}
