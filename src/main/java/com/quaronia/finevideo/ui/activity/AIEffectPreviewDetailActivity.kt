package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem

/** An AI effect of the list it was opened with ("key_classify_info" at "position"). */
class AIEffectPreviewDetailActivity : PlainTargetActivity() {

    override fun showItem() {
        val items = intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(EXTRA_CLASSIFY_INFO).orEmpty()
        val item = items.getOrNull(intent.getIntExtra(EXTRA_POSITION, 0))
        show(item?.name, item?.coverUrl, item?.templateName ?: item?.classifyUrl)
    }

    companion object {
        /** The same key AIEffectCommonViewModel.initFromIntent reads the list from. */
        const val EXTRA_CLASSIFY_INFO = "key_classify_info"
        const val EXTRA_POSITION = "position"

        fun start(context: Context, items: List<AIEffectClassifyInfoItem>, position: Int) {
            context.startActivity(Intent(context, AIEffectPreviewDetailActivity::class.java).apply {
                putParcelableArrayListExtra(EXTRA_CLASSIFY_INFO, ArrayList(items))
                putExtra(EXTRA_POSITION, position)
            })
        }
    }
}
