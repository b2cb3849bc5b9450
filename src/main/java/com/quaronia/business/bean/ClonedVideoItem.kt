package com.quaronia.business.bean

/**
 * A face-fusion template of the baby-predict and matting lists: configJsonUrl holds the activity
 * (project) id, uiJsonUrl the material (model) id, extraJsonUrl a JSON array of
 * [FuseFaceTemplateInfoItem]; memberTag is "男性" or "女性".
 */
data class ClonedVideoItem(
    val id: String? = null,
    val name: String? = null,
    val coverUrl: String? = null,
    val memberTag: String? = null,
    val configJsonUrl: String? = null,
    val uiJsonUrl: String? = null,
    val extraJsonUrl: String? = null
)
