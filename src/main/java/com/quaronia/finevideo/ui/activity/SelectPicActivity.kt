package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import java.io.File
import java.io.FileOutputStream

/**
 * The change-face page's photo picker (the device's photos, as SelectMaterialActivity lists them).
 * The chosen photo, centre-cropped to the emoji's size (extras imageWidth, imageHeight), becomes
 * the new emoji picture: RESULT_OK with its path as "emojiBg".
 */
class SelectPicActivity : SelectMaterialActivity() {

    override fun onPhotoPicked(path: String) {
        val width = intent.getIntExtra("imageWidth", 544)
        val height = intent.getIntExtra("imageHeight", 960)
        // Decode only as large as the emoji needs, halving while both sides stay at or above it.
        val opts = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, opts)
        var sample = 1
        while (opts.outWidth / (sample * 2) >= width && opts.outHeight / (sample * 2) >= height) sample *= 2
        opts.inJustDecodeBounds = false
        opts.inSampleSize = sample
        val photo = BitmapFactory.decodeFile(path, opts)
        if (photo == null) {
            finish()
            return
        }
        // The largest part of the photo with the emoji's proportions, from its middle.
        val scale = minOf(photo.width.toFloat() / width, photo.height.toFloat() / height)
        val cropW = (width * scale).toInt()
        val cropH = (height * scale).toInt()
        val left = (photo.width - cropW) / 2
        val top = (photo.height - cropH) / 2
        val out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(out).drawBitmap(photo, Rect(left, top, left + cropW, top + cropH), Rect(0, 0, width, height), Paint(Paint.FILTER_BITMAP_FLAG))
        val file = File(cacheDir, "emoji_bg_${System.currentTimeMillis()}.png")
        FileOutputStream(file).use { out.compress(Bitmap.CompressFormat.PNG, 100, it) }
        setResult(RESULT_OK, Intent().putExtra("emojiBg", file.absolutePath))
        finish()
    }
}
