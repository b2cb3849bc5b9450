// Stands in for the app's video composer (the mp4compose renderer and encoder, not in this tree):
// it writes the output from the input as it is, on its own thread, reporting progress and the end.
// The settings it is given (frame rate, size, turn, placement, mute, trim range) are kept.
package unnamed

import com.quaronia.finevideo.video.mp4compose.composer.TransformationInfo
import java.io.File

class VideoComposer(private val srcPath: String, private val destPath: String) {

    interface ComposeListener {
        fun onProgress(progress: Double)
        fun onCompleted()
        fun onCanceled()
        fun onFailed(e: Exception)
    }

    var frameRate = 30
        private set
    var width = 0
        private set
    var height = 0
        private set
    var rotation = 0
        private set
    var transformation: TransformationInfo? = null
        private set
    var mute = false
        private set
    var trimStartMs = 0L
        private set
    var trimEndMs = -1L
        private set
    private var listener: ComposeListener? = null
    @Volatile private var canceled = false

    fun frameRate(fps: Int) = apply { frameRate = fps }
    fun size(width: Int, height: Int) = apply { this.width = width; this.height = height }
    fun rotation(degrees: Int) = apply { rotation = degrees }
    fun transformation(info: TransformationInfo) = apply { transformation = info }
    fun mute(mute: Boolean) = apply { this.mute = mute }
    fun trim(startMs: Long, endMs: Long) = apply { trimStartMs = startMs; trimEndMs = endMs }
    fun listener(listener: ComposeListener) = apply { this.listener = listener }

    fun start() = apply {
        Thread {
            try {
                File(srcPath).inputStream().use { input ->
                    File(destPath).outputStream().use { output ->
                        val total = File(srcPath).length().coerceAtLeast(1)
                        var done = 0L
                        val buffer = ByteArray(64 * 1024)
                        while (true) {
                            if (canceled) break
                            val n = input.read(buffer)
                            if (n <= 0) break
                            output.write(buffer, 0, n)
                            done += n
                            listener?.onProgress(done.toDouble() / total)
                        }
                    }
                }
                if (canceled) {
                    File(destPath).delete()
                    listener?.onCanceled()
                } else {
                    listener?.onCompleted()
                }
            } catch (e: Exception) {
                listener?.onFailed(e)
            }
        }.start()
    }

    fun cancel() {
        canceled = true
    }
}
