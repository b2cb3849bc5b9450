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
    var replaceVideo: Long = 0
    var replaceSeconds: Float = 0f
    var templateCount: Int = 0

    /** Takes the id, name, cover, lock and video slots of a listed template. */
    fun exchangeByVideoItem(item: VideoItem) {
        templateId = item.id
        templateName = item.name
        coverUrl = item.coverUrl
        templateLockType = item.templateLockType
        replaceVideo = item.replaceVideo
        replaceSeconds = item.replaceSeconds
        templateCount = item.templateCount
    }
}
