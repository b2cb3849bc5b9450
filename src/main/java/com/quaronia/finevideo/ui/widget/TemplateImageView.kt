package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet

/**
 * A photo slot of a video template, edited like the image editor's slot. A slot that took a
 * video (currTemplateType 1) shows the frame at the clip's startTime of filePath.
 */
class TemplateImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ImageEditView(context, attrs) {

    /** 0: a photo; 1: a video, shown by one frame. */
    var currTemplateType = 0
    var startTime: Long = 0
    var filePath: String? = null

    fun resetTemplate() = reset()

    fun scaleBy(progressOffset: Int, aroundCentre: Boolean) = zoomBy(progressOffset, aroundCentre)

    fun setImageFromBitmap(bitmap: Bitmap?) = setImageBitmap(bitmap)
}
