/*
 * Shows a popup after a successful draw, with a remaining-times tag, a partly red congratulation
 * line and a pulsing one-more-time button. Showing the popup starts the background animation and a
 * new bounce set, and dismissing it cancels that set. Each of the three buttons logs its click
 * with the source and the remaining draw count from AdFocusedUserManager, then hands off to
 * RewardButtonListener. The init block and the show hook both read the binding that onViewCreated
 * assigns.
 */
package com.quaronia.finevideo.module.adfocuseduser

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserDrawVipRewardBinding
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserDrawReward
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.Analytics
import unnamed.AdFocusedUserManager

/**
 * # AdFocusedUserDrawVipRewardDialog
 *
 * 广告聚焦用户抽奖成功弹窗
 */
class AdFocusedUserDrawVipRewardDialog(
    context: Context,
    private val reward: AdFocusedUserDrawReward,
    private val btnListener: RewardButtonListener,
    private val source: String
) : BasePopupWindow(context) {

    private lateinit var binding: DialogAdFocusedUserDrawVipRewardBinding
    /**
     * Kept so that onBeforeDismiss can cancel it. Each call to startBounceAnimation replaces it
     * with a new set.
     */
    private var bounceAnimator: AnimatorSet? = null
    private val title = "抽奖成功弹窗"

    init {
        setContentView(createPopupById(R.layout.dialog_ad_focused_user_draw_vip_reward))
        setOutSideDismiss(false)
        setPopupFadeEnable(true)
        binding.run {
            ivBtnClose.setOnClickListener {
                Analytics.successAwardDialogClicked(title, "关闭", source, getRemainingDrawTimes())
                btnListener.onClose()
                dismiss()
            }
            // Only the close button calls dismiss. This handler and the next leave the dialog to the
            // listener.
            ivBtnMultiTimes.setOnClickListener {
                Analytics.successAwardDialogClicked(
                    title,
                    "翻倍领取",
                    source,
                    getRemainingDrawTimes()
                )
                btnListener.onMultiTimesClick()
            }
            ivBtnOneMoreTime.setOnClickListener {
                Analytics.successAwardDialogClicked(
                    title,
                    "再来一次",
                    source,
                    getRemainingDrawTimes()
                )
                btnListener.onOneMoreTimeClick()
            }
        }
    }

    /**
     * 获取剩余抽奖次数
     */
    private fun getRemainingDrawTimes(): Int {
        // Returns -1 when the manager has no business info, so analytics still receive a number.
        // Otherwise, totalDrawNum 5 and drawNum 2 give 3.
        val task = AdFocusedUserManager.getBusinessInfo() ?: return -1
        return task.totalDrawNum - task.drawNum
    }

    override fun onBeforeShow(): Boolean {
        binding.lavBackground.playAnimation()
        // remainNum comes from the reward passed in, while the click logs use the count from
        // AdFocusedUserManager. For remainNum 2 the tag reads 再抽2次必得会员.
        binding.tvRemainTimesTag.text = String.format("再抽%d次必得会员", reward.remainNum)
        binding.tvRemainTimesTag.visibility = View.VISIBLE
        showCongratulationText()
        startBounceAnimation()
        Analytics.viewAwardDialog(title, source)
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        // Both animators repeat INFINITE, so they never end on their own and must be cancelled
        // here. The set is null if onBeforeShow never ran.
        bounceAnimator?.cancel()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAdFocusedUserDrawVipRewardBinding.bind(contentView)
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }

    /**
     * 开启一个轻微幅度鬼畜动画
     */
    private fun startBounceAnimation() {
        // 使用 ObjectAnimator 创建鬼畜效果
        val scaleUpY =
            ObjectAnimator.ofFloat(binding.ivBtnOneMoreTime, "scaleY", 1.05f, 1.0f).apply {
                // Each animator goes from 1.05 to 1.0 in 300 ms and, with REVERSE, back again. One
                // full pulse of the button therefore takes 600 ms and repeats until it is
                // cancelled.
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 300 // 单次动画持续时间
            }

        val scaleUpX =
            ObjectAnimator.ofFloat(binding.ivBtnOneMoreTime, "scaleX", 1.05f, 1.0f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                duration = 300 // 单次动画持续时间
            }

        // 将上述动画组合在一起
        bounceAnimator = AnimatorSet().apply {
            // Playing both axes together keeps the scale uniform, so the button pulses without
            // stretching.
            playTogether(scaleUpY, scaleUpX)
            start()
        }
    }

    private fun showCongratulationText() {
        // The span bounds come from the lengths of the appended pieces. 恭喜你获得 has 5 characters and
        // 恭喜你获得免费下载 has 9, so only [5, 9), the 免费下载 part, turns red.
        val finalText = SpannableStringBuilder()
        finalText.append("恭喜你获得")
        finalText.append("免费下载")
        finalText.append("次数")

        // 设置"免费下载"的文字颜色
        finalText.setSpan(
            ForegroundColorSpan(Color.parseColor("#FC3924")),
            "恭喜你获得".length,
            "恭喜你获得免费下载".length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        binding.tvCongratulation.text = finalText
    }

    /**
     * The caller implements this to react to the three buttons. This class calls dismiss only
     * after onClose, so implementations of the other two decide whether the popup stays open.
     */
    interface RewardButtonListener {
        /**
         * 再来一次按钮点击
         */
        fun onOneMoreTimeClick()

        /**
         * 翻倍领取按钮点击
         */
        fun onMultiTimesClick()

        /**
         * 关闭按钮点击
         */
        fun onClose()
    }
}
