/*
 * Shows a fading popup, which a tap outside does not close, asking whether to leave while a
 * template is still being made. It reports its exposure and each button click to Analytics. The
 * leave button runs the caller's callback, closes the popup and finishes the host activity, while
 * the other button only closes the popup. The message text depends on isFaceTemplate.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitTemplateMakingBinding

import razerdp.basepopup.BasePopupWindow

import unnamed.Analytics

class ExitTemplateMakingDialog(private val activity: Activity, private val isFaceTemplate: Boolean, private val exitCallback: () -> Unit) :
    BasePopupWindow(activity) {

    private lateinit var mBinding: DialogExitTemplateMakingBinding

    init {
        // The listeners below read mBinding, which only onViewCreated assigns; if it has not run by this
        // point the lateinit access throws.
        setContentView(createPopupById(R.layout.dialog_exit_template_making))
        setPopupFadeEnable(true)
        setOutSideDismiss(false)
        // exitCallback runs first, so it executes before the popup is dismissed and before the
        // host activity is finished.
        mBinding.tvExit.setOnClickListener {
            Analytics.trackPopupClickWithInfo(
                "素材制作中终止弹窗", "离开", null, "", Analytics.getTrackInfo()
            )
            exitCallback.invoke()
            dismiss()
            activity.finish()
        }
        mBinding.tvDismiss.setOnClickListener {
            Analytics.trackPopupClickWithInfo(
                "素材制作中终止弹窗", "再看看", null, "", Analytics.getTrackInfo()
            )
            dismiss()
        }
    }

    override fun onBeforeShow(): Boolean {
        Analytics.trackPopupExposeWithInfo(
            "素材制作中终止弹窗", "", Analytics.getTrackInfo()
        )
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogExitTemplateMakingBinding.bind(contentView)

        // Only this message changes with isFaceTemplate; every other text comes from the layout as
        // it is.
        mBinding.tvContent.setText(if(isFaceTemplate) "你的换装视频即将制作完成" else "你的换装照即将制作完成")
    }

}
