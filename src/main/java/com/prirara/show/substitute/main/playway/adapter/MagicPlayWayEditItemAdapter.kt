/*
 * Binds each MagicPlayWayItemType to a tile in the horizontal effect strip, with its name and a
 * highlighted background on the one selected position. The selection is a position index held
 * here. setSelectedPosition changes it and rebinds the old and new rows, and convert reads it back
 * on every bind. Row 0 is drawn as a dark masked tile instead of a placeholder picture.
 */
package com.prirara.show.substitute.main.playway.adapter

import android.graphics.Color
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirara.show.substitute.R
import com.prirara.show.substitute.databinding.MagicItemPlayWayEditBinding
import com.prirara.show.substitute.main.playway.bean.MagicPlayWayItemType
import com.noober.background.drawable.DrawableCreator
import unnamed.ItemBackgroundDrawable
import unnamed.dpf

class MagicPlayWayEditItemAdapter :
    BaseQuickAdapter<MagicPlayWayItemType, BaseViewHolder>(R.layout.magic_item_play_way_edit) {

    /**
     * 获取item占位图资源ID
     */
    private fun getPlaceholderResId(item: MagicPlayWayItemType): Int {
        // ORIGIN is the only entry not listed, so it falls to the else branch and gets 0.
        return when (item) {
            MagicPlayWayItemType.JPCARTOON_HEAD -> R.mipmap.magic_img_play_way_edit_jpcartoon_head_placeholder
            MagicPlayWayItemType.JPCARTOON -> R.mipmap.magic_img_play_way_edit_jpcartoon_placeholder
            MagicPlayWayItemType.HKCARTOON -> R.mipmap.magic_img_play_way_edit_hkcartoon_placeholder
            MagicPlayWayItemType.CLASSIC_CARTOON -> R.mipmap.magic_img_play_way_edit_classic_placeholder
            MagicPlayWayItemType.TCCARTOON -> R.mipmap.magic_img_play_way_edit_tccartoon_placeholder
            MagicPlayWayItemType.CHILD -> R.mipmap.magic_img_play_way_edit_child_placeholder
            MagicPlayWayItemType.YOUTH -> R.mipmap.magic_img_play_way_edit_youth_placeholder
            MagicPlayWayItemType.MIDDLE_AGED -> R.mipmap.magic_img_play_way_edit_middle_aged_placeholder
            MagicPlayWayItemType.MIDDLE_AGED_AND_ELDERLY -> R.mipmap.magic_img_play_way_edit_middle_aged_and_elderly_placeholder
            MagicPlayWayItemType.ELDER -> R.mipmap.magic_img_play_way_edit_elder_placeholder
            MagicPlayWayItemType.MASCULINE -> R.mipmap.magic_img_play_way_edit_masculine_placeholder
            MagicPlayWayItemType.FEMININE -> R.mipmap.magic_img_play_way_edit_feminine_placeholder
            MagicPlayWayItemType.PRETTY -> R.mipmap.magic_img_play_way_edit_pretty_placeholder
            else -> 0
        }
    }

    override fun convert(holder: BaseViewHolder, item: MagicPlayWayItemType?) {
        val binding = MagicItemPlayWayEditBinding.bind(holder.itemView)
        // 选中状态
        if (this.selectedPosition == holder.layoutPosition) {
            binding.bgView.background = ItemBackgroundDrawable(true)
        } else {
            binding.bgView.background = ItemBackgroundDrawable(false)
        }

        // 名称
        binding.nameText.text = item?.itemName

        // The first row is styled by its position, not its item: the mask shows, the image is
        // cleared and a #282536 background gets two corners rounded by 4 dp. Every other row hides
        // the mask and drops that background, so recycled views don't carry it over.
        if (holder.layoutPosition == 0) {
            binding.maskLayout.visibility = View.VISIBLE
            binding.itemImage.setImageDrawable(null)
            binding.itemImage.background = DrawableCreator.Builder()
                .setSolidColor(Color.parseColor("#282536"))
                .setCornersRadius(0F, 0F, 4.dpf(holder.itemView.context), 4.dpf(holder.itemView.context))
                .build()
        } else {
            binding.maskLayout.visibility = View.GONE
            // A null item falls back to the JPCARTOON placeholder.
            binding.itemImage.setImageResource(getPlaceholderResId(item ?: MagicPlayWayItemType.JPCARTOON))
            binding.itemImage.background = null
        }
    }

    /**
     * Starts at 0, so the first row is highlighted before any selection arrives.
     */
    private var selectedPosition = 0

    fun setSelectedPosition(position: Int) {
        // Reselecting the same row does nothing. Otherwise both rows rebind, e.g. moving from 0 to
        // 3 redraws row 0 plain and row 3 highlighted.
        if (position == this.selectedPosition) return
        val originPosition = selectedPosition
        this.selectedPosition = position
        notifyItemChanged(originPosition)
        notifyItemChanged(this.selectedPosition)
    }
}
