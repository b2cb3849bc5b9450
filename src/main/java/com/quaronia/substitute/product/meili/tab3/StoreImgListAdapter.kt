/*
 * Grid adapter over a list of image URL strings, used by both tab3 fragments with different item
 * layouts. For each bound cell, convert looks up the view with id image and loads the URL through
 * Glide with a transparent placeholder and 5 dp rounded corners. Any layout passed in must
 * therefore contain that id.
 */
package com.quaronia.substitute.product.meili.tab3

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import unnamed.DensityUtils
import unnamed.ImageLoadOptions
import unnamed.RoundCornerTransform

class StoreImgListAdapter (layoutResId: Int, dateList: MutableList<String>)
    : BaseQuickAdapter<String, BaseViewHolder>(layoutResId,dateList) {
    override fun convert(holder: BaseViewHolder, item: String) {

        val image: ImageView = holder.getView(R.id.image)

        val transform = RoundCornerTransform(holder.itemView.context, DensityUtils.dpToPx(5, holder.itemView.context))
        transform.setCorners(true, true, true, true)
        val options = ImageLoadOptions
            .placeholderOf(R.color.transparent)
            .transform(transform) as ImageLoadOptions

        Glide.with(holder.itemView.context).load(item)
            .apply(options)
            .into(image)
    }
}
