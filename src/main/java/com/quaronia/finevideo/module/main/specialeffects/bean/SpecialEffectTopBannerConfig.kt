package com.quaronia.finevideo.module.main.specialeffects.bean

/**
 * One entry of the effects tab's topic row (config key SPECIAL_EFFECT_TOP_BANNER). redirectType
 * says what a tap does: 1/12 switch tabs, 2 opens a template, 4 a category (redirectUrl is its id),
 * 10 runs actionType; for the others redirectUrl is a [SpecialEffectRedirectInfo] in JSON.
 */
data class SpecialEffectTopBannerConfig(
    val adName: String? = null,
    val img: String? = null,
    val lockType: Int = 0,
    val redirectType: Int = 0,
    val redirectUrl: String? = null
)
