/*
 * Binds a history video to the layout passed in by the caller: cover, name, an optional line of
 * the users who liked it, and three child-click views for the owner to handle (cover, download and
 * delete).
 */
package com.quaronia.finevideo.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.VideosByDataResponse
import unnamed.ImageLoader

/**
 * A video of the user's history on the backend: cover (plays it), name, who liked it once asked
 * for, and download / delete buttons.
 */
class HistoryVideoAdapter(layoutResId: Int, data: MutableList<VideosByDataResponse.VideoListBean.VideosBean>) :
    BaseQuickAdapter<VideosByDataResponse.VideoListBean.VideosBean, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder, item: VideosByDataResponse.VideoListBean.VideosBean) {
        ImageLoader.loadImage(mContext, item.coverUrl, helper.getView<ImageView>(R.id.iv_mine_cover))
        helper.getView<TextView>(R.id.tv_mine_name).text = item.name
        val likes = helper.getView<TextView>(R.id.tv_mine_likes)
        val likeUsers = item.allLikeUser
        // The likers line shows only when isShowAllUser is set and there is at least one liker; a
        // null or empty list hides it even when the flag is on.
        likes.visibility = if (item.isShowAllUser && !likeUsers.isNullOrEmpty()) View.VISIBLE else View.GONE
        // Names are joined with the Chinese enumeration comma, so [A, B] gives "A、B", and a null
        // list gives empty text.
        likes.text = likeUsers?.joinToString("、").orEmpty()
        helper.addOnClickListener(R.id.iv_mine_cover).addOnClickListener(R.id.tv_mine_download)
            .addOnClickListener(R.id.tv_mine_delete)
    }
}
