package com.quaronia.business.net

import com.drake.net.exception.HttpResponseException
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaronia.business.bean.MergeInfo
import com.quaronia.business.net.bean.TCResult
import com.quaronia.business.net.bean.TCVisualError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import unnamed.ServerResponse
import unnamed.UrlConfig
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Client of the face services (age, gender, face fusion, face detection, portrait matting, video
 * face fusion). Each call POSTs the action's JSON parameters to the service base + action and
 * answers {"Response": {...}}; a refused call carries "Response.Error", which lands in
 * `response.error`. Images go as base64 and come back as base64 (video results as a URL).
 */
object TCNetHelper {
    private val JSON = "application/json; charset=utf-8".toMediaType()
    private val gson = Gson()
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .build()

    // ---- parameters ----

    /** ChangeAgePic parameters: make the face in the image look [age] years old. */
    fun buildChangeAgeParam(imageBase64: String, age: Int): JsonObject = JsonObject().apply {
        addProperty("Image", imageBase64)
        add("AgeInfos", JsonArray().apply { add(JsonObject().apply { addProperty("Age", age) }) })
        addProperty("RspImgType", "base64")
    }

    fun buildChangeAgeParams(imageBase64: String, age: Int): JsonObject = buildChangeAgeParam(imageBase64, age)

    /** SwapGenderPic parameters: [gender] 0 turns a male face female, 1 a female face male. */
    fun buildSwapGenderParam(imageBase64: String, gender: Int): JsonObject = JsonObject().apply {
        addProperty("Image", imageBase64)
        add("GenderInfos", JsonArray().apply { add(JsonObject().apply { addProperty("Gender", gender) }) })
        addProperty("RspImgType", "base64")
    }

    // ---- calls ----

    suspend fun requestTc(action: String, payload: JsonObject): TCResult = call(action, payload)

    suspend fun requestTcGender(action: String, payload: JsonObject): TCResult = call(action, payload)

    suspend fun requestFaceTransform(action: String, payload: JsonObject): TCResult = call(action, payload)

    /** Finds the faces of the image, with their attributes (age, gender). */
    suspend fun detectFace(imageBase64: String): TCResult = call("DetectFace", JsonObject().apply {
        addProperty("Image", imageBase64)
        addProperty("NeedFaceAttributes", 1)
    })

    /** Cuts the person out of the image; the result is a PNG with a transparent background. */
    suspend fun segmentPortraitPic(imageBase64: String): TCResult = call("SegmentPortraitPic", JsonObject().apply {
        addProperty("Image", imageBase64)
        addProperty("RspImgType", "base64")
    })

    /** Merges the faces into template [modelId] of project [projectId]; answers FusedImage. */
    suspend fun fuseFace(mergeInfos: List<MergeInfo>, modelId: String, projectId: String): TCResult =
        call("FuseFace", JsonObject().apply {
            addProperty("ProjectId", projectId)
            addProperty("ModelId", modelId)
            addProperty("RspImgType", "base64")
            add("MergeInfos", gson.toJsonTree(mergeInfos))
        })

    suspend fun requestFuseFace(mergeInfos: List<MergeInfo>, modelId: String, projectId: String): TCResult =
        fuseFace(mergeInfos, modelId, projectId)

    /** Starts a video face-fusion job; answers JobId and EstimatedProcessTime (seconds). */
    suspend fun submitFaceFusionJob(mergeInfos: List<MergeInfo>, modelId: String, projectId: String): TCResult =
        call("SubmitVideoFaceFusionJob", JsonObject().apply {
            addProperty("ProjectId", projectId)
            addProperty("ModelId", modelId)
            add("MergeInfos", gson.toJsonTree(mergeInfos))
        })

    /** Asks after a job: JobStatusCode 7 done (VideoFaceFusionOutput.VideoUrl), 5 failed, else running. */
    suspend fun queryVideoFaceFusionJob(jobId: String): TCResult =
        call("QueryVideoFaceFusionJob", JsonObject().apply { addProperty("JobId", jobId) })

    private suspend fun call(action: String, payload: JsonObject): TCResult = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(UrlConfig.tcBaseUrl() + action)
            .header("X-TC-Action", action)
            .post(payload.toString().toRequestBody(JSON))
            .build()
        client.newCall(request).execute().use { response ->
            val bytes = response.body?.bytes() ?: ByteArray(0)
            if (!response.isSuccessful) {
                throw HttpResponseException(
                    response.newBuilder().body(bytes.toResponseBody(response.body?.contentType())).build()
                )
            }
            val root = JsonParser.parseString(String(bytes)).asJsonObject
            val result = gson.fromJson(root, TCResult::class.java)
                ?: throw IOException("empty answer for $action")
            root.getAsJsonObject("Response")?.getAsJsonObject("Error")?.let {
                result.response.error = TCVisualError(
                    it.get("Code")?.asString ?: "", it.get("Message")?.asString ?: ""
                )
            }
            result
        }
    }

    // ---- errors ----

    /** What to tell the user about a refused call; [defaultMsg] unless the code says more. */
    fun parseVisualError(error: TCVisualError, defaultMsg: String): ServerResponse =
        ServerResponse(userMessageOf(error.code, defaultMsg), "code = ${error.code}, msg = ${error.message}", error.code)

    fun visualErrorResponse(error: TCVisualError, defaultMsg: String): ServerResponse = parseVisualError(error, defaultMsg)

    fun buildTcError(error: TCVisualError, defaultMsg: String): ServerResponse = parseVisualError(error, defaultMsg)

    /** What to tell the user about a call that failed (network, or an error status). */
    fun parseThrowable(throwable: Throwable, defaultMsg: String): ServerResponse {
        if (throwable is TCVisualError) return parseVisualError(throwable, defaultMsg)
        if (throwable is HttpResponseException) {
            val body = runCatching { throwable.response.body?.string() }.getOrNull().orEmpty()
            val error = runCatching {
                JsonParser.parseString(body).asJsonObject.getAsJsonObject("Response").getAsJsonObject("Error")
            }.getOrNull()
            if (error != null) {
                val code = error.get("Code")?.asString ?: ""
                return ServerResponse(userMessageOf(code, defaultMsg), "code = $code, msg = ${error.get("Message")?.asString}", code)
            }
            return ServerResponse(defaultMsg, "code = ${throwable.response.code}, msg = $body", throwable.response.code.toString())
        }
        return ServerResponse(defaultMsg, throwable.toString())
    }

    fun parseError(throwable: Throwable, defaultMsg: String): ServerResponse = parseThrowable(throwable, defaultMsg)

    fun throwableResponse(throwable: Throwable, defaultMsg: String): ServerResponse = parseThrowable(throwable, defaultMsg)

    fun buildNetworkError(throwable: Throwable, defaultMsg: String): ServerResponse = parseThrowable(throwable, defaultMsg)

    private fun userMessageOf(code: String, defaultMsg: String): String = when {
        code.contains("NoFace") || code.contains("DetectNoFace") -> "无法检测到人脸，试试其他照片吧~"
        code.contains("FaceNumExceed") -> "检测到人脸数量过多, 试试其他照片吧~"
        code == "RequestLimitExceeded" -> "当前合成人数较多，请重试~"
        else -> defaultMsg
    }
}
