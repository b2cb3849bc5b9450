package com.quaronia.finevideo.ui.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import unnamed.AgreementUrls
import unnamed.FeatureSwitch

/**
 * A tappable agreement title in the VIP page's agreement line: opens the agreement page. The
 * span draws the title in white at 80 % opacity (#CCFFFFFF) and without underline.
 */
abstract class AgreementClickSpan(private val context: Context) : ClickableSpan() {
    abstract fun url(): String

    override fun onClick(widget: View) {
        context.startActivity(Intent(context, CommonH5Activity::class.java).putExtra("h5Url", url()))
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#CCFFFFFF")
    }
}

/** 《付费协议》 */
class PaymentAgreementClickSpan(context: Context) : AgreementClickSpan(context) {
    override fun url(): String = AgreementUrls.paymentAgreementUrl(FeatureSwitch.channel())
}

/** 《自动续费服务协议》 */
class AutoRenewalAgreementClickSpan(context: Context) : AgreementClickSpan(context) {
    override fun url(): String = AgreementUrls.autoRenewalAgreementUrl(FeatureSwitch.channel())
}
