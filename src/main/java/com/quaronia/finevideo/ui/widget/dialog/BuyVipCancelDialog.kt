/*
 * Shows a full-screen payment-cancel retention dialog. Its confirm and cancel buttons each report
 * the choice to the OnChoiceListener, log a click and dismiss. Callers open it through
 * showWithPrice, which shows the dialog, fills the remaining-quota and price labels, and logs the
 * display. The quota is kept in preferences, so it shrinks across showings.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaronia.base.R
import java.util.Random
import unnamed.Analytics
import unnamed.PreferenceHelper

// 取消支付 弹窗
class BuyVipCancelDialog(activity: Activity, private val listener: OnChoiceListener?, private val mTrackSource: String) : BaseDialog(activity) {

    override fun getLayoutId(): Int {
        return com.quaronia.finevideo.R.layout.dialog_buy_vip_cancel
    }

    override fun setupWindow() {
        val window = window
        // The layout flags let content draw under the system bars, and the colorless ColorDrawable
        // makes the window background transparent, so the full-screen layout supplies the
        // backdrop.
        window?.decorView?.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window?.setBackgroundDrawable(ColorDrawable())
        val params = window?.attributes
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.height = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.CENTER
        window?.attributes = params
    }

    override fun initView(view: View) {
        setCanceledOnTouchOutside(false)
        findViewById<TextView>(R.id.tv_confirm)?.setOnClickListener {
            listener?.onChoice(true)
            Analytics.trackPayPopupClick(
                "取消支付挽留弹窗", "立即开通",
                null,
                mTrackSource, Analytics.currentTrackInfo()
            )
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancel)?.setOnClickListener {
            Analytics.trackPayPopupClick(
                "取消支付挽留弹窗", "取消支付",
                null,
                mTrackSource, Analytics.currentTrackInfo()
            )
            listener?.onChoice(false)
            dismiss()
        }
    }

    fun showWithPrice(price : Double){
        // The views are filled after show(). Quota trace: a stored 500 (the default) shows 500 and
        // saves 500 minus 5 to 15, so 485 to 495. A stored 100 shows 100 and may save 85, after
        // which the else branch shows and stores 95.
        super.show()
        //显示当前剩余名额，并把下次的名额减5到15个，最低为95
        val vipLastLeftoverCount = PreferenceHelper.getInt("vipLastLeftoverCount",500)
        if(vipLastLeftoverCount > 95){
            PreferenceHelper.putInt("vipLastLeftoverCount",vipLastLeftoverCount - (Random().nextInt(11) + 5))
            findViewById<TextView>(com.quaronia.finevideo.R.id.tv_limit_tips4)?.text = vipLastLeftoverCount.toString()
        }else{
            PreferenceHelper.putInt("vipLastLeftoverCount",95)
            findViewById<TextView>(com.quaronia.finevideo.R.id.tv_limit_tips4)?.text = 95.toString()
        }
        // A zero or negative price leaves the amount off the button; 9.9 gives "（￥9.9）" through
        // Double's toString.
        if(price > 0) {
            findViewById<TextView>(R.id.tv_confirm)?.text = "立即特价抢购（￥${price}）"
        }else{
            findViewById<TextView>(R.id.tv_confirm)?.text = "立即特价抢购"
        }
        Analytics.trackPayPopupShow(
            "取消支付挽留弹窗",
            mTrackSource,
            Analytics.currentTrackInfo()
        )
    }

    interface OnChoiceListener {
        fun onChoice(isConfirm: Boolean)
    }
}
