/*
 * Shows photo-studio templates as cover tiles in the shared layout. convert passes the cover URL,
 * name and templateLockType to bindTemplateCover, and tabName is exposed as a property.
 */
package com.quaronia.finevideo.module.main.template.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.adapter.bindTemplateCover
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/** The photo-studio templates of the category [tabName]: one cover tile each. */
class TemplatePhotoStudioListAdapter(data: MutableList<VideoItem>, val tabName: String) :
    BaseQuickAdapter<VideoItem, BaseViewHolder>(R.layout.item_special_effect_template, data) {

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        helper.bindTemplateCover(item.coverUrl, item.name, item.templateLockType)
    }
}
