package com.quaronia.finevideo.module.main.image_matting.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.adapter.bindTemplateCover
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** The matting templates of the category [categoryName]: one cover tile each (the gif when there is one). */
class ImageMattingListAdapter(data: MutableList<VideoItem>, val categoryName: String) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_special_effect_template, data) {

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        helper.bindTemplateCover(item.coverGifUrl ?: item.coverUrl, item.name, item.templateLockType)
    }
}
