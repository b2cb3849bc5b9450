package unnamed

import android.content.Context
import top.zibin.luban.Luban
import top.zibin.luban.OnCompressListener

/**
 * Compresses a picture (Luban) into the app's cache before it is uploaded.
 */
object ImageCompressor {
    @JvmStatic
    fun compress(context: Context, imgPath: String, listener: OnCompressListener) {
        Luban.with(context)
            .load(imgPath)
            .ignoreBy(100)
            .setTargetDir(context.cacheDir.absolutePath)
            .setCompressListener(listener)
            .launch()
    }
}
