/*
 * Shows a finished work and what can be done with it. initData has CompletedVM read the intent
 * first, because the file path, the video flag, the template name and the free flag all come from
 * there. It then plays the file as an auto-playing video or loads it as an image. Each share
 * button goes through share, which tracks the channel and passes the file path to the channel's
 * ShareHelper call. The wallpaper button applies the file directly for VIPs or free templates, and
 * otherwise sends it to the wallpaper preview. The video player is released both in releasePlayer
 * and in onDestroy.
 */
package com.quaronia.finevideo.module.completed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityCompletedBinding
import com.quaronia.finevideo.module.completed.vm.CompletedVM
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity
import unnamed.ImageLoader
import unnamed.ShareHelper
import unnamed.ToastHelper
import unnamed.UserManager
import unnamed.WallpaperHelper
import unnamed.WallpaperSetCallback

/**
 * A finished face-swap work (just saved, or opened from the works list): the picture or video,
 * the share channels, and setting it as the wallpaper (free templates and VIPs; others see the
 * wallpaper preview, where setting it is a VIP right).
 */
class CompletedActivity : BaseVBActivity<ActivityCompletedBinding, CompletedVM>() {

    override fun initData() {
        viewModel.parseIntent(intent)
        // Empty when the intent's JSON could not be parsed.
        val path = viewModel.filePath
        if (viewModel.isVideo) {
            binding.ivCover.visibility = View.GONE
            binding.videoView.visibility = View.VISIBLE
            binding.videoView.setAutoPlay(true)
            binding.videoView.setVideoUrl(path)
        } else {
            binding.videoView.visibility = View.GONE
            ImageLoader.loadImage(this, path, binding.ivCover)
        }
        // Works from creation show the template name, or "" when the info is null; other works
        // show the fixed completed text.
        binding.tvCompletedTips.text = if (viewModel.fromCreation) viewModel.info?.templateName.orEmpty()
        else getString(R.string.faceswap_completed)
        // The watermark button and the recommendation block are hidden in every case.
        binding.ivRemoveWatermark.visibility = View.GONE
        binding.tvRecommendTitle.visibility = View.GONE
        binding.rvRecommendList.visibility = View.GONE
    }

    override fun initListener() {
        binding.ivBack.setOnClickListener { finish() }
        binding.ivCallHome.setOnClickListener {
            // Any FaceDetailActivity instances are closed first, so finishing this page returns to
            // whatever lies beneath them.
            ActivityUtils.finishActivity(FaceDetailActivity::class.java)
            finish()
        }
        binding.ivCantFindCreation.setOnClickListener {
            // Only a hint toast; the file is not located or opened.
            ToastHelper.show("作品已保存到相册的 DCIM/Camera 中", this)
        }
        binding.btnSetWallpaper.setOnClickListener { setWallpaper() }
        // Resolved once and shared by all the channels.
        val title = getString(R.string.text_share_video)
        binding.tvShareWechat.setOnClickListener { share("微信") { if (viewModel.isVideo) ShareHelper.shareVideoToWechat(this, it, title) else ShareHelper.shareImageToWechat(this, it, title) } }
        // For videos, Moments only opens WeChat Moments and the path is not passed on.
        binding.tvSharePyq.setOnClickListener { share("朋友圈") { if (viewModel.isVideo) ShareHelper.openWechatMoments(this) else ShareHelper.shareImageToMoments(this, it, title) } }
        binding.tvShareQq.setOnClickListener { share("QQ") { if (viewModel.isVideo) ShareHelper.shareVideoToQQ(this, it, title) else ShareHelper.shareImageToQQ(this, it, title) } }
        binding.tvShareDouyin.setOnClickListener { share("抖音") { if (viewModel.isVideo) ShareHelper.shareVideoToDouyin(this, it, title) else ShareHelper.shareImageToDouyin(this, it, title) } }
        // Kuaishou uses the same call for pictures and videos.
        binding.tvShareKuaishou.setOnClickListener { share("快手") { ShareHelper.shareToKuaishou(this, it, title) } }
        // Weibo uses the generic share sheet, but it is tracked under its own name.
        binding.tvShareWeibo.setOnClickListener { share("微博") { more(it, title) } }
        binding.tvShareMore.setOnClickListener { share("更多") { more(it, title) } }
    }

    private fun more(path: String, title: String) =
        if (viewModel.isVideo) ShareHelper.shareVideoToMore(this, path, title) else ShareHelper.shareImageToMore(this, path, title)

    /**
     * Tracks first, then shares; for example the QQ button logs "分享-QQ" and then calls the action
     * with filePath.
     */
    private fun share(channel: String, action: (String) -> Unit) {
        viewModel.trackClick("分享-$channel")
        action(viewModel.filePath)
    }

    private fun setWallpaper() {
        viewModel.trackClick("设壁纸")
        // VIP users and free templates can set the wallpaper here; everyone else goes to the
        // preview.
        if (UserManager.isVip() || viewModel.isFreeTemplate) {
            WallpaperHelper.setWallpaper(viewModel.filePath, true, this, object : WallpaperSetCallback {
                override fun onResult(setSuccess: Boolean) {
                    // The callback only reports the outcome with a toast.
                    ToastHelper.show(if (setSuccess) "桌面壁纸设置成功" else "桌面壁纸设置失败", this@CompletedActivity)
                }
            })
        } else {
            NiceWallpaperPreviewActivity.start(this, viewModel.filePath)
        }
    }

    override fun releasePlayer() {
        binding.videoView.release()
    }

    /**
     * Releases the player again after super, for cases where releasePlayer was not reached.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.videoView.release()
    }

    /**
     * The internal constructor keeps callers outside the module on the shared launcher instance;
     * start leaves fromCreation and isFreeTemplate false and templateName null.
     */
    class Launcher internal constructor() {
        fun start(activity: Activity, makeInfoJson: String, isVideo: Boolean) =
            CompletedActivity.start(activity, makeInfoJson, isVideo)
    }

    companion object {
        const val EXTRA_MAKE_INFO_JSON = "keyPendingMakeInfoJson"
        const val EXTRA_IS_VIDEO = "isVideo"
        const val EXTRA_FROM_CREATION = "fromCreation"
        const val EXTRA_IS_FREE_TEMPLATE = "isFreeTemplate"
        const val EXTRA_TEMPLATE_NAME = "templateName"

        val launcher = Launcher()

        /** [makeInfoJson]: the finished job (FaceMakingInfo JSON with its made file). */
        fun start(
            context: Context,
            makeInfoJson: String,
            isVideo: Boolean,
            fromCreation: Boolean = false,
            isFreeTemplate: Boolean = false,
            templateName: String? = null
        ) {
            // The extra keys are the constants CompletedVM reads back.
            context.startActivity(Intent(context, CompletedActivity::class.java)
                .putExtra(EXTRA_MAKE_INFO_JSON, makeInfoJson)
                .putExtra(EXTRA_IS_VIDEO, isVideo)
                .putExtra(EXTRA_FROM_CREATION, fromCreation)
                .putExtra(EXTRA_IS_FREE_TEMPLATE, isFreeTemplate)
                .putExtra(EXTRA_TEMPLATE_NAME, templateName))
        }
    }
}
