/*
 * Sends one image to an image service and hands back the processed image, or throws so that
 * parseThrowable can turn the failure into text for the user. The call builds the JSON body and
 * posts it with the shared client on the IO dispatcher. It then checks the HTTP status and the
 * answer's "code" before taking the first returned image. Every failure after the exchange is
 * thrown with a rebuilt response whose body can still be read, and parseThrowable reads that body
 * to pick the message and detail.
 */
package com.quaronia.business.net

import com.drake.net.exception.HttpResponseException
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.quaronia.business.net.bean.VolcResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody.Companion.toResponseBody
import unnamed.ServerResponse
import unnamed.UrlConfig
import java.util.concurrent.TimeUnit

/**
 * Client of the image services (cartoon styles, beautify). A call POSTs
 * {"req_key", "binary_data_base64": [image]} to the service base + service name; success answers
 * {"code": 10000, "data": {"binary_data_base64": [result]}}. Any other answer is thrown as an
 * [HttpResponseException] whose body is {"code", "message"}.
 */
object VolcNetHelper {
    /**
     * Any other code throws, even when the HTTP status is 2xx.
     */
    private const val SUCCESS = 10000
    private val JSON = "application/json; charset=utf-8".toMediaType()
    /**
     * One client serves every call. A connect taking over 15 s, or a read or write taking over 90
     * s, fails with an IOException rather than an HttpResponseException, so parseThrowable answers
     * defaultMsg for it.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(90, TimeUnit.SECONDS)
        .writeTimeout(90, TimeUnit.SECONDS)
        .build()

    /** The image in cartoon style [type] (e.g. "jpcartoon", "hkcartoon"). */
    suspend fun cartoon(type: String, imageBase64: String): VolcResult = call("cartoon", type, imageBase64)

    /** The image with the face made more beautiful. */
    suspend fun singleImage(imageBase64: String): VolcResult = call("beautify", "beautify", imageBase64)

    /**
     * Runs on Dispatchers.IO because execute() blocks. For example, cartoon("jpcartoon", img)
     * posts {"req_key":"jpcartoon","binary_data_base64":[img]} to volcBaseUrl() + "cartoon".
     */
    private suspend fun call(service: String, reqKey: String, imageBase64: String): VolcResult =
        withContext(Dispatchers.IO) {
            val body = JsonObject().apply {
                addProperty("req_key", reqKey)
                add("binary_data_base64", JsonArray().apply { add(imageBase64) })
            }
            // The service name is appended as is, with no separator added.
            val request = Request.Builder().url(UrlConfig.volcBaseUrl() + service)
                .post(body.toString().toRequestBody(JSON)).build()
            // use closes the response on every path, including the throws below.
            client.newCall(request).execute().use { response ->
                val bytes = response.body?.bytes() ?: ByteArray(0)
                // An OkHttp body can be read only once, and use closes this one, so the bytes go
                // into a copy that parseThrowable can read later.
                val kept = response.newBuilder().body(bytes.toResponseBody(response.body?.contentType())).build()
                if (!response.isSuccessful) throw HttpResponseException(kept)
                // A body that is not a JSON object leaves root null and ends in the throw below,
                // not in a parse error.
                val root = runCatching { JsonParser.parseString(String(bytes)).asJsonObject }.getOrNull()
                // The result is null when the code is missing or not 10000, or when "data", the
                // array or its first element is missing.
                val image = root?.takeIf { it.get("code")?.asInt == SUCCESS }
                    ?.getAsJsonObject("data")?.getAsJsonArray("binary_data_base64")
                    ?.firstOrNull()?.asString
                // A 2xx answer without an image still throws, carrying the service's own code and
                // message.
                image?.let { VolcResult(it) } ?: throw HttpResponseException(kept)
            }
        }

    /** What to tell the user about a failed call; [defaultMsg] unless the code says more. */
    fun parseThrowable(throwable: Throwable, defaultMsg: String): ServerResponse {
        // Timeouts and other non-HTTP failures keep defaultMsg, with the exception text as the
        // detail.
        if (throwable !is HttpResponseException) return ServerResponse(defaultMsg, throwable.toString())
        val response = throwable.response
        // When there is no body or it cannot be read, the detail falls back to the HTTP status and
        // reason.
        val body = runCatching { response.body?.string() }.getOrNull()
            ?: return ServerResponse(defaultMsg, "code = ${response.code}, msg = ${response.message}", response.code.toString())
        return try {
            val json = JsonParser.parseString(body).asJsonObject
            // A missing or non-numeric "code" throws here and lands in the catch below.
            val code = json["code"].asInt
            val message = json["message"]?.asString ?: ""
            // For example, {"code":60102} gives the fixed text for 60102, the detail "code =
            // 60102, msg = " and "60102". An unlisted code gives defaultMsg.
            val user = when (code) {
                60208 -> "上传图片包含敏感信息, 试试其他照片吧~"
                62600 -> "检测到人脸数量大于3个, 试试其他照片吧~"
                60102 -> "无法检测到人脸，试试其他照片吧~"
                else -> defaultMsg
            }
            ServerResponse(user, "code = $code, msg = $message", code.toString())
        } catch (e: Exception) {
            // When the body is not the expected JSON, the detail carries the raw body and the HTTP
            // status code.
            ServerResponse(defaultMsg, "code = ${response.code}, msg = $body", response.code.toString())
        }
    }
}
