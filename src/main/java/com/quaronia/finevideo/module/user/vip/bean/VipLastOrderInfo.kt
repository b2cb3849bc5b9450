package com.quaronia.finevideo.module.user.vip.bean

import java.io.Serializable

/** The template the last VIP order was made for; any field may be missing. */
data class VipLastOrderInfo(
    val lockType: Int? = null,
    val templateType: String? = null,
    val templateCategory: String? = null,
    val templateName: String? = null,
    val template: String? = null,
    val templateId: String? = null
) : Serializable
