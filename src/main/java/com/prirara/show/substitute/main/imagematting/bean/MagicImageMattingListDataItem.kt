package com.prirara.show.substitute.main.imagematting.bean

import androidx.annotation.Keep

/**
 * 单图抠图: 内容列表接口返回
 */
@Keep
data class MagicImageMattingListDataItem(
    val cid: Long,
    val materialList: List<MagicImageMattingMaterial>
)
