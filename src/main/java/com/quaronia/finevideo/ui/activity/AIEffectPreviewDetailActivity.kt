package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import com.quaronia.finevideo.module.aieffect.hairstyle.page.AIEffectHairStyleGuideActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import unnamed.AdConfig

/**
 * One AI effect of the list it was opened with ("key_classify_info" at "position"): its cover and
 * name, and "制作同款", which takes a photo to the editor of the effect's type with the same list.
 * The editor applies the effect at once only when it is free (or the user is VIP); a locked one is
 * left for the user to tap there, where its lock is checked.
 */
class AIEffectPreviewDetailActivity : AIEffectPreviewActivity() {

    private val items: List<AIEffectClassifyInfoItem>
        get() = intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>(EXTRA_CLASSIFY_INFO).orEmpty()

    private val item: AIEffectClassifyInfoItem?
        get() = items.getOrNull(intent.getIntExtra(EXTRA_POSITION, 0))

    override fun showItem(title: TextView, cover: ImageView) {
        val item = item
        title.text = item?.name ?: AIEffectCommonViewModel.getActionName(actionType)
        findViewById<TextView>(R.id.tv_ai_effect_preview_make).setText(R.string.aieffect_make_same)
        if (!item?.coverUrl.isNullOrEmpty()) Glide.with(cover).load(item?.coverUrl).into(cover)
        if (item?.actionType == AIEffectConsts.TYPE_HAIR_STYLE) {
            findViewById<TextView>(R.id.tv_ai_effect_preview_make).setOnClickListener {
                AIEffectHairStyleGuideActivity.launch(this)
            }
        }
    }

    override fun openEditor(localFile: LocalFile) {
        val item = item ?: return
        val type = item.actionType
        val trackInfo = AIEffectTrackInfo(
            item.lockType, AIEffectCommonViewModel.getActionName(type),
            AIEffectCommonViewModel.getActionName(type), item.name ?: ""
        )
        val applyNow = item.lockType == 0 || AdConfig.isVip()
        startEditor(this, type, localFile, trackInfo, items.filter { it.actionType == type },
            if (applyNow) item.classifyUrl else null)
    }

    companion object {
        /** The same key AIEffectCommonViewModel.initFromIntent reads the list from. */
        const val EXTRA_CLASSIFY_INFO = AIEffectConsts.KEY_CLASSIFY_INFO
        const val EXTRA_POSITION = "position"

        fun start(context: Context, items: List<AIEffectClassifyInfoItem>, position: Int) {
            val type = items.getOrNull(position)?.actionType ?: AIEffectConsts.TYPE_CARTOON
            context.startActivity(Intent(context, AIEffectPreviewDetailActivity::class.java).apply {
                putParcelableArrayListExtra(EXTRA_CLASSIFY_INFO, ArrayList(items))
                putExtra(EXTRA_POSITION, position)
                putExtra(EXTRA_TYPE, type)
            })
        }
    }
}
