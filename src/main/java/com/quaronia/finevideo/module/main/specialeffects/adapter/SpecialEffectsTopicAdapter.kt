/*
 * Binds topic entries into a list. convert loads each picture with Glide over a placeholder color
 * and sets the name. A tap on an entry hands that entry to the listener given at construction.
 */
package com.quaronia.finevideo.module.main.specialeffects.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectTopBannerConfig

/** The effects tab's topic row: a picture and a name per entry; a tap goes to the listener. */
class SpecialEffectsTopicAdapter(
    data: MutableList<SpecialEffectTopBannerConfig>,
    private val listener: OnTopicClickListener?
) : BaseQuickAdapter<SpecialEffectTopBannerConfig, BaseViewHolder>(R.layout.item_special_effect_topic, data) {

    init {
        // getItem yields null for a position outside the data, and a null listener means taps do
        // nothing.
        setOnItemClickListener { _, _, position -> getItem(position)?.let { listener?.onTopicClick(it) } }
    }

    override fun convert(helper: BaseViewHolder, item: SpecialEffectTopBannerConfig) {
        val image = helper.getView<ImageView>(R.id.iv_topic)
        Glide.with(image).load(item.img).placeholder(R.color.tabs_cover_placeholder).into(image)
        // A null name shows as blank rather than keeping a recycled row's text.
        helper.getView<TextView>(R.id.tv_topic_name).text = item.adName ?: ""
    }

    fun interface OnTopicClickListener {
        fun onTopicClick(item: SpecialEffectTopBannerConfig)
    }
}
