/*
 * Shows a consent prompt that slides in from the bottom and offers two text links and agree and
 * cancel actions. Each link looks up ISupportService through ServiceLocator and opens the
 * agreement page or the policy page. Agree notifies the listener, records the click and then
 * closes the dialog. Cancel only records the click and closes, so the listener hears nothing when
 * the user refuses. Each showing is tracked in onBeforeShow.
 */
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
     * Set only in onViewCreated; the init block reads it, so onViewCreated must have run before the click handlers
     * are registered.
     */
    private lateinit var binding: DialogReadAgreementBinding

    init {
        setContentView(createPopupById(R.layout.dialog_read_agreement))
        setPopupFadeEnable(true)
        binding.tvServiceProtocol.setOnClickListener {
            // The service is looked up on each click, not kept in a field.
            ServiceLocator.get(ISupportService::class.java).launchAgreementPage(context)
        }
        binding.tvPrivacyProtocol.setOnClickListener {
            ServiceLocator.get(ISupportService::class.java).launchPolicyPage(context)
        }
        // The listener is told before the click is tracked and dismiss runs.
        binding.tvAgree.setOnClickListener {
            listener?.onAgree()
            Analytics.trackPopupClick("登录页隐私协议弹窗", "同意")
            // The dialog closes only after onAgree has returned.
            dismiss()
        }

        // AgreeListener has only onAgree, so the caller gets no callback for a refusal.
        binding.tvCancel.setOnClickListener {
            Analytics.trackPopupClick("登录页隐私协议弹窗", "取消")
            dismiss()
        }
    }

    override fun onBeforeShow(): Boolean {
        Analytics.trackPopupShow("登录页隐私协议弹窗")
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogReadAgreementBinding.bind(contentView)
    }

    override fun onCreateShowAnimation(): Animation {
        // The show animation moves the popup in from the bottom edge.
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toShow()
    }

    interface AgreeListener {
        fun onAgree()
    }
}
