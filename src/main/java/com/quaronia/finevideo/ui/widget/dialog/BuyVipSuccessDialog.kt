package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogBuyVipSuccessBinding
import razerdp.basepopup.BasePopupWindow
import unnamed.AdConfig
import unnamed.PreferenceHelper
import unnamed.TextUtils2

/**
 * 支付成功 弹窗
 */
class BuyVipSuccessDialog(context: Context, showVipValidity: Boolean, private val listener: OnConfirmListener?) : BasePopupWindow(context) {
    /**
     * Assigned in onViewCreated and read in init right after setContentView(...), so it must be bound by then or
     * lateinit access throws.
     */
    private lateinit var mBinding: DialogBuyVipSuccessBinding

    interface OnConfirmListener {
        fun onConfirm()
    }

    init {
        setContentView(createPopupById(R.layout.dialog_buy_vip_success))
        setOutSideDismiss(false)
        setBackPressEnable(false)
        setPriority(Priority.HIGH)
        val loginResponse = AdConfig.loginHolder.getLoginResponse()
        var vipExpireTime = ""
        if (loginResponse != null) {
            vipExpireTime = loginResponse.vipExpireTimeStr ?: ""
        }
        // Expiry text shows only when requested and the cached login has a non-empty
        // vipExpireTimeStr.
        if (showVipValidity && TextUtils2.isNotEmpty(vipExpireTime)) {
            mBinding.tvVipValidity.text = vipExpireTime
            mBinding.tvVipValidity.visibility = View.VISIBLE
        } else {
            mBinding.tvVipValidity.visibility = View.GONE
        }
        mBinding.tvConfirm.setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
    }

    /**
     * Runs 3000 ms with 1000 ms ticks, so the label counts about 3s, 2s, 1s. On finish it clicks
     * confirm, running the listener and dismiss. It is declared after init, so it is only usable
     * once construction ends.
     */
    private val countDownTimer = object : CountDownTimer(3000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            mBinding.tvConfirm.text = "我知道了(" + millisUntilFinished / 1000 + "s)"
        }

        override fun onFinish() {
            mBinding.tvConfirm.performClick()
        }
    }

    override fun onBeforeShow(): Boolean {
        val showTitle = "支付成功，恭喜您成为" + AppContext.getAppContext().getString(R.string.app_name)
        mBinding.tvTitle.text = showTitle
        countDownTimer.start()
        val loginResponse = AdConfig.loginHolder.getLoginResponse()
        if (loginResponse != null) {
            // Marks the cached login as VIP, sets vipExpireTime to now in ms, and persists it
            // under KEY_CURRENT_USER. vipExpireTimeStr is left unchanged.
            loginResponse.vip = 1
            loginResponse.vipExpireTime = System.currentTimeMillis().toString()
            PreferenceHelper.putObject("KEY_CURRENT_USER",loginResponse)
        }
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        // Cancelled here so onFinish cannot click confirm after this point.
        countDownTimer.cancel()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogBuyVipSuccessBinding.bind(contentView)
    }


}
