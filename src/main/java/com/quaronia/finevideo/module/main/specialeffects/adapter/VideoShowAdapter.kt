/*
 * Shows video templates as cover tiles: convert hands each item's cover URL, name and
 * templateLockType to bindTemplateCover, which fills the shared tile layout.
 */
package com.quaronia.finevideo.module.main.specialeffects.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** The video page's templates: one cover tile each. */
class VideoShowAdapter(data: MutableList<VideoItem>) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_special_effect_template, data) {

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        helper.bindTemplateCover(item.coverUrl, item.name, item.templateLockType)
    }
}
