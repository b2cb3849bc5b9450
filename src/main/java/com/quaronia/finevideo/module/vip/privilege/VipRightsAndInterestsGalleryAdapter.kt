/*
 * Gives a row that seems endless. getItemCount reports Int.MAX_VALUE for any non-empty list, and
 * onBindViewHolder maps each position back into items by modulo, so the cards repeat in order.
 * Each holder looks up its two text views once, when its card is inflated.
 */
package com.quaronia.finevideo.module.vip.privilege

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R

/**
 * The VIP rights rolling along the VIP page, one card each. The list repeats without end, so the
 * gallery can keep scrolling.
 */
class VipRightsAndInterestsGalleryAdapter(private val items: List<Item>) :
    RecyclerView.Adapter<VipRightsAndInterestsGalleryAdapter.Holder>() {

    data class Item(val title: String, val desc: String)

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.tv_rights_title)
        val desc: TextView = view.findViewById(R.id.tv_rights_desc)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_vip_rights_and_interests_gallery, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // With 6 items, position 13 shows items[1]. An empty list never reaches this line, because
        // the count is then 0, so the modulo never divides by zero.
        val item = items[position % items.size]
        holder.title.text = item.title
        holder.desc.text = item.desc
    }

    override fun getItemCount(): Int = if (items.isEmpty()) 0 else Int.MAX_VALUE

    companion object {
        /**
         * These six rights are the list VipCenterActivity passes in.
         */
        fun defaultItems(): List<Item> = listOf(
            Item("海量模板", "全部会员模板免费用"),
            Item("AI换脸", "不限次数制作"),
            Item("高清导出", "1080P无水印保存"),
            Item("AI特效", "漫画脸、变老、换发型"),
            Item("免广告", "制作全程无广告"),
            Item("抢先体验", "新模板会员先用")
        )
    }
}
