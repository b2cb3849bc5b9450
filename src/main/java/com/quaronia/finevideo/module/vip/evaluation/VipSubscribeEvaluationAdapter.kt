/*
 * Fills one review row per item: BaseQuickAdapter hands convert the row's holder and its item, and
 * convert sets the two texts and loads the avatar.
 */
package com.quaronia.finevideo.module.vip.evaluation

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem

/** Users' reviews on the VIP page: round avatar, nickname and text. */
class VipSubscribeEvaluationAdapter :
    BaseQuickAdapter<VipSubscribeEvaluationItem, BaseViewHolder>(R.layout.item_vip_subscribe_evaluation) {

    override fun convert(helper: BaseViewHolder, item: VipSubscribeEvaluationItem?) {
        // A null item is skipped and the row's views are left untouched.
        if (item == null) return
        // A missing nickname or content is shown as an empty string.
        helper.getView<TextView>(R.id.tv_evaluation_nickname).text = item.nickname ?: ""
        helper.getView<TextView>(R.id.tv_evaluation_content).text = item.content ?: ""
        val avatar = helper.getView<ImageView>(R.id.iv_evaluation_avatar)
        // Glide ties the load to the adapter's mContext and crops the avatar to a circle.
        Glide.with(mContext).load(item.avatarUrl).apply(RequestOptions.circleCropTransform()).into(avatar)
    }
}
