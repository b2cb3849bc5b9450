package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.PlainTargetActivity

/** The way into the hairstyle effect. */
class AIEffectHairStyleGuideActivity : PlainTargetActivity() {

    override fun showItem() = show(getString(R.string.tabs_hair_style), null, null)

    companion object {
        fun launch(activity: Activity) {
            activity.startActivity(Intent(activity, AIEffectHairStyleGuideActivity::class.java))
        }
    }
}
