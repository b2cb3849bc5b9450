package com.quaronia.finevideo.module.user.vip.bean

import java.io.Serializable

/**
 * The template that led to the user's last VIP order, kept so later tracking can name it (see
 * VideoEffectTrackInfo.fromVipLastOrderInfo). Every field may be missing.
 */
data class VipLastOrderInfo(
    val lockType: Int? = null,
    val templateType: String? = null,
    val templateCategory: String? = null,
    val templateName: String? = null,
    val template: String? = null,
    val templateId: String? = null
) : Serializable
