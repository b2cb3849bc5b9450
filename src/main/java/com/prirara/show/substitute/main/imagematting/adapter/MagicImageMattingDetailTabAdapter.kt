/*
 * Shows the tab titles. The selected tab is bold in #F95B66, and the others are normal weight in
 * #919299. Selection starts on the first tab. setSelectedPosition only moves it to a valid index,
 * so it can never be cleared, and it rebinds just the old and new rows.
 */
package com.prirara.show.substitute.main.imagematting.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.prirara.show.substitute.R
import com.prirara.show.substitute.main.imagematting.bean.MagicImageMattingTabItem
import java.util.ArrayList

/**
 * 页面顶部 标题 adapter
 */
class MagicImageMattingDetailTabAdapter :
    BaseQuickAdapter<MagicImageMattingTabItem, BaseViewHolder>(
        R.layout.magic_item_image_matting_detail_classify,
        ArrayList()
    ) {

    /**
     * Index zero is selected before any data is set.
     */
    private var selectedPosition = 0 // 默认选择第一项

    override fun convert(holder: BaseViewHolder, item: MagicImageMattingTabItem) {
        val tvTitle = holder.getView<TextView>(R.id.tv_classify_name)
        val isSelected = (selectedPosition == holder.layoutPosition)
        val textColor = if (isSelected) "#F95B66" else "#919299"
        tvTitle.text = item.name
        tvTitle.setTextColor(Color.parseColor(textColor))
        tvTitle.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
    }

    fun setSelectedPosition(position: Int){
        // Out-of-range positions are ignored. For example, with 3 items, position 3 leaves the
        // selection unchanged.
        if (position in 0..itemCount - 1){
            val oldPosition = selectedPosition
            selectedPosition = position
            if (oldPosition != position){
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
            }
        }
    }

}
