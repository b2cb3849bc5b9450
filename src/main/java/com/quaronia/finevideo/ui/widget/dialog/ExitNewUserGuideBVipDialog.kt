/*
 * Shows a retention popup before exit that previews the user's result as an autoplaying video or
 * as an image, depending on isFaceTemplate. Binding happens in onViewCreated during
 * setContentView, so init can set text and click handlers. Each show reloads the preview and logs
 * a display, and each dismiss releases the player and notifies the listener. Button clicks call
 * the listener and log under a popup name chosen by isFromNewUserGuide.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogExitNewUserGuideBVipBinding
import com.quaronia.finevideo.utils.FileUtils
import razerdp.basepopup.BasePopupWindow
import unnamed.Analytics
import unnamed.ExitListener
import unnamed.ImageLoader
import unnamed.TextUtils2

/**
 * show before exit
 */
class ExitNewUserGuideBVipDialog(
    context: Context,
    private val videoFilePath: String,
    private val isFromNewUserGuide: Boolean,
    private val listener: ExitListener?,
    private val isFaceTemplate:Boolean = true
) : BasePopupWindow(context) {


    /**
     * Bound in onViewCreated, which must run inside setContentView so that init can read it
     * without a lateinit exception.
     */
    private lateinit var mBinding: DialogExitNewUserGuideBVipBinding

    private fun loadCover() {
        // A missing or empty path leaves both preview views at their layout visibility. When
        // isFaceTemplate is true the path plays as a video; when it is false the same path loads
        // as an image.
        if (!TextUtils2.isEmpty(videoFilePath) && FileUtils.isFileExist(videoFilePath)) {
            if(isFaceTemplate){
                mBinding.videoView.loadVideo(videoFilePath)
                mBinding.videoView.setAutoPlay(true)
                mBinding.videoView.visibility = View.VISIBLE
                mBinding.ivCover.visibility = View.GONE
            }else{
                ImageLoader.loadImage(
                    context, videoFilePath, mBinding.ivCover
                )
                mBinding.ivCover.visibility = View.VISIBLE
                mBinding.videoView.visibility = View.GONE
            }

        }
    }


    init {
        setContentView(createPopupById(R.layout.dialog_exit_new_user_guide_b_vip))
        setPopupFadeEnable(true)
        setOutSideDismiss(false)
        setBackPressEnable(false)
        mBinding.tvDesc.text = if(isFaceTemplate){
            "放弃视频中美好和特别的自己\n放弃发布超多点赞的朋友圈"
        }else{
            "放弃照片中美好和特别的自己\n放弃发布超多点赞的朋友圈"
        }
        mBinding.tvConfirm.setOnClickListener {
            // The listener runs first, then the click is logged; the dismiss that follows also
            // fires onDismiss, so a listener sees onConfirm and then onDismiss.
            listener?.onConfirm()
            if (isFromNewUserGuide) {
                Analytics.trackPopupClick(
                    "新人流程视频挽留弹窗",
                    "开通会员",
                    "新人流程合成视频完成进入"
                )
            } else {
                Analytics.trackPopupClick(
                    "素材挽留弹窗",
                    "开通会员",
                    ""
                )
            }
            dismiss()
        }
        mBinding.tvCancel.setOnClickListener {
            listener?.onCancel()
            if (isFromNewUserGuide) {
                Analytics.trackPopupClick(
                    "新人流程视频挽留弹窗",
                    "狠心放弃",
                    "新人流程合成视频完成进入"
                )
            } else {
                Analytics.trackPopupClick(
                    "素材挽留弹窗",
                    "狠心放弃",
                    ""
                )
            }
            dismiss()
        }
    }

    override fun onBeforeShow(): Boolean {
        if (isFromNewUserGuide) {
            Analytics.trackPopupShow(
                "新人流程视频挽留弹窗",
                "新人流程合成视频完成进入"
            )
        } else {
            Analytics.trackPopupShow(
                "素材挽留弹窗",
                "新人流程合成视频完成进入"
            )
        }
        // The cover loads on every onBeforeShow, not once in init.
        loadCover()
        return super.onBeforeShow()
    }

    override fun onBeforeDismiss(): Boolean {
        // Runs for every dismissal, including after button clicks, and releases the player even
        // when the image preview was used.
        mBinding.videoView.releasePlayer()
        listener?.onDismiss()
        return super.onBeforeDismiss()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogExitNewUserGuideBVipBinding.bind(contentView)
    }
}
