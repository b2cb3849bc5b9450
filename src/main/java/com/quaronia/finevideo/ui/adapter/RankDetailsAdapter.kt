package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.RankListResponse
import unnamed.ImageLoader

/**
 * One ranking's rows: place, cover, name and a make button; the row and the button go to the
 * screen's child-click listener. The category name and template source report where a template
 * was opened from.
 */
class RankDetailsAdapter(data: List<RankListResponse.RankListBean>, private val categoryType: String?, layoutResId: Int) :
    BaseQuickAdapter<RankListResponse.RankListBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: RankListResponse.RankListBean) {
        helper.getView<TextView>(R.id.tv_rank_index).text = (helper.layoutPosition - headerLayoutCount + 1).toString()
        ImageLoader.loadImage(mContext, item.coverUrl, helper.getView<ImageView>(R.id.iv_rank_cover))
        helper.getView<TextView>(R.id.tv_rank_name).text = item.name
        helper.addOnClickListener(R.id.ll_rank_item).addOnClickListener(R.id.tv_rank_make)
    }

    /** Rankings open templates as source 3. */
    fun getTemplateSource(): Int = 3

    fun getCategoryName(): String = when (categoryType) {
        "history" -> "分享最多"
        "hot" -> "全网最热"
        "fast" -> "飙升最快"
        else -> "本月最热"
    }
}
