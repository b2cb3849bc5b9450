/*
 * Retention popup that previews a video file and offers three choices: membership, ad unlock or
 * close, each forwarded to an optional CallbackSet. Neither an outside tap nor the back key closes
 * it, so the user leaves through its buttons. Each show rebuilds the preview from videoFilePath
 * and tryTimes. Each dismissal releases the video view and then calls listener.onStop, so onStop
 * follows whichever of onPause, onWatchAd or onStart the pressed button sent.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View

import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitVipWithTryTimesBinding
import com.quaronia.finevideo.utils.FileUtils

import razerdp.basepopup.BasePopupWindow

import unnamed.Analytics
import unnamed.CallbackSet
import unnamed.TextUtils2
import unnamed.ToastUtils

class ExitVipWithTryTimesDialog(
    context: Context,
    private val videoFilePath: String,
    private val tryTimes: Int,
    private val listener: CallbackSet?,
) : BasePopupWindow(context) {

    private lateinit var mBinding: DialogExitVipWithTryTimesBinding

    /**
     * The listeners read mBinding, which only onViewCreated assigns, so it must have run before they are
     * set.
     */
    init {
        setContentView(createPopupById(R.layout.dialog_exit_vip_with_try_times))
        setPopupFadeEnable(true)
        setOutSideDismiss(false)
        // Without back-press dismissal, the close icon is the only way to decline both offers.
        setBackPressEnable(false)
        mBinding.tvConfirm.setOnClickListener {
            listener?.onPause()
            Analytics.trackPopupClick("素材挽留弹窗", "开通会员", "")
            dismiss()
        }
        mBinding.llWatchAd.setOnClickListener {
            Analytics.trackPopupClick("素材挽留弹窗", "看广告解锁", "")
            // With tryTimes at 0 or below, the popup stays open and only a toast appears; the
            // click above is still tracked.
            if (tryTimes > 0) {
                listener?.onWatchAd()
                dismiss()
            } else {
                ToastUtils.showShort("次数已用完", context)
            }
        }
        mBinding.ivClose.setOnClickListener {
            listener?.onStart()
            Analytics.trackPopupClick("素材挽留弹窗", "关闭", "")
            dismiss()
        }
    }

    /**
     * If the path is blank or the file is missing, nothing here is set, not even the
     * remaining-tries label or the watch-ad alpha, so both keep whatever the layout gives them.
     */
    private fun setupVideoPreview() {
        if (!TextUtils2.isBlank(videoFilePath)
            && FileUtils.isFileExists(videoFilePath)
        ) {
            mBinding.videoView.setVideoPath(videoFilePath)
            mBinding.videoView.setAutoPlay(true)
            mBinding.tvTryTimes.setText("（剩余${tryTimes}次）")
            // Dim the watch-ad button once no tries are left
            mBinding.llWatchAd.setAlpha(if (tryTimes > 0) 1f else 0.3f)
        }
    }

    override fun onBeforeShow(): Boolean {
        Analytics.trackPopupExpose("素材挽留弹窗", "新人流程合成视频完成进入")
        // Runs before every show, so a popup shown again after a dismissal (which released the
        // video view) gets its video path set anew.
        setupVideoPreview()
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        // Releasing here pairs with setupVideoPreview in onBeforeShow, so each show and dismiss
        // opens and frees the player once.
        mBinding.videoView.release()
        listener?.onStop()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogExitVipWithTryTimesBinding.bind(contentView)
    }

}
