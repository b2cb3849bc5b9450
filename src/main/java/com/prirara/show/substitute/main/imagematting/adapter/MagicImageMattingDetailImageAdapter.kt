/*
 * Shows a list of matting materials, each as its cover image with rounded corners, and marks at
 * most one selected row with a mask. convert compares selectedPosition with the holder's layout
 * position. setSelectedPosition updates that field and then rebinds only the rows whose state
 * changed. Only the first row shows its leading space view.
 */
package com.prirara.show.substitute.main.imagematting.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirara.show.substitute.R
import com.prirara.show.substitute.main.imagematting.bean.MagicImageMattingMaterial
import java.util.ArrayList
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import unnamed.DimenUtils
import unnamed.ImageLoader

/**
 * 单图抠图的普通图片adapter
 */
class MagicImageMattingDetailImageAdapter :
    BaseQuickAdapter<MagicImageMattingMaterial, BaseViewHolder>(
        R.layout.magic_item_image_matting_detail_image,
        ArrayList()
    ) {

    /**
     * Any value outside 0..itemCount-1 means no selection, and -1 is the starting value.
     */
    private var selectedPosition = -1 // 默认没有选中的

    override fun convert(holder: BaseViewHolder, item: MagicImageMattingMaterial) {
        val position = holder.layoutPosition
        // setGone hides the view when the condition is true, so only position 0 keeps space_first.
        holder.setGone(R.id.space_first, position != 0)
        holder.setVisible(R.id.iv_selected_mask, (selectedPosition == position))
        // The corner radius is 8dp, converted to pixels for each bind.
        ImageLoader.loadRoundedImage(
            holder.itemView.context,
            item.coverUrl,
            holder.getView<ImageView>(R.id.iv_image),
            0,
            DimenUtils.dp2px(8, holder.itemView.context),
            0,
            RoundedCornersTransformation.CornerType.ALL
        )
    }

    fun setSelectedPosition(position: Int){
        if (position in 0..itemCount - 1){
            val oldPosition = selectedPosition
            selectedPosition = position
            // Rebinding both the old row and the new row moves the mask from one to the other.
            if (oldPosition != position){
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
            }
        }else{
            // If the position is out of range, for example -1, the selection is cleared. When
            // nothing is selected, it returns without notifying.
            val oldPosition = selectedPosition
            if (oldPosition !in 0..itemCount - 1){
                return
            }
            selectedPosition = position
            notifyItemChanged(oldPosition)
        }
    }

}
