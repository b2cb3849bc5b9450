package com.quaronia.finevideo.module.main.main.bean

/** The JSON a link item's redirectUrl holds: the main tab to switch to and the category to show. */
data class TemplateListTabItem(val tabId: Int = 0, val classifyId: String? = null)
