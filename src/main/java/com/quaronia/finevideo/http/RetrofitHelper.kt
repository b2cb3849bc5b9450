package com.quaronia.finevideo.http

import android.util.Log
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.http.header.ListRequest
import com.quaronia.finevideo.http.header.RequestJson
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import unnamed.HttpCallback
import unnamed.UrlConfig
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

/**
 * Sends the app's backend requests: POSTs a JSON body (the common header plus the parameters) to
 * [UrlConfig.server] + path, parses the answer envelope into the callback's type and calls back on
 * the main thread. A non-zero code in the answer, or a failed request, goes to the error consumer.
 */
object RetrofitHelper {
    private const val TAG = "RetrofitHelper"
    private val JSON = "application/json; charset=utf-8".toMediaType()

    @JvmStatic
    val gson = Gson()

    private val client = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(60, TimeUnit.SECONDS)
        .build()

    @JvmStatic
    fun getInstance(): RetrofitHelper = this

    @JvmStatic
    @JvmOverloads
    fun <T> post(url: String, body: Any?, callback: HttpCallback<T>, error: Consumer<Throwable>? = null): Disposable =
        enqueue<T>(url, body, callback.resultType, { callback.onSuccess(it) }, { e ->
            callback.onError(e)
            if (error != null) error.accept(e) else Log.w(TAG, "$url failed: $e")
        })

    @JvmStatic
    @JvmOverloads
    fun <T> request(url: String, body: Any?, callback: HttpCallback<T>, error: Consumer<Throwable>? = null): Disposable =
        post(url, body, callback, error)

    /** A request whose answer is a list; the element type comes from the request. */
    inline fun <reified T> post(
        url: String,
        request: ListRequest<T>,
        crossinline success: (HttpResult<List<T>>) -> Unit,
        crossinline error: (Throwable) -> Unit
    ): Disposable {
        val type = TypeToken.getParameterized(
            HttpResult::class.java, TypeToken.getParameterized(List::class.java, T::class.java).type
        ).type
        return enqueue<HttpResult<List<T>>>(url, request, type, { success(it) }, { error(it) })
    }

    @JvmStatic
    fun <T> enqueue(url: String, body: Any?, type: Type, success: (T) -> Unit, error: (Throwable) -> Unit): Disposable =
        Observable.fromCallable<T> { execute(url, body, type) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ success(it) }, { error(it) })

    /**
     * Sends the request on the calling thread and returns the parsed answer. Throws for a failed
     * request, a non-2xx status, or an envelope whose code is not 0.
     */
    @JvmStatic
    fun <T> execute(url: String, body: Any?, type: Type): T {
        val json = gson.toJson(if (body is BaseRequestData) RequestJson(null) else RequestJson(body))
        val request = Request.Builder().url(UrlConfig.url(url)).post(json.toRequestBody(JSON)).build()
        client.newCall(request).execute().use { response ->
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} for $url: $text")
            val element = JsonParser.parseString(text)
            val result: T = gson.fromJson(element, type)
            if (result is IHttpResult<*> && result.code != 0) throw ApiException(result.code, result.msg ?: "")
            return result
        }
    }

    /** The server answered, but with an error code. */
    class ApiException(val code: Int, message: String) : IOException(message)
}
