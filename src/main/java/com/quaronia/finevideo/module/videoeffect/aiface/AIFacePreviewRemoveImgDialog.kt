/*
 * Confirms removal of an image in a popup that fades and slides. Cancel only dismisses the popup,
 * while remove passes the clicked view to the optional listener and then dismisses it. Each click,
 * and each show, is reported to AnalyticsTracker only when it returns track info. mBinding is
 * assigned in onViewCreated, and init reads it right after setContentView, so that call must
 * trigger onViewCreated first.
 */
package com.quaronia.finevideo.module.videoeffect.aiface

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAiFacePreviewRemoveImgBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.AnalyticsTracker

class AIFacePreviewRemoveImgDialog(
    context: Context,
    private val listener: View.OnClickListener?
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogAiFacePreviewRemoveImgBinding

    init {
        setContentView(createPopupById(R.layout.dialog_ai_face_preview_remove_img))
        setPopupFadeEnable(true)
        mBinding.tvCancel.setOnClickListener {
            trackAction("取消")
            dismiss()
        }
        // With a null listener, remove still reports the click and dismisses, but nothing is
        // deleted here.
        mBinding.tvRemove.setOnClickListener {
            trackAction("删除")
            listener?.onClick(it)
            dismiss()
        }
    }

    // Reports a button click of this popup, only when track info is available
    private fun trackAction(action: String) {
        val reportIdInfo = AnalyticsTracker.getTrackInfo()
        if (reportIdInfo != null) {
            AnalyticsTracker.trackPopupClick("删除图片弹窗", action, null, "", reportIdInfo)
        }
    }

    /**
     * Records an exposure event before every show, then returns the superclass result, which
     * decides whether the popup appears.
     */
    override fun onBeforeShow(): Boolean {
        val reportIdInfo = AnalyticsTracker.getTrackInfo()
        if (reportIdInfo != null) {
            AnalyticsTracker.trackPopupEvent("删除图片弹窗", "", reportIdInfo)
        }
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogAiFacePreviewRemoveImgBinding.bind(contentView)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }
}
