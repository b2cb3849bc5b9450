// Stand-in for drake Net's request builder: the settings a Get block may make.
package com.drake.net.request

import com.drake.net.interfaces.ProgressListener
import java.io.File

class UrlRequest(val url: String) {
    var downloadDir: File? = null
        private set
    val downloadListeners = ArrayList<ProgressListener>()
    val headers = LinkedHashMap<String, String>()

    fun setDownloadDir(dir: String) { downloadDir = File(dir) }
    fun setDownloadDir(dir: File) { downloadDir = dir }
    fun addDownloadListener(listener: ProgressListener) { downloadListeners.add(listener) }
    fun setHeader(name: String, value: String) { headers[name] = value }
}
