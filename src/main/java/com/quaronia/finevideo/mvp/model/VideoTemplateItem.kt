package com.quaronia.finevideo.mvp.model

import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.Serializable

/**
 * A template handed to the template detail pages (the "videoList" extra).
 */
class VideoTemplateItem : Serializable {
    var templateId: String? = null
    var templateName: String? = null
    var coverUrl: String? = null
    var templateLockType: Int = 0

    /** Takes the id, name, cover and lock of a listed template. */
    fun exchangeByVideoItem(item: VideoItem) {
        templateId = item.id
        templateName = item.name
        coverUrl = item.coverUrl
        templateLockType = item.templateLockType
    }
}
