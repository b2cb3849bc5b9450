package com.quaronia.finevideo.module.main.specialeffects.bean

import com.quaronia.finevideo.http.header.ListRequest

/** Asks for the categories of one kind ("classify/list"). */
data class ClassifyListRequest(val categoryType: Int) : ListRequest<SpecialEffectClassifyItem>
