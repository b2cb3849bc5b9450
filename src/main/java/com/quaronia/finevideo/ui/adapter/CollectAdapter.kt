/*
 * Binds each collected template to an item_collect cell. The cover image is loaded from its URL
 * and the name is set as text. The cover and delete views are registered as child clicks, so the
 * hosting screen's child-click listener decides what each tap does.
 */
package com.quaronia.finevideo.ui.adapter

import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.CollectListResponse
import unnamed.ImageLoader

/** A collected template: its cover (opens it), name and a button taking it out of the favourites. */
class CollectAdapter(data: MutableList<CollectListResponse.CollectBean>) :
    BaseQuickAdapter<CollectListResponse.CollectBean, BaseViewHolder>(R.layout.item_collect, data) {

    override fun convert(helper: BaseViewHolder, item: CollectListResponse.CollectBean) {
        ImageLoader.loadImage(mContext, item.coverUrl, helper.getView<ImageView>(R.id.iv_mine_cover))
        helper.getView<TextView>(R.id.tv_mine_name).text = item.name
        // Registering a view only routes its taps to the owner's OnItemChildClickListener; with no
        // listener set, taps do nothing.
        helper.addOnClickListener(R.id.iv_mine_cover).addOnClickListener(R.id.tv_mine_delete)
    }
}
