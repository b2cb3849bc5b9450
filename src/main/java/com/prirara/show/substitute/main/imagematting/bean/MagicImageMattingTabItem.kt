package com.prirara.show.substitute.main.imagematting.bean

import androidx.annotation.Keep

/**
 * 页面顶部标题item实体
 */
@Keep
data class MagicImageMattingTabItem(
    val id: String,
    val name: String
)
