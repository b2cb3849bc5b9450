package com.quaronia.finevideo.module.adfocuseduser

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAdFocusedUserDrawVipBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.ScaleConfig
import unnamed.Analytics

/**
 * # AdFocusedUserDrawVipDialog
 *
 * 广告聚焦用户抽奖活动弹窗
 *
 * @param source 打开场景
 */
class AdFocusedUserDrawVipDialog(
    context: Context,
    private val listener: (isDraw: Boolean) -> Unit,
    private val source: String
) : BasePopupWindow(context) {

    private lateinit var binding: DialogAdFocusedUserDrawVipBinding
    private val title = "抽奖活动弹窗"

    init {
        setContentView(createPopupById(R.layout.dialog_ad_focused_user_draw_vip))
        setOutSideDismiss(false)
        setPopupFadeEnable(true)
        // binding is lateinit and is assigned only in onViewCreated. This block depends on that having run
        // during the call above, or access throws UninitializedPropertyAccessException.
        binding.run {
            tvGiveUp.setOnClickListener {
                listener(false)
                Analytics.giveUpOrOpenAwardDialog(title, "放弃奖励", source)
                dismiss()
            }
            // Unlike the give-up button, this handler never calls dismiss, so what happens after a
            // tap is left to listener(true).
            lavOpen.setOnClickListener {
                Analytics.giveUpOrOpenAwardDialog(title, "开", source)
                listener(true)
            }
        }
    }

    override fun onBeforeShow(): Boolean {
        binding.lavBackground.playAnimation()
        binding.lavOpen.playAnimation()
        Analytics.viewAwardDialog(title, source)
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogAdFocusedUserDrawVipBinding.bind(contentView)
        // OR keeps the flags already set and adds only the underline.
        binding.tvGiveUp.paintFlags = binding.tvGiveUp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }
}
