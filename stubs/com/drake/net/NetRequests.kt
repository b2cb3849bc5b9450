// Stand-in for drake Net's Get: runs the request on okhttp in the IO dispatcher. A File result
// downloads into the download dir (name from the URL), reporting progress; a String result is the
// body; other types are parsed from JSON with Gson.
package com.drake.net

import com.drake.net.component.Progress
import com.drake.net.exception.HttpResponseException
import com.drake.net.request.UrlRequest
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.ResponseBody.Companion.toResponseBody
import java.io.File
import java.lang.reflect.Type

object NetConfig {
    @JvmStatic
    var okHttpClient: OkHttpClient = OkHttpClient()
}

/**
 * This stub ignores the tag argument, whereas Net attaches it to the request.
 */
inline fun <reified M> CoroutineScope.Get(
    path: String,
    tag: Any? = null,
    noinline block: (UrlRequest.() -> Unit)? = null
): Deferred<M> = async(Dispatchers.IO) {
    @Suppress("UNCHECKED_CAST")
    executeGet(UrlRequest(path).apply { block?.invoke(this) }, M::class.java) as M
}

fun executeGet(request: UrlRequest, type: Type): Any? {
    val builder = Request.Builder().url(request.url)
    request.headers.forEach { (k, v) -> builder.header(k, v) }
    // This stub blocks on execute(), so cancelling the coroutine does not cancel the call; Net
    // cancels the OkHttp call along with its coroutine.
    val response = NetConfig.okHttpClient.newCall(builder.build()).execute()
    if (!response.isSuccessful) {
        val bytes = response.body?.bytes() ?: ByteArray(0)
        val kept = response.newBuilder().body(bytes.toResponseBody(response.body?.contentType())).build()
        throw HttpResponseException(kept)
    }
    val body = response.body ?: throw HttpResponseException(response, "empty body")
    return when (type) {
        File::class.java -> download(request, body.byteStream(), body.contentLength())
        String::class.java -> body.string()
        else -> Gson().fromJson<Any>(body.charStream(), type)
    }
}

private fun download(request: UrlRequest, input: java.io.InputStream, total: Long): File {
    val dir = request.downloadDir ?: File(System.getProperty("java.io.tmpdir"), "net-download")
    dir.mkdirs()
    val name = request.url.substringBefore('?').substringAfterLast('/').ifEmpty { "download" }
    val file = File(dir, name)
    val progress = Progress(0, total)
    input.use { ins ->
        file.outputStream().use { out ->
            val buffer = ByteArray(8192)
            while (true) {
                val n = ins.read(buffer)
                if (n < 0) break
                out.write(buffer, 0, n)
                progress.currentByteCount += n
                request.downloadListeners.forEach { it.onProgress(progress) }
            }
        }
    }
    return file
}
