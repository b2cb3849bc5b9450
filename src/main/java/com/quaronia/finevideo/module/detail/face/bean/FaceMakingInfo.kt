package com.quaronia.finevideo.module.detail.face.bean

import java.io.Serializable

/**
 * One face-swap job as it travels, as JSON, from the template page through making and preview to
 * the completed page (and into the works list): the template, the face photos, and once made the
 * result file.
 *
 * @param templateType 1 video template, 2 picture template
 * @param videoTemplateId the template's model for face fusion
 * @param projectId the face-fusion project the model belongs to
 * @param facePaths the user's face photos, one per template face
 * @param videoSize the template's width and height
 * @param templateFaceIds the template faces the photos replace, in the order of [facePaths]
 * @param outputPath the made file on the device
 */
data class FaceMakingInfo(
    val templateName: String,
    val templateId: String,
    val templateType: Int,
    val templateLockType: Int,
    val videoType: Int,
    val categoryName: String,
    val coverUrl: String,
    val coverGifUrl: String,
    val videoId: String,
    val videoUrl: String,
    val videoTemplateId: String,
    val projectId: String,
    val facePaths: List<String>,
    val videoSize: Pair<Int, Int>,
    val templateFaceIds: List<String>,
    val isDualFace: Boolean,
    val resultUrl: String,
    val outputPath: String,
    val exportType: FaceMakingExportType?,
    val isWatermarkRemoved: Boolean
) : Serializable {
    val isVideo: Boolean get() = templateType == 1
}
