/*
 * A started service that reads a download address and target path from its intent. It downloads on
 * one background thread, optionally checks an MD5, and hands the file to the installer. Starts
 * that arrive while a download runs wait on the single-thread executor and run in turn. Each start
 * ends with stopSelf for its own startId, so the service stops only after the latest start has
 * been handled.
 */
package com.quaronia.finevideo.http.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import com.quaronia.finevideo.utils.FileUtils
import unnamed.AppLogger
import unnamed.MainThreadRunner
import unnamed.Md5Utils
import unnamed.ToastUtils
import java.io.File
import java.util.concurrent.Executors

/**
 * Downloads an installer in the background (extras downloadUrl, downloadFilePath and, when known,
 * downloadFileMd5), checks it and hands it to the package installer. One download at a time;
 * the service stops when it is done.
 */
class UpdateApkService : Service() {
    private val executor = Executors.newSingleThreadExecutor()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("downloadUrl")
        val path = intent?.getStringExtra("downloadFilePath")
        val md5 = intent?.getStringExtra("downloadFileMd5")
        // Without both extras there is nothing to download, so this start is ended at once.
        // START_NOT_STICKY keeps the system from restarting the service after it is killed.
        if (url.isNullOrEmpty() || path.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        executor.execute { download(url, path, md5, startId) }
        return START_NOT_STICKY
    }

    private fun download(url: String, path: String, md5: String?, startId: Int) {
        val file = File(path)
        try {
            file.parentFile?.mkdirs()
            FileUtils.download(url, file)
            // The check runs only when a checksum was supplied. The comparison ignores case, so
            // uppercase and lowercase hex digests both match.
            if (!md5.isNullOrEmpty() && !md5.equals(Md5Utils.getFileMd5(file), ignoreCase = true)) {
                file.delete()
                throw IllegalStateException("MD5 mismatch")
            }
            FileUtils.installApk(this, path)
        } catch (e: Exception) {
            AppLogger.w(TAG, "download of $url failed: $e")
            // Removes a partial or rejected file so a later attempt starts clean.
            file.delete()
            MainThreadRunner.post { ToastUtils.show("下载失败，请稍后重试", this) }
        } finally {
            // Runs whether the installer was reached or the download failed, so every start gets
            // ended.
            stopSelf(startId)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdownNow interrupts a running download and drops any queued ones.
        executor.shutdownNow()
    }

    private companion object {
        const val TAG = "UpdateApkService"
    }
}
