package unnamed

import android.media.MediaScannerConnection
import com.quaronia.finevideo.AppContext

/** Tells the media store about a file the app wrote, so galleries show it. */
object FineAppGlide {
    @JvmStatic
    fun scanFile(path: String) {
        MediaScannerConnection.scanFile(AppContext.instance, arrayOf(path), null, null)
    }
}
