/*
 * Handles a closed draw ad on TemplatePreviewActivity by claiming a regular or doubled draw
 * reward. Dialog state is cleared first, then AdFocusedUserManager.requestDraw suspends; a null
 * result stops with a failure toast, while a success refreshes the draw index before routing by
 * vipDay.
 */
package com.quaronia.finevideo.module.preview

import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserDrawRewardLoginActivity
import unnamed.AdFocusedUserManager
import unnamed.AppLogger
import unnamed.ToastUtils

/**
 * Claims the draw reward after the draw ad was closed: a positive vipDay goes to the
 * reward login page, otherwise the matching reward dialog is shown.
 */
internal suspend fun TemplatePreviewActivity.onDrawVipAdClosedReward(isDouble: Boolean) {
    AppLogger.i("NiceAdFocusedUserManager", if (isDouble) "请求翻倍抽奖奖励" else "请求常规抽奖奖励")
    awaitingAdLoad = false
    // Both draw dialogs are dismissed and nulled before the suspending request, so neither stays
    // on screen while it runs.
    drawVipDialog?.dismiss()
    drawVipDialog = null
    drawVipRewardDialog?.dismiss()
    drawVipRewardDialog = null
    val drawResult = AdFocusedUserManager.requestDraw(isDouble)
    if (drawResult == null) {
        AppLogger.e("NiceAdFocusedUserManager", if (isDouble) "领取翻倍抽奖奖励失败" else "领取常规抽奖奖励失败")
        ToastUtils.showToast("领取奖励失败, 请稍后重试~", this)
        return
    }
    AppLogger.i("NiceAdFocusedUserManager", if (isDouble) "领取翻倍抽奖奖励成功" else "领取常规抽奖奖励成功")
    AdFocusedUserManager.fetchDrawIndex()
    // For example, vipDay 3 opens the reward login page and returns, while vipDay 0 falls through
    // to a reward dialog.
    if (drawResult.vipDay > 0) {
        AppLogger.i("NiceAdFocusedUserManager", "vipDay 大于0 , 本次执行奖励会员流程")
        drawVipRewardDialog?.dismiss()
        drawVipRewardDialog = null
        AdFocusedUserDrawRewardLoginActivity.start(this@onDrawVipAdClosedReward)
        return
    }
    if (isDouble) {
        showDrawVipMultiRewardDialog(drawResult)
    } else {
        showDrawVipRewardDialog(drawResult)
    }
}
