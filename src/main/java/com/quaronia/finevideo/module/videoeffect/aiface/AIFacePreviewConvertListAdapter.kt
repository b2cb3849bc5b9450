/*
 * Shows a list of image sources that Glide loads as center-cropped bitmaps, and draws a border on
 * exactly one row. selectedPosition starts at 0, so the first row is highlighted before any
 * selection is made. setSelectedPosition refreshes only the old and new rows, and convert decides
 * each border from the bound holder's position.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import android.view.View
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ItemAiFacePreviewBinding

class AIFacePreviewConvertListAdapter :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_ai_face_preview) {

    private var selectedPosition = 0

    /**
     * Does nothing when the position is unchanged. Otherwise it rebinds both rows, so moving from
     * 0 to 3 notifies rows 0 and 3.
     */
    fun setSelectedPosition(position: Int) {
        if (position == selectedPosition) {
            return
        }
        val oldPosition = selectedPosition
        this.selectedPosition = position
        notifyItemChanged(oldPosition)
        notifyItemChanged(selectedPosition)
    }

    override fun convert(vh: BaseViewHolder, item: String) {
        val binding = ItemAiFacePreviewBinding.bind(vh.itemView)
        binding.viewSelectBorder.visibility =
            if (vh.adapterPosition == selectedPosition) View.VISIBLE else View.GONE
        // dontAnimate makes a row rebound by a selection change show its image without a
        // transition.
        Glide.with(binding.ivImg)
            .asBitmap()
            .load(item)
            .centerCrop()
            .dontAnimate()
            .into(binding.ivImg)
    }
}
