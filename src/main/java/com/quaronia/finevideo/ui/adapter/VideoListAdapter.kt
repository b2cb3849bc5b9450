package com.quaronia.finevideo.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.specialeffects.adapter.bindTemplateCover
import com.quaronia.finevideo.mvp.model.bean.VideoItem

/**
 * The templates of one category in a grid of [spanCount] columns: a cover tile each (video
 * templates and image templates alike), 3:4 to the column width.
 */
class VideoListAdapter(
    layoutResId: Int,
    data: MutableList<VideoItem>,
    val categoryName: String,
    private val spanCount: Int
) : BaseQuickAdapter<VideoItem, BaseViewHolder>(layoutResId, data) {

    /** A tap on a tile; the position is the adapter position, header rows included. */
    interface OnItemClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        setOnItemClickListener(BaseQuickAdapter.OnItemClickListener { _, view, position ->
            listener.onItemClick(view, position + headerLayoutCount)
        })
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        val width = parent.width / spanCount
        if (width > 0) holder.getView<ImageView>(R.id.iv_cover).layoutParams.height = width * 4 / 3
        return holder
    }

    override fun convert(helper: BaseViewHolder, item: VideoItem) {
        helper.bindTemplateCover(item.coverUrl, item.name, item.templateLockType)
    }
}
