package com.quaronia.finevideo.module.main.specialeffects.bean

/** The JSON a topic entry's redirectUrl holds; each redirect type reads the fields it needs. */
data class SpecialEffectRedirectInfo(
    val classifyId: String? = null,
    val templateId: String? = null,
    val templateType: Int? = null,
    val actionType: Int? = null,
    val tabid: Int? = null
)
