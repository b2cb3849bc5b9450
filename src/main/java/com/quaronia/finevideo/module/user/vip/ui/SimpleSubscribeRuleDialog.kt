/*
 * Shows a plan's agreement in a one-button AlertDialog. The Fragment overload forwards to the
 * Activity one only while the fragment has an activity.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.app.Activity
import android.app.AlertDialog
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem

/** Shows the subscription rules the backend gives with a plan. */
object SimpleSubscribeRuleDialog {

    fun show(activity: Activity, agreement: VIPSubscribePlanItem.AgreementDto?) {
        // Returns without showing for a finishing or destroyed activity.
        if (activity.isFinishing || activity.isDestroyed) return
        // A null agreement, or an empty title or content, falls back to the fixed defaults.
        AlertDialog.Builder(activity)
            .setTitle(agreement?.title?.takeIf { it.isNotEmpty() } ?: "订阅说明")
            .setMessage(agreement?.content?.takeIf { it.isNotEmpty() } ?: "暂无说明")
            .setPositiveButton("我知道了") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun show(fragment: Fragment, agreement: VIPSubscribePlanItem.AgreementDto?) {
        fragment.activity?.let { show(it, agreement) }
    }
}
