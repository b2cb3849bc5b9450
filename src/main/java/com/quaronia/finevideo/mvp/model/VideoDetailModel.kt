package com.quaronia.finevideo.mvp.model

import java.io.Serializable

/**
 * A video template as the editor (VideoEditActivityNew) opens it: what the detail page or a draft
 * knows of it, and the materials already chosen (materialPath: the slot paths joined by
 * [PATH_SEPARATOR]).
 */
data class VideoDetailModel(
    val id: String?,
    val name: String?,
    val videoType: Int,
    val description: String?,
    val templateSource: Int,
    val coverUrl: String?,
    val coverGifUrl: String?,
    val coverUrlShort: String?,
    val videoUrl: String?,
    val uiJsonUrl: String?,
    val configJsonUrl: String?,
    val categoryName: String?,
    val materialPath: String?,
    val musicPath: String?,
    val templateLockType: Int,
    val templateIndex: Int,
    /** 1 when the template's slots take a video as well as a photo. */
    val replaceVideo: Long,
    /** Length in seconds a video slot plays. */
    val replaceSeconds: Float,
    val likeCount: Int,
    val collectCount: Int,
    val shareCount: Int,
    val isUseDefaultBg: Boolean,
    /** Number of material slots; 0 when only materialPath tells it. */
    val templateCount: Int
) : Serializable {
    companion object {
        const val PATH_SEPARATOR = "|"
    }
}
