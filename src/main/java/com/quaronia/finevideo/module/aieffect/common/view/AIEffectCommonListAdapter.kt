package com.quaronia.finevideo.module.aieffect.common.view

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import unnamed.AdConfig

/**
 * The strip of effects under the preview: cover, name, a lock tag (ad or VIP) while the user is not
 * VIP, and a border on the selected one. The first item, the original photo, starts selected.
 */
class AIEffectCommonListAdapter :
    BaseQuickAdapter<AIEffectClassifyInfoItem, BaseViewHolder>(R.layout.item_ai_effect_common_list) {

    private var selectedIndex = AIEffectCommonViewModel.DEFAULT_POSITION

    override fun convert(holder: BaseViewHolder, item: AIEffectClassifyInfoItem?) {
        item ?: return
        holder.getView<TextView>(R.id.tv_ai_effect_name).text = item.name
        val cover = holder.getView<ImageView>(R.id.iv_ai_effect_cover)
        if (item.classifyUrl == AIEffectCommonViewModel.ORIGIN_URL_KEY || item.coverUrl.isNullOrEmpty()) {
            Glide.with(cover).clear(cover)
            cover.setImageResource(R.color.aieffect_loading_mask)
        } else {
            Glide.with(cover).load(item.coverUrl).into(cover)
        }
        val lock = holder.getView<TextView>(R.id.tv_ai_effect_lock)
        lock.visibility = if (item.lockType != 0 && !AdConfig.isVip()) View.VISIBLE else View.GONE
        lock.setText(if (item.lockType == 1) R.string.aieffect_lock_ad else R.string.aieffect_lock_vip)
        holder.getView<View>(R.id.view_ai_effect_selected).visibility =
            if (holder.layoutPosition == selectedIndex) View.VISIBLE else View.GONE
    }

    /** Moves the border; both the old and the new row are bound again. */
    fun setSelectedIndex(index: Int) {
        if (index == selectedIndex) return
        val old = selectedIndex
        selectedIndex = index
        notifyItemChanged(old)
        notifyItemChanged(index)
    }
}
