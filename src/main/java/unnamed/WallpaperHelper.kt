package unnamed

import android.app.Activity
import android.app.WallpaperManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever

/** Told whether the wallpaper was set. */
interface WallpaperSetCallback {
    fun onResult(setSuccess: Boolean)
}

/** Sets a made picture (or a video's first frame) as the phone's wallpaper. */
object WallpaperHelper {

    /** [isStatic]: set a still picture; a video then gives its first frame. */
    @JvmStatic
    fun setWallpaper(path: String, isStatic: Boolean, activity: Activity, callback: WallpaperSetCallback) {
        val bitmap = decode(path, isStatic)
        val ok = bitmap != null && runCatching { WallpaperManager.getInstance(activity).setBitmap(bitmap) }
            .onFailure { AppLogger.w("WallpaperHelper", "setWallpaper failed: $it") }.isSuccess
        // The live wallpaper (NiceStaticWallpaperService) draws the same picture.
        if (ok) WallpaperConfig.setImagePath(path)
        callback.onResult(ok)
    }

    private fun decode(path: String, isStatic: Boolean): Bitmap? {
        BitmapFactory.decodeFile(path)?.let { return it }
        if (!isStatic) return null
        return runCatching {
            MediaMetadataRetriever().run {
                try {
                    setDataSource(path)
                    frameAtTime
                } finally {
                    release()
                }
            }
        }.getOrNull()
    }
}
