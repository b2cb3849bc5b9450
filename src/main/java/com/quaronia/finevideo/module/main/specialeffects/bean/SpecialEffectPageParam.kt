package com.quaronia.finevideo.module.main.specialeffects.bean

import java.io.Serializable

/**
 * What one page of the effects tab lists: [subTab] is its place (1 video, 2 photo, 3 play way),
 * [categoryType] the kind of categories ("classify/list") its tabs come from.
 */
data class SpecialEffectPageParam(val subTab: Int, val categoryType: Int, val title: String) : Serializable
