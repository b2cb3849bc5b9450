package com.quaronia.finevideo.module.detail.face

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.PlainTargetActivity

/** A face-swap template, one of the list it was opened with ("templateIds" at "position"). */
class FaceDetailActivity : PlainTargetActivity() {

    override fun showItem() {
        val ids = intent.getStringArrayListExtra(EXTRA_TEMPLATE_IDS).orEmpty()
        val templateId = ids.getOrNull(intent.getIntExtra(EXTRA_POSITION, 0))
        show(intent.getStringExtra(EXTRA_CATEGORY_NAME), null, "${getString(R.string.tabs_face_template)} $templateId")
    }

    companion object {
        const val EXTRA_POSITION = "position"
        const val EXTRA_CATEGORY_NAME = "categoryName"
        const val EXTRA_TEMPLATE_IDS = "templateIds"

        fun start(context: Context, position: Int, categoryName: String?, templateIds: ArrayList<String>) {
            context.startActivity(Intent(context, FaceDetailActivity::class.java).apply {
                putExtra(EXTRA_POSITION, position)
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
                putStringArrayListExtra(EXTRA_TEMPLATE_IDS, templateIds)
            })
        }

        fun launch(activity: Activity, position: Int, channel: String?, templateIds: ArrayList<String>) =
            start(activity, position, channel, templateIds)
    }
}
