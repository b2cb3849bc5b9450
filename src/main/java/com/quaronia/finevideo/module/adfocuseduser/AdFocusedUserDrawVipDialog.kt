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
        d(kkO(R.layout.dialog_ad_focused_user_draw_vip))
        H(false)
        J(true)
        // binding is lateinit and is assigned only in ZNYhS. This block depends on that having run
        // during the call above, or access throws UninitializedPropertyAccessException.
        binding.run {
            tvGiveUp.setOnClickListener {
                listener(false)
                Analytics.giveUpOrOpenAwardDialog(title, "放弃奖励", source)
                RA7Jy()
            }
            // Unlike the give-up button, this handler never calls RA7Jy, so what happens after a
            // tap is left to listener(true).
            lavOpen.setOnClickListener {
                Analytics.giveUpOrOpenAwardDialog(title, "开", source)
                listener(true)
            }
        }
    }

    override fun UVP(): Boolean {
        binding.lavBackground.playAnimation()
        binding.lavOpen.playAnimation()
        Analytics.viewAwardDialog(title, source)
        return super.UVP()
    }

    override fun ZNYhS(contentView: View) {
        super.ZNYhS(contentView)
        binding = DialogAdFocusedUserDrawVipBinding.bind(contentView)
        // OR keeps the flags already set and adds only the underline.
        binding.tvGiveUp.paintFlags = binding.tvGiveUp.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    override fun NW6(): Animation {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow()
    }
}
