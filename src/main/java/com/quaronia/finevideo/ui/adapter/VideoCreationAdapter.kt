package com.quaronia.finevideo.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import unnamed.ImageLoader

/**
 * A work kept on the device: a frame of its file (or the template's cover), its title, a mark when
 * it came from the server's history, and a delete button.
 */
class VideoCreationAdapter(data: MutableList<UploadVideo>) :
    BaseQuickAdapter<UploadVideo, BaseViewHolder>(R.layout.item_video_creation, data) {

    override fun convert(helper: BaseViewHolder, item: UploadVideo) {
        val cover = helper.getView<ImageView>(R.id.iv_mine_cover)
        ImageLoader.loadImage(mContext, item.coverUrl ?: item.filePath, cover)
        helper.getView<TextView>(R.id.tv_mine_name).text = item.title
        helper.getView<View>(R.id.tv_mine_history_mark).visibility = if (item.needPonit) View.VISIBLE else View.GONE
        helper.addOnClickListener(R.id.iv_mine_cover).addOnClickListener(R.id.tv_mine_delete)
    }
}
