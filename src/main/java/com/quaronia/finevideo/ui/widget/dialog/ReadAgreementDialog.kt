package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogReadAgreementBinding
import com.telmeno.core.base.services.ISupportService
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.Analytics
import unnamed.ServiceLocator

class ReadAgreementDialog(
    context: Context,
    private val listener: AgreeListener?) : BasePopupWindow(context) {

    /**
     * Set only in ZNYhS; the init block reads it, so ZNYhS must have run before the click handlers
     * are registered.
     */
    private lateinit var binding: DialogReadAgreementBinding

    init {
        d(kkO(R.layout.dialog_read_agreement))
        J(true)
        binding.tvServiceProtocol.setOnClickListener {
            ServiceLocator.get(ISupportService::class.java).launchAgreementPage(context)
        }
        binding.tvPrivacyProtocol.setOnClickListener {
            ServiceLocator.get(ISupportService::class.java).launchPolicyPage(context)
        }
        // The listener is told before the click is tracked and RA7Jy runs.
        binding.tvAgree.setOnClickListener {
            listener?.onAgree()
            Analytics.trackPopupClick("登录页隐私协议弹窗", "同意")
            RA7Jy()
        }

        // Cancel never reaches the listener; only agreeing calls onAgree.
        binding.tvCancel.setOnClickListener {
            Analytics.trackPopupClick("登录页隐私协议弹窗", "取消")
            RA7Jy()
        }
    }

    /**
     * Tracked on every showing, not once per instance.
     */
    override fun UVP(): Boolean {
        Analytics.trackPopupShow("登录页隐私协议弹窗")
        return super.UVP()
    }

    override fun ZNYhS(contentView: View) {
        super.ZNYhS(contentView)
        binding = DialogReadAgreementBinding.bind(contentView)
    }

    override fun F1WSF(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun NW6(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toShow()
    }

    interface AgreeListener {
        fun onAgree()
    }
}
