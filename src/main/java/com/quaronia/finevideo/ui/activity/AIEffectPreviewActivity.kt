package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import com.quaronia.finevideo.R

/** The AI effects of one action type ("type"), with the lock type they were offered under. */
class AIEffectPreviewActivity : PlainTargetActivity() {

    override fun showItem() {
        val type = intent.getIntExtra(EXTRA_TYPE, 0)
        show(getString(R.string.tabs_ai_effect), null, "actionType $type, lockType ${intent.getIntExtra(EXTRA_LOCK_TYPE, 0)}")
    }

    companion object {
        const val EXTRA_TYPE = "type"
        const val EXTRA_LOCK_TYPE = "lockType"

        fun launch(context: Context, type: Int, lockType: Int) {
            context.startActivity(Intent(context, AIEffectPreviewActivity::class.java).apply {
                putExtra(EXTRA_TYPE, type)
                putExtra(EXTRA_LOCK_TYPE, lockType)
            })
        }
    }
}
