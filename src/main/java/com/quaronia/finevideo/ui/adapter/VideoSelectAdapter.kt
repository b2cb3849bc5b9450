package com.quaronia.finevideo.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import unnamed.ImageLoader

/** The media picker's grid: a cell per photo or video (videos show their length); a tap on the cell is a child click. */
class VideoSelectAdapter(data: List<LocalFile>) :
    BaseQuickAdapter<LocalFile, BaseViewHolder>(R.layout.layout_cover_list_item, data) {

    override fun convert(helper: BaseViewHolder, item: LocalFile) {
        val cover: ImageView = helper.getView(R.id.iv_album_cover)
        ImageLoader.loadImage(mContext, item.path, cover, R.color.color_d9d9)
        val duration: TextView = helper.getView(R.id.tv_duration)
        duration.text = String.format("%02d:%02d", item.duration / 60, item.duration % 60)
        duration.visibility = if (item.type == 1) View.VISIBLE else View.GONE
        helper.addOnClickListener(R.id.iv_album_cover)
    }
}
