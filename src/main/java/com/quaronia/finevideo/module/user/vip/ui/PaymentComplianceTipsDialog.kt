package com.quaronia.finevideo.module.user.vip.ui

import android.app.Activity
import android.app.AlertDialog
import androidx.fragment.app.Fragment

/**
 * Asks for consent before an auto-renewing plan with a trial is bought: the trial turns into a
 * paid, self-renewing subscription. Only "agree" continues to the purchase.
 */
object PaymentComplianceTipsDialog {
    private const val TITLE = "开通提示"
    private const val MESSAGE = "该套餐为自动续费商品，试用期结束后将按套餐价格自动扣费，可随时取消。" +
            "开通即表示您已阅读并同意《付费协议》和《自动续费服务协议》。"

    fun show(activity: Activity, onConfirm: () -> Unit) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle(TITLE)
            .setMessage(MESSAGE)
            .setPositiveButton("同意并开通") { dialog, _ ->
                dialog.dismiss()
                onConfirm()
            }
            .setNegativeButton("再想想") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    fun show(fragment: Fragment, onConfirm: () -> Unit) {
        fragment.activity?.let { show(it, onConfirm) }
    }
}
