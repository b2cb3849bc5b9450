package com.quaronia.finevideo.utils

import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.UriUtils
import com.quaronia.finevideo.AppContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.IOException
import java.util.Locale
import unnamed.AppLogger

/**
 * The app's folders (under its own external files dir, or internal storage when there is none)
 * and plain file operations.
 */
object FileUtils {
    @JvmField
    val instance = this

    private val context: Context
        get() = AppContext.getInstance()

    /** Root of the app's files. */
    @JvmStatic
    fun getRootPath(): String = (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath

    @JvmStatic
    fun getBaseDir(): String = getRootPath()

    @JvmStatic
    fun getCacheDir(): String = (context.externalCacheDir ?: context.cacheDir).absolutePath

    /** The cache folder that the settings page measures and clears. */
    @JvmStatic
    val cachePath: String
        get() = getCacheDir()

    /** Where finished works are saved, ending with a separator so a file name can follow it. */
    @JvmStatic
    fun getSaveDir(): String = getSavePath() + File.separator

    @JvmStatic
    fun getSavePath(): String = dir(getRootPath(), "save")

    @JvmStatic
    fun getVideoDir(): String = dir(getRootPath(), "video")

    @JvmStatic
    fun getVideoCacheDir(): String = dir(getCacheDir(), "video")

    @JvmStatic
    fun videoCachePath(): String = getVideoCacheDir()

    @JvmStatic
    fun getDownloadFilePath(fileName: String): String = dir(getRootPath(), "download") + File.separator + fileName

    /** Where the installer of a given app version is downloaded. */
    @JvmStatic
    fun getApkPath(versionName: String): String = getDownloadFilePath("finevideo_$versionName.apk")

    @JvmStatic
    fun getApkFilePath(versionName: String): String = getApkPath(versionName)

    private fun dir(parent: String, name: String): String {
        val dir = File(parent, name)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    @JvmStatic
    fun createDir(path: String): Boolean {
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }

    @JvmStatic
    fun fileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    @JvmStatic
    fun isFileExist(path: String?): Boolean = fileExists(path)

    @JvmStatic
    fun isFileExists(path: String?): Boolean = fileExists(path)

    @JvmStatic
    fun deleteFile(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        val file = File(path)
        return file.isFile && file.delete()
    }

    /** Deletes everything inside the folder and the folder itself. */
    @JvmStatic
    fun deleteDir(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return File(path).deleteRecursively()
    }

    @JvmStatic
    fun copyFile(source: File, targetPath: String): Boolean {
        return try {
            File(targetPath).parentFile?.mkdirs()
            source.copyTo(File(targetPath), overwrite = true)
            true
        } catch (e: Exception) {
            false
        }
    }

    private val client by lazy { OkHttpClient() }

    /** Writes what [url] answers into [file] (blocking); an IOException when it cannot. */
    @JvmStatic
    fun download(url: String, file: File) {
        client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            val body = response.body
            if (!response.isSuccessful || body == null) throw IOException("HTTP ${response.code} for $url")
            file.outputStream().use { out -> body.byteStream().copyTo(out) }
        }
    }

    @JvmStatic
    fun getDirSize(dir: File): Long {
        if (!dir.exists()) return 0L
        if (dir.isFile) return dir.length()
        return dir.listFiles()?.sumOf { getDirSize(it) } ?: 0L
    }

    /** A byte count as B, KB, MB or GB with up to two decimals. */
    @JvmStatic
    fun formatSize(size: Long): String {
        val kb = 1024.0
        return when {
            size < kb -> "${size}B"
            size < kb * kb -> String.format(Locale.US, "%.2fKB", size / kb)
            size < kb * kb * kb -> String.format(Locale.US, "%.2fMB", size / kb / kb)
            else -> String.format(Locale.US, "%.2fGB", size / kb / kb / kb)
        }
    }

    /** Hands a downloaded installer to the system package installer. */
    @JvmStatic
    fun installApk(context: Context, apkPath: String) {
        val file = File(apkPath)
        if (!file.exists()) return
        val intent = Intent(Intent.ACTION_VIEW)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        intent.setDataAndType(UriUtils.file2Uri(file), "application/vnd.android.package-archive")
        try {
            context.startActivity(intent)
        } catch (e: Exception) {
            AppLogger.w("FileUtils", "installApk failed: $e")
        }
    }
}
