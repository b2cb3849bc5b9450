package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/** One DIY template shown in PopupManager.showDiyPreview: its id, name and cover picture. */
data class DiyTemplateItem(
    var id: String? = null,
    var name: String? = null,
    var coverUrl: String? = null
) : Serializable
