package unnamed

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever

/** Facts about a video file on the device, read through MediaMetadataRetriever. */
object VideoInfoUtils {

    /** The frame at [second] of the video at [path]; null when none can be read. */
    @JvmStatic
    fun getFrameBitmap(path: String, second: Int): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.getFrameAtTime(second * 1_000_000L, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)
        } catch (e: RuntimeException) {
            null
        } finally {
            retriever.release()
        }
    }

    /** The video's bit rate in kbit/s, or -1 when it cannot be read. */
    @JvmStatic
    fun getVideoBitrate(path: String): Int {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(path)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_BITRATE)?.toIntOrNull()?.div(1000) ?: -1
        } catch (e: RuntimeException) {
            -1
        } finally {
            retriever.release()
        }
    }
}
