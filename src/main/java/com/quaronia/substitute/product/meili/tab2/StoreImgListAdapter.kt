/*
 * Binds each URL string in its list into the row's R.id.image view through Glide, with a
 * transparent placeholder and 5dp rounded corners, the same styling EmojiDialog uses for the full
 * image.
 */
package com.quaronia.substitute.product.meili.tab2

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import unnamed.CornerTransform
import unnamed.DimenUtils
import unnamed.ImageRequestOptions

class StoreImgListAdapter(layoutResId: Int, dateList: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, dateList) {


    override fun convert(holder: BaseViewHolder, item: String) {
        val image = holder.getView<ImageView>(R.id.image)
        // The corner transform and request options are rebuilt on every bind, with all four corner
        // flags set to true and the radius converted from 5dp to pixels.
        val dimen = DimenUtils.dpToPx(5, holder.itemView.context)
        val avatarRadius = CornerTransform(holder.itemView.context, dimen)
        avatarRadius.setCorners(true, true, true, true)
        val options = ImageRequestOptions.placeholderOf(R.color.transparent)
            .transform(avatarRadius)
        Glide.with(holder.itemView.context)
            .load(item)
            .apply(options)
            .into(image)
    }
}
