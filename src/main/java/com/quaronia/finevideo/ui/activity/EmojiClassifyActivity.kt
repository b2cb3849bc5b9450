/*
 * Supplies EmojiGridActivity with one category's details: the extra that holds the category id,
 * the layout, the titles and tracking names, and the views that the shared grid code fills.
 */
package com.quaronia.finevideo.ui.activity

import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.ActivityEmojiClassifyBinding

/**
 * One emoji category (extras classifyId, KEY_CLASSIFY_TITLE): its emoji templates in a paged
 * three-column grid.
 */
class EmojiClassifyActivity : EmojiGridActivity() {

    override val idExtra = "classifyId"
    override val layoutId: Int
        get() = R.layout.activity_emoji_classify
    override val toolbarTitle: String?
        get() = intent.getStringExtra("KEY_CLASSIFY_TITLE") ?: getString(R.string.title_emoji_classify)
    override val screenName: String?
        get() = getString(R.string.sensor_event_id_emoji_classify)
    override val pageTitle: String?
        get() = getString(R.string.sensor_title_emoji_classify)

    /**
     * Binds the layout from its refresh_layout root and returns that layout with the rvEmoji grid,
     * which EmojiGridActivity.initData wires to the adapter and the pager.
     */
    override fun bindViews() = ActivityEmojiClassifyBinding.bind(findViewById<View>(R.id.refresh_layout))
        .let { it.refreshLayout to it.rvEmoji }
}
