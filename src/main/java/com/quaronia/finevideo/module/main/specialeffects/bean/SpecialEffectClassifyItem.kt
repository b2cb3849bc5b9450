package com.quaronia.finevideo.module.main.specialeffects.bean

/** One category of a page's tab row ("classify/list"); play-way categories name their actionType. */
data class SpecialEffectClassifyItem(
    val id: String = "",
    val name: String = "",
    val categoryType: Int = 0,
    val actionType: Int = 0
)
