/*
 * The picture is written before the record is made, so an exception while writing leaves no
 * LocalCreation behind.
 */
package com.quaronia.finevideo.ui.activity

import android.graphics.Bitmap
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/** Writes a picture made from [detail]'s template to the creation folder and keeps it as a creation. */
fun saveCreation(made: Bitmap, prefix: String, detail: VideoDetailResponse, categoryName: String?, templateIndex: Int): LocalCreation {
    val dir = File(FileUtils.getBaseDir(), "creation")
    dir.mkdirs()
    // The current time in milliseconds keeps names apart: the prefix face gives face_, then those
    // milliseconds, then .png.
    val file = File(dir, "${prefix}_${System.currentTimeMillis()}.png")
    // Bitmap.compress ignores the quality value for PNG, which is lossless.
    FileOutputStream(file).use { made.compress(Bitmap.CompressFormat.PNG, 100, it) }
    val creation = LocalCreation()
    creation.title = detail.name
    creation.filePath = file.absolutePath
    creation.templateId = detail.id
    creation.templateLockType = detail.templateLockType
    creation.categoryName = categoryName
    creation.templateIndex = templateIndex
    // The creation is dated when it is saved, not when the template was made.
    creation.createDate = Date()
    creation.save()
    return creation
}
