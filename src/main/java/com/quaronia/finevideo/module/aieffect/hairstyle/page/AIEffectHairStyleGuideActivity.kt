/*
 * Opens the hairstyle effect with an intro screen on the shared preview layout. "Make" starts
 * SelectMaterialActivity for the hairstyle type with a private request code. The picked LocalFile
 * comes back through onActivityResult and opens AIEffectHairStyleActivity. Nothing here calls
 * finish after that, so this screen stays underneath.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity

/** The way into the hairstyle effect: what it does, and a photo to try hairstyles on. */
class AIEffectHairStyleGuideActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ai_effect_preview)
        findViewById<ImageView>(R.id.iv_ai_effect_preview_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_ai_effect_preview_title).setText(R.string.aieffect_hair_style)
        findViewById<TextView>(R.id.tv_ai_effect_preview_tips).setText(R.string.aieffect_hair_style_tips)
        findViewById<TextView>(R.id.tv_ai_effect_preview_make).setOnClickListener {
            // The request code sent here is the one checked in onActivityResult.
            SelectMaterialActivity.start(this, AIEffectConsts.TYPE_HAIR_STYLE, REQUEST_PICK_PHOTO)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a result for another request, leaves the user on this screen.
        if (requestCode != REQUEST_PICK_PHOTO || resultCode != RESULT_OK) return
        // A missing extra, or one that is not a LocalFile, is ignored.
        val localFile = data?.getSerializableExtra(AIEffectConsts.KEY_LOCAL_FILE) as? LocalFile ?: return
        AIEffectHairStyleActivity.start(this, localFile)
    }

    companion object {
        private const val REQUEST_PICK_PHOTO = 1028

        /**
         * Needs no arguments; the intro asks for the photo itself.
         */
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, AIEffectHairStyleGuideActivity::class.java))
        }
    }
}
