package unnamed

import com.quaveren.demonvideo.ExportTask

/** Listens to a video export of the engine; every step does nothing unless overridden. */
abstract class ExportCallback : ExportTask.ExportListener {
    override fun onStart(exporter: ExportTask?) {}
    override fun onProgress(exporter: ExportTask?, progress: Int) {}
    override fun onComplete(exporter: ExportTask?) {}
    override fun onError(exporter: ExportTask?) {}
}
