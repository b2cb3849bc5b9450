package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/**
 * One template in a list ("videoTemplates" of a list answer). itemType 1/5 are templates, 3 an ad
 * slot; lockType/templateLockType 0 means free.
 */
data class VideoItem(
    val id: String? = null,
    val name: String = "",
    val coverUrl: String? = null,
    val coverGifUrl: String? = null,
    val uiJsonUrl: String? = null,
    val configJsonUrl: String? = null,
    val redirectUrl: String? = null,
    val itemType: Int = 1,
    val ratio: Float = 0f,
    val lockType: Int = 0,
    val ringAdId: String? = null,
    val templateLockType: Int = 0,
    val templateType: Int? = null,
    val videoUrl: String? = null,
    val classifyId: String? = null,
    val extraJsonUrl: String? = null,
    /** 2: a guide entry of the matting list (it opens the matting guide). */
    val videoType: Int = 0,
    /** Video templates: whether the slots take a video (1), how long it plays, how many slots. */
    val replaceVideo: Long = 0,
    val replaceSeconds: Float = 0f,
    val templateCount: Int = 0
) : Serializable
