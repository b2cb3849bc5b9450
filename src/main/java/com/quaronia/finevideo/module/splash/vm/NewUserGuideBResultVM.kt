/*
 * Runs the new-user guide's face-fusion flow. submitVideoFaceFusionJob uploads the chosen video as
 * Base64. queryVideoFaceFusion then polls the job by jobId with shrinking delays until it
 * succeeds, fails or passes 30 seconds of total wait, and downloadVideo fetches the result.
 * isVariantA selects the template, model, captions and asset name, so it must be set before
 * submitting. progressLiveData shows 0–50 from an animation during the first wait and 50–100 from
 * DownloadProgressListener during the download. Failures end in postErrorResult, which posts to
 * errorLiveData; success posts the file path to videoPathLiveData.
 */
package com.quaronia.finevideo.module.splash.vm

import android.animation.ValueAnimator
import android.util.Base64
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.TCNetHelper
import com.quaronia.business.net.bean.TCVisualError
import com.quaronia.finevideo.utils.FileUtils
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.Analytics
import unnamed.AppLogger
import unnamed.PreferenceHelper
import unnamed.ServerResponse
import unnamed.TextUtils2
import java.io.File
import kotlin.math.ceil
import kotlin.math.max

class NewUserGuideBResultVM : ViewModel() {

    private val faceFusionMessages = arrayOf(
        "复古港风换装中..",
        "气质旗袍换装中..",
        "正在为你换装中..请勿触碰屏幕"
    )
    private val costumeMessages = arrayOf(
        "古典汉服换装中..",
        "民族服饰换装中..",
        "正在为你换装中..请勿触碰屏幕"
    )

    /**
     * Read again on each access, so it follows whatever isVariantA holds at that moment; each
     * array holds three captions.
     */
    val messages: Array<String> get() = if (isVariantA) faceFusionMessages else costumeMessages

    var isVariantA = true

    /**
     * Sent to TCNetHelper as the template argument: TEMPLATE_ID for variant A, MT_MODEL_ID
     * otherwise.
     */
    private val templateId: String
        get() = when {
            isVariantA -> TEMPLATE_ID
            else -> MT_MODEL_ID

        }

    /**
     * Sent as the argument after templateId: PROJECT_ID for variant A, AT_MODEL_ID otherwise.
     */
    private val modelId: String
        get() = when {
            isVariantA -> PROJECT_ID
            else -> AT_MODEL_ID
        }

    val videoAssetName: String
        get() = when {
            isVariantA -> "new_user_guide_video.mp4"
            else -> "new_user_guide_video_man.mp4"
        }

    companion object {
        private const val TAG = "NewUserGuideBResultVM"
        private const val PROJECT_ID = "316401"
        private const val TEMPLATE_ID = "qc_316401_365292_71"

        private const val MT_MODEL_ID = "mt_1674720127600136192"
        private const val AT_MODEL_ID = "at_1674707883080388608"

        /**
         * Polling gives up with an error once totalWaitTime exceeds this at a non-final status;
         * rate-limit resubmissions are capped by MAX_RETRY_COUNT.
         */
        private const val MAX_POLL_DURATION_MS = 30_000L
        private const val MAX_RETRY_COUNT = 4
    }

    /**
     * Set from the submit response (empty if the response has none) and read by every status
     * query.
     */
    var jobId = ""

    /**
     * Counts resubmissions made after RequestLimitExceeded.
     */
    var retryCount = 0

    var progress = 0

    var lastErrorMessage: String? = null

    /**
     * Only the view model can write it; observers get the read-only ProtectedUnPeekLiveData view.
     */
    private val errorData = UnPeekLiveData("")
    val errorLiveData: ProtectedUnPeekLiveData<String> get() = errorData
    val videoPathLiveData = UnPeekLiveData<String>()
    val progressLiveData = UnPeekLiveData<Int>()

    /**
     * Kept so a rate-limit retry can resubmit the same file.
     */
    var videoFilePath = ""

    /**
     * pollIntervalMs is the next delay between status queries; totalWaitTime sums those delays and
     * is compared with MAX_POLL_DURATION_MS.
     */
    var pollIntervalMs = 0L
    var totalWaitTime = 0L

    /**
     * True from submission until an error is posted or the job completes.
     */
    var isProcessing = false

    private fun postNetworkError(e: Throwable) {
        logAndPostError(TCNetHelper.buildNetworkError(e, getErrorMessage()))
    }

    /**
     * On RequestLimitExceeded with fewer than four retries so far, schedules a full resubmission
     * in viewModelScope after 2000 ms and returns without posting an error. The fifth such error,
     * or any other code, is posted as a failure.
     */
    private fun handleTcRequestError(e: TCVisualError) {
        if (e.code == "RequestLimitExceeded") {
            if (retryCount < MAX_RETRY_COUNT) {
                retryCount++
                viewModelScope.launch {
                    AppLogger.e(TAG, "请求超出限制错误, 延迟3秒后执行重试. 当前重试次数 = $retryCount")
                    delay(2000)
                    AppLogger.i(TAG, "请求超出限制错误, 执行重试. 当前重试次数 = $retryCount")
                    submitVideoFaceFusionJob(videoFilePath)
                }
                return
            }
        }
        logAndPostError(TCNetHelper.buildTcError(e, getErrorMessage(e.code)))
    }

    private fun logAndPostError(errorResult: ServerResponse) {
        AppLogger.e("TemplateMakingVM", "serverMsg = ${errorResult.serverMessage}")
        postErrorResult(errorResult)
    }

    /**
     * Shared end point for failures: clears isProcessing, sets the user message with setValue and
     * sends the server message to analytics.
     */
    private fun postErrorResult(errorResult: ServerResponse) {
        isProcessing = false
        errorData.value = errorResult.userMessage
        Analytics.trackFailure(errorResult.serverMessage)
    }

    /**
     * Returns the scope so the caller can cancel it; an exception thrown while encoding or
     * submitting goes to the catch and is posted as a network error.
     */
    fun submitVideoFaceFusionJob(videoFilePath: String): AndroidScope = scopeLife {
        this@NewUserGuideBResultVM.videoFilePath = videoFilePath
        isProcessing = true
        AppLogger.i(
            TAG, "提交腾讯视频人脸融合任务, " +
                    "modelId = $templateId, " +
                    "projectId = $modelId"
        )
        // The whole file is read into memory and encoded without line breaks (NO_WRAP) before
        // upload.
        val videoBase64 = encodeFileToBase64(this@NewUserGuideBResultVM.videoFilePath)

        val mergeInfoList = listOf(
            MergeInfo(
                imageBase64 = videoBase64
            )
        )

        // 调用网络请求对象Submit提交视频人脸融合任务
        val result = TCNetHelper.submitFaceFusionJob(mergeInfoList, templateId, modelId)
        AppLogger.i(TAG, "提交腾讯视频人脸融合任务返回内容 result = $result")
        if (result.response.error != null) {
            // 当接口返回具体的error字段时
            AppLogger.e(
                TAG,
                "提交腾讯视频人脸融合任务异常, Code = ${result.response.error!!.code}, Message = ${result.response.error!!.message}"
            )
            handleTcRequestError(result.response.error!!)
        } else {
            // 提交腾讯视频人脸融合任务接口调用成功, 返回JobId用于查询任务, 预估处理时间。
            jobId = result.response.jobId ?: ""
            AppLogger.d(
                TAG,
                "提交腾讯视频人脸融合任务成功, 返回预估处理时间: = ${result.response.estimatedProcessTime}s"
            )
            // 按预估处理时间的三分之二设定首次查询的时延, 并在时延间隔中播放进度动画。
            pollIntervalMs = ceil((result.response.estimatedProcessTime ?: 10) * 2.0 / 3.0).toInt() * 1000L
            // The animation runs for that same interval, so the bar reaches 50 about when the
            // first query starts.
            startProgressAnimation(pollIntervalMs)
            AppLogger.i(TAG, "延时${pollIntervalMs}ms后在再查询腾讯视频人脸融合任务, 当前任务总等待时长:${totalWaitTime}ms")
            delay(pollIntervalMs)
            // Added after this first wait, while the polling branch adds before waiting; both feed
            // the 30 s limit.
            totalWaitTime += pollIntervalMs
            // Each query call starts its own scope and schedules the next poll as another call, so
            // polling is a chain of scopes, not a loop.
            queryVideoFaceFusion()
        }
    }.catch { e -> postNetworkError(e) }

    private fun encodeFileToBase64(filePath: String): String {
        return UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath)))
            .let { Base64.encodeToString(it, Base64.NO_WRAP) }
    }

    // 定时任务循环请求时开始增大进度条
    private fun startProgressAnimation(duration: Long) {
        // Covers only the first half of the bar; the rest comes from download progress.
        val animator = ValueAnimator.ofInt(0, 50).apply {
            this.duration = duration
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { animation ->
                progressLiveData.postValue(animation.animatedValue as Int)
            }
        }
        animator.start()
    }

    private fun queryVideoFaceFusion() {
        scopeLife {
            AppLogger.i(TAG, "开始执行查询腾讯视频人脸融合任务, jobId = $jobId")
            // 调用网络请求对象Query查询视频人脸融合任务
            val result = TCNetHelper.queryVideoFaceFusionJob(jobId)
            AppLogger.d(TAG, "查询腾讯视频人脸融合任务返回结果, result = ${result.response}")

            if (result.response.error != null) {
                // 当查询视频人脸融合任务接口返回的具体错误码
                AppLogger.e(
                    TAG,
                    "查询腾讯视频人脸融合任务 异常, Code = ${result.response.error!!.code}, Message = ${result.response.error!!.message}"
                )
                handleTcRequestError(result.response.error!!)
            } else {
                AppLogger.i(
                    TAG,
                    "查询腾讯视频人脸融合任务返回结果状态: JobStatusCode = ${result.response.jobStatusCode ?: -1}"
                )

                // Status 7 is success and 5 is failure. A missing status becomes -1 and also
                // fails, and any other status keeps polling.
                when (result.response.jobStatusCode ?: -1) {
                    7 -> {
                        isProcessing = false
                        // 任务状态码为7时表示任务执行成功, 此时轮询任务终止, 可以去做下载视频处理
                        AppLogger.i(TAG, "查询腾讯视频人脸融合任务返回完成")
                        // Downloads only when the URL is non-empty; otherwise the finished job is
                        // reported as a failure with its request id.
                        if (TextUtils2.isNotEmpty(result.response.videoFaceFusionOutput?.videoUrl)) {
                            downloadVideo(result.response.videoFaceFusionOutput!!.videoUrl!!)
                        } else {
                            postErrorResult(
                                ServerResponse(
                                    userMessage = "转换失败, 请尝试重试或更换图片",
                                    serverMessage = "腾讯云Api返回VideoFaceFusionOutput/VideoUrl = null, requestId = ${result.response.requestId}"
                                )
                            )
                        }
                    }

                    -1 -> {
                        postErrorResult(
                            ServerResponse(
                                userMessage = "转换失败, 请尝试重试或更换图片",
                                serverMessage = "腾讯云Api返回JobStatusCode = null, requestId = ${result.response.requestId}"
                            )
                        )
                    }

                    5 -> {
                        postErrorResult(
                            ServerResponse(
                                userMessage = "转换失败, 请尝试重试或更换图片",
                                serverMessage = "腾讯云Api返回处理失败, requestId = ${result.response.requestId}"
                            )
                        )
                    }

                    else -> {
                        // Checked before the next delay. With a first wait of 7000 ms the waits
                        // run 7000, 3500, 1750 and then 1000 ms each until the sum passes 30000.
                        if (totalWaitTime > MAX_POLL_DURATION_MS) {
                            AppLogger.i(TAG, "腾讯视频人脸融合任务轮询总请求时长超过30000ms, 转换失败")
                            postErrorResult(
                                ServerResponse(
                                    userMessage = "转换失败, 请尝试重试或更换图片",
                                    serverMessage = "轮询总请求时长超过30000ms, 转换失败"
                                )
                            )
                            return@scopeLife
                        }
                        // 任务未结束, 时延减半(不低于1秒)后继续轮询任务状态
                        pollIntervalMs = max(1000.toLong(), ceil(pollIntervalMs * 0.5f).toLong())
                        AppLogger.i(TAG, "延时${pollIntervalMs}ms后在再查询腾讯视频人脸融合任务, 当前任务总等待时长:${totalWaitTime}ms")
                        totalWaitTime += pollIntervalMs
                        delay(pollIntervalMs)
                        // Starts a new scope; this one ends right after the call.
                        queryVideoFaceFusion()
                    }
                }
            }
        }.catch { e ->
            AppLogger.e(TAG, e.toString())
            // A thrown exception, such as a failed request, ends polling with the generic network
            // message.
            postNetworkError(e)
        }
    }

    // 下载合成后的视频
    private fun downloadVideo(videoUrl: String) = scopeNetLife {
        // Saves into the video cache directory and reports progress through
        // DownloadProgressListener, which uses postValue, so it can post from any thread.
        val file = Get<File>(videoUrl) {
            setDownloadDir(FileUtils.getVideoCacheDir())
            addDownloadListener(DownloadProgressListener(vm = this@NewUserGuideBResultVM))
        }.await()
        val videoPath = file.absolutePath
        onVideoDownloaded(videoPath)
    }.catch { e ->
        postNetworkError(e)
    }

    // 下载视频成功, 提交并保存视频文件路径
    private fun onVideoDownloaded(videoPath: String) {
        // Posts the path, then stores it with PreferenceHelper under the key
        // newUserGuideResultFilePath.
        videoPathLiveData.postValue(videoPath)
        PreferenceHelper.put("newUserGuideResultFilePath", videoPath)
        isProcessing = false
        Analytics.trackResultReady()
    }

    /**
     * Gives a busy, please-retry message for RequestLimitExceeded and a generic conversion failure
     * for any other code, including the default empty one.
     */
    private fun getErrorMessage(errorCode: String = ""): String {
        return when (errorCode) {
            "RequestLimitExceeded" -> {
                "当前合成人数较多，请重试~"
            }

            else -> {
                "转换失败，请尝试使用其他图片"
            }
        }
    }
}
