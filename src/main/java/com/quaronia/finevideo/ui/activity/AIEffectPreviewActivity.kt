package com.quaronia.finevideo.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectEditActivity
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import com.quaronia.finevideo.module.aieffect.imageanimation.AIEffectImageAnimationEditActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile

/**
 * The way into the AI effects of one action type ("type"): what the effect does and a button to
 * choose a photo, which then opens the editor of that type with the photo. The lock type it was
 * offered under goes on with the editor's track info; each effect's own lock is checked there.
 */
open class AIEffectPreviewActivity : AppCompatActivity() {

    protected val actionType: Int get() = intent.getIntExtra(EXTRA_TYPE, AIEffectConsts.TYPE_CARTOON)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_effect_preview)
        findViewById<ImageView>(R.id.iv_ai_effect_preview_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_ai_effect_preview_make).setOnClickListener {
            SelectMaterialActivity.start(this, actionType, REQUEST_PICK_PHOTO)
        }
        showItem(findViewById(R.id.tv_ai_effect_preview_title), findViewById(R.id.iv_ai_effect_preview_cover))
    }

    protected open fun showItem(title: TextView, cover: ImageView) {
        title.text = AIEffectCommonViewModel.getActionName(actionType)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK) return
        val localFile = data?.getSerializableExtra(AIEffectConsts.KEY_LOCAL_FILE) as? LocalFile ?: return
        openEditor(localFile)
    }

    /** Opens the editor of this type with the photo; the editor asks the server for the effects. */
    protected open fun openEditor(localFile: LocalFile) {
        val name = AIEffectCommonViewModel.getActionName(actionType)
        startEditor(
            this, actionType, localFile,
            AIEffectTrackInfo(intent.getIntExtra(EXTRA_LOCK_TYPE, 0), name, name, ""), null, null
        )
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_LOCK_TYPE = "lockType"
        const val REQUEST_PICK_PHOTO = 1028

        fun launch(context: Context, type: Int, lockType: Int) {
            context.startActivity(Intent(context, AIEffectPreviewActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
                putExtra(EXTRA_LOCK_TYPE, lockType)
            })
        }

        /**
         * The editor of [actionType] (the live photo has its own) with the photo, the effects to
         * offer ([items], else the server's) and the one to apply at once ([specifyClassifyUrl]).
         */
        fun startEditor(
            activity: Activity,
            actionType: Int,
            localFile: LocalFile,
            trackInfo: AIEffectTrackInfo,
            items: List<AIEffectClassifyInfoItem>?,
            specifyClassifyUrl: String?
        ) {
            val editor = if (actionType == AIEffectConsts.TYPE_IMAGE_ANIMATION) {
                AIEffectImageAnimationEditActivity::class.java
            } else {
                AIEffectEditActivity::class.java
            }
            activity.startActivity(Intent(activity, editor).apply {
                putExtra(AIEffectConsts.KEY_ACTION_TYPE, actionType)
                putExtra(AIEffectConsts.KEY_LOCAL_FILE, localFile)
                putExtra(AIEffectConsts.KEY_TRACK_INFO, trackInfo)
                if (items != null) putParcelableArrayListExtra(AIEffectConsts.KEY_CLASSIFY_INFO, ArrayList(items))
                if (specifyClassifyUrl != null) putExtra(AIEffectConsts.KEY_SPECIFY_CLASSIFY_URL, specifyClassifyUrl)
            })
        }
    }
}
