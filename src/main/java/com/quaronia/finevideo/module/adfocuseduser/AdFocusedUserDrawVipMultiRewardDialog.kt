/*
 * Shows a popup telling the user their draw reward was multiplied. Each time it is about to show,
 * it fills the multiplier badge and the congratulation line from the reward. Taps outside do not
 * close it. The confirm button calls the listener, logs the click with the source and then
 * dismisses. The init block and onBeforeShow both read the binding that onViewCreated sets.
 */
package com.quaronia.finevideo.module.adfocuseduser

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserDrawVipMultiRewardBinding
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserDrawReward
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.Analytics

/**
 * # AdFocusedUserDrawVipMultiRewardDialog
 *
 * 广告聚焦用户抽奖翻倍成功弹窗
 *
 * @param reward 奖励信息
 * @param listener 确定按钮点击回调
 * @param source 打开场景
 */
class AdFocusedUserDrawVipMultiRewardDialog(
    context: Context,
    private val reward: AdFocusedUserDrawReward,
    private val listener: () -> Unit,
    source: String
) : BasePopupWindow(context) {
    private lateinit var binding: DialogAdFocusedUserDrawVipMultiRewardBinding
    private val title = "翻倍成功弹窗"

    init {
        setContentView(createPopupById(R.layout.dialog_ad_focused_user_draw_vip_multi_reward))
        setOutSideDismiss(false)
        setPopupFadeEnable(true)
        // Relies on onViewCreated having assigned binding during the setContentView call above.
        binding.run {
            ivBtnConfirm.setOnClickListener {
                listener()
                // The listener runs before logging and dismiss, so it is called while the popup is
                // still showing.
                Analytics.giveUpOrOpenAwardDialog(title, "确定", source)
                dismiss()
            }
        }
    }

    override fun onBeforeShow(): Boolean {
        binding.lavBackground.playAnimation()
        // For awardNum 3 the badge reads x3.
        binding.tvMultiCardRewardTimes.text = String.format("x%d", reward.awardNum)
        showRewardText()
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAdFocusedUserDrawVipMultiRewardBinding.bind(contentView)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    /**
     * For awardNum 3 the text is 恭喜你翻了3倍. indexOf finds the 3 at index 5, so both spans cover [5,
     * 6), that single character.
     */
    private fun showRewardText() {
        val multiTimesStr: String = reward.awardNum.toString()
        val multiToast = "恭喜你翻了${multiTimesStr}倍"
        val congKeyColor: Int = Color.parseColor("#FC3924")
        // 创建 SpannableString 并设置字号与颜色
        val luckyAssetStringLength: SpannableString = SpannableString(multiToast)
        // The true flag makes 32 a dp size rather than pixels.
        val cardNumSizeSpan =
            AbsoluteSizeSpan(32, true)
        luckyAssetStringLength.setSpan(
            cardNumSizeSpan,
            multiToast.indexOf(multiTimesStr),
            multiToast.indexOf(multiTimesStr) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val congKeySpanColor = ForegroundColorSpan(congKeyColor)
        luckyAssetStringLength.setSpan(
            congKeySpanColor,
            multiToast.indexOf(multiTimesStr),
            multiToast.indexOf(multiTimesStr) + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        binding.tvCongratulation.text = luckyAssetStringLength
    }
}
