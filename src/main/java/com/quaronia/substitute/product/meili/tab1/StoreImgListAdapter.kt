/*
 * Binds each string in the list as an image source loaded by Glide into the row's R.id.image view,
 * with 5 dp rounded corners on all four sides and a transparent placeholder.
 */
package com.quaronia.substitute.product.meili.tab1

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.substitute.R
import unnamed.DimenUtils
import unnamed.RoundedTransform

class StoreImgListAdapter(layoutResId: Int, dateList: List<String>) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId, dateList) {
    /**
     * A new rounding transformation is built on every bind, and each item layout must contain a
     * view with the id image.
     */
    override fun convert(holder: BaseViewHolder, item: String) {
        val imgView: ImageView = holder.getView(R.id.image)
        val context = holder.itemView.context
        val transformation = RoundedTransform(context, DimenUtils.dp2px(5, context))
        transformation.setCorners(true, true, true, true)
        val requestOptions = RequestOptions.placeholderOf(R.color.transparent).transform(transformation)
        Glide.with(holder.itemView.context).load(item).apply(requestOptions).into(imgView)
    }
}
