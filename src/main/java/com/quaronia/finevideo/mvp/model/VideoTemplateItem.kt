package com.quaronia.finevideo.mvp.model

import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.Serializable

/** One template as the detail screens take it (extra "videoList"). */
class VideoTemplateItem : Serializable {
    var templateId: String? = null
    var templateName: String? = null
    var coverUrl: String? = null
    var templateLockType: Int = 0
    var itemType: Int = 1
    /** True for an ad slot placed among the templates. */
    var isAdItemType: Boolean = false

    fun exchangeByVideoItem(videoItem: VideoItem) {
        templateId = videoItem.id
        templateName = videoItem.name
        coverUrl = videoItem.coverUrl
        templateLockType = videoItem.templateLockType
        itemType = videoItem.itemType
    }
}
