package com.quaronia.finevideo.module.main.specialeffects.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R

/**
 * Fills one tile of item_special_effect_template: cover, name and the lock tag (lockType 0 free,
 * 1 unlocked by an ad, 2 and up VIP).
 */
fun BaseViewHolder.bindTemplateCover(coverUrl: String?, name: String?, lockType: Int) {
    val cover = getView<ImageView>(R.id.iv_cover)
    Glide.with(cover).load(coverUrl).placeholder(R.color.tabs_cover_placeholder).into(cover)
    getView<TextView>(R.id.tv_name).text = name ?: ""
    val lock = getView<TextView>(R.id.tv_lock)
    lock.visibility = if (lockType == 0) View.GONE else View.VISIBLE
    lock.setText(if (lockType >= 2) R.string.tabs_lock_vip else R.string.tabs_lock_ad)
}
