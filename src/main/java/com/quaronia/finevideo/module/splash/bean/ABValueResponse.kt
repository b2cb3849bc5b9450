/*
 * Carries one Int per A/B experiment; @Keep stops code shrinking from renaming or removing the
 * class and its fields.
 */
package com.quaronia.finevideo.module.splash.bean

import androidx.annotation.Keep

@Keep
data class ABValueResponse(
    @Deprecated("2023/08/07 已全量覆盖新合规弹窗, 此AB废弃")
    val purchaseCopywriteAbValue: Int,
    val changeHairAbValue: Int,
    val newUserVideoAbValue: Int,
    val newUserPurchasePopAbValue: Int,
    val complianceProcessAbValue: Int,
    val vipPurchasePageAbValue: Int,
    val copyCameraPurchasePageAbValue: Int,
)
