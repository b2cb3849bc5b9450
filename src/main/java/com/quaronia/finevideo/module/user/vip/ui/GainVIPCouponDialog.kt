/*
 * Shows a centered popup announcing a granted VIP coupon, with its amount and use condition. The
 * layout is inflated in init, and the binding is created in onViewCreated, which receives that
 * content view; binding can only be used from then on. Each button reports a click to Analytics
 * before acting: close only dismisses, while use opens VipActivity with a track source extra and
 * then dismisses. A show event is recorded when the view is created, and onDismiss resets the
 * tracking state.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogGainVipCouponBinding
import com.quaronia.finevideo.module.user.vip.bean.VIPCouponBean
import com.quaronia.finevideo.ui.activity.VipActivity

import io.reactivex.disposables.Disposable

import razerdp.basepopup.BasePopupWindow

import unnamed.Analytics
import unnamed.RadioButtonHelper

class GainVIPCouponDialog(context: Context, vipCouponBean: VIPCouponBean) :
    BasePopupWindow(context) {
    private lateinit var binding: DialogGainVipCouponBinding
    private val couponBean = vipCouponBean
    private val trackName = "优惠券发放弹窗"
    private var trackState = -1
    private var disposable: Disposable? = null

    init {
        setContentView(createPopupById(R.layout.dialog_gain_vip_coupon))
        setPopupGravity(Gravity.CENTER)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogGainVipCouponBinding.bind(contentView)

        //数字改为字体
        binding.tvCouponDenomination.run {
            RadioButtonHelper.applyFont(context, this, false, "fonts/Roboto-Bold.ttf")
            // With a null couponMoney, the ?. call yields null, and toString on that produces the
            // text "null".
            val text = couponBean.couponMoney?.toInt().toString()
            this.text = text
        }

        binding.tvCouponUseCondition.run {
            text = couponBean.useCondition
        }

        binding.ivBtnClose.setOnClickListener {
            Analytics.trackClick(
                trackName,
                "关闭",
                null,
                null
            )
            dismiss(true)
        }

        binding.ivBtnUse.setOnClickListener {
            Analytics.trackClick(
                trackName,
                "立即使用",
                null,
                null
            )
            // The intent carries key_track_source so the opened screen receives the coupon label
            // as its source. The popup is dismissed only after the launch call.
            context.startActivity(
                Intent(context, VipActivity::class.java)
                    .apply { putExtra("key_track_source", "优惠券") }
            )
            dismiss(true)
        }
        Analytics.trackShow(
            trackName,
            "老客刺激内购",
            null
        )
    }

    /**
     * Resets trackState to -1 and disposes disposable if one is held, so a subscription it refers
     * to stops once the popup is closed.
     */
    override fun onDismiss() {
        super.onDismiss()
        trackState = -1
        disposable?.dispose()
    }
}
