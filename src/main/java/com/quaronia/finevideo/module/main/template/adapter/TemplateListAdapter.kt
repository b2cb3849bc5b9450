/*
 * Shows a play-way category's AI effects as cover tiles in the same layout as the video templates.
 * convert passes each item's cover URL, name and lockType to bindTemplateCover, which sets the
 * lock tag from lockType.
 */
package com.quaronia.finevideo.module.main.template.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.main.specialeffects.adapter.bindTemplateCover

/** The AI effects of a play-way category: one cover tile each (links too). */
class TemplateListAdapter(data: MutableList<AIEffectClassifyInfoItem>) :
    BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_special_effect_template, data) {

    override fun convert(helper: BaseViewHolder, item: AIEffectClassifyInfoItem) {
        helper.bindTemplateCover(item.coverUrl, item.name, item.lockType)
    }
}
