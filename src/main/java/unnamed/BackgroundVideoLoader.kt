package unnamed

import com.quaronia.finevideo.AppContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The VIP page's looping background video: fetched once from the backend's files into the cache
 * and played from there afterwards.
 */
object BackgroundVideoLoader {
    private const val FILE_NAME = "vip_background.mp4"
    private val client by lazy {
        OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(60, TimeUnit.SECONDS).build()
    }

    @JvmStatic
    fun videoPath(): String = File(AppContext.getInstance().cacheDir, FILE_NAME).absolutePath

    /** Downloads the video when it is not cached yet; true once the file is there. Blocking. */
    @JvmStatic
    fun prepare(): Boolean {
        val target = File(videoPath())
        if (target.isFile && target.length() > 0) return true
        return try {
            val request = Request.Builder().url(UrlConfig.url("files/$FILE_NAME")).build()
            client.newCall(request).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                val part = File(target.path + ".part")
                part.outputStream().use { out -> body.byteStream().copyTo(out) }
                part.renameTo(target)
            }
        } catch (e: Exception) {
            AppLogger.w("BackgroundVideoLoader", "prepare failed: $e")
            false
        }
    }
}
