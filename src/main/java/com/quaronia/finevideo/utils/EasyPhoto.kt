/*
 * Registers a one-shot GetContent launcher for images. When a result comes back, it copies the
 * chosen content into a new cache file and passes that file to the callback set earlier.
 */
package com.quaronia.finevideo.utils

import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File

/**
 * Picks a photo from the device's media and hands it over as a file (a copy in the app's cache).
 */
class EasyPhoto {
    private var callback: ((File) -> Unit)? = null

    fun setPhotoCallback(callback: (File) -> Unit): EasyPhoto {
        this.callback = callback
        return this
    }

    fun selectFromAlbum(activity: ComponentActivity) {
        var launcher: ActivityResultLauncher<String>? = null
        // Registering through the registry under a fixed key is allowed at any point in the
        // activity's life; the launcher unregisters itself in its own callback.
        launcher = activity.activityResultRegistry.register("easyPhoto", ActivityResultContracts.GetContent()) { uri ->
            launcher?.unregister()
            // A cancelled pick gives a null uri and a failed copy gives null, so the callback is
            // skipped in either case.
            uri?.let { copy(activity, it) }?.let { file -> callback?.invoke(file) }
        }
        launcher.launch("image/*")
    }

    private fun copy(activity: ComponentActivity, uri: Uri): File? = runCatching {
        // The millisecond timestamp gives each copy its own name; the .jpg suffix is fixed
        // whatever the image type.
        val file = File(activity.cacheDir, "album_${System.currentTimeMillis()}.jpg")
        activity.contentResolver.openInputStream(uri)!!.use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    }.getOrNull()
}
