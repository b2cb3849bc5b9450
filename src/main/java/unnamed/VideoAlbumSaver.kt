/*
 * Copies a video into DCIM/Camera and reports the result as a Boolean rather than throwing. On
 * Android Q and later it inserts a MediaStore row with a relative path and streams the bytes into
 * it. On older versions it copies the file into the public DCIM directory directly, replacing a
 * file of the same name. Any exception is logged and turned into false.
 */
package unnamed

import android.content.ContentValues
import android.content.Context
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/** Copies a finished video into the phone's album (DCIM/Camera). */
object VideoAlbumSaver {

    /** True when the copy was made; a missing source file gives false. */
    @JvmStatic
    fun saveVideo(context: Context, filePath: String): Boolean {
        val source = File(filePath)
        if (!source.isFile) return false
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Video.Media.DISPLAY_NAME, source.name)
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/Camera")
                }
                // insert returns null when the resolver refuses the row, and that is reported as
                // false.
                val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                    ?: return false
                try {
                    // use closes both streams even when the copy throws.
                    context.contentResolver.openOutputStream(uri)?.use { out ->
                        source.inputStream().use { it.copyTo(out) }
                    } ?: return false
                } catch (e: Exception) {
                    // When the copy fails, the row just inserted is deleted so that no entry is
                    // left in the album. The exception is then rethrown to the outer catch, which
                    // returns false.
                    context.contentResolver.delete(uri, null, null)
                    throw e
                }
            } else {
                @Suppress("DEPRECATION")
                val dir = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")
                dir.mkdirs()
                // overwrite = true replaces an earlier copy that has the same file name instead of
                // throwing.
                source.copyTo(File(dir, source.name), overwrite = true)
            }
            true
        } catch (e: Exception) {
            AppLogger.w("VideoAlbumSaver", "saveVideo failed: $e")
            false
        }
    }
}
