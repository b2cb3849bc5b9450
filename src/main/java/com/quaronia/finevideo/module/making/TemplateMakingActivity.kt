/*
 * Shows a "making in progress" screen while the view model composes a template video, then hands
 * off to the next screen. On setup it loads a banner ad into flAdContainer and passes the
 * launching intent to the view model. Listeners bind the view model's LiveData to the UI: a sample
 * clip played with a play auth or a static template image, tips that rotate every three seconds,
 * and the ready or failure signals that move on or finish. A back press opens an exit dialog that
 * can cancel making. The Launcher builds the intents, and the tip timer and ad worker are released
 * in onDestroy.
 */
package com.quaronia.finevideo.module.making

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityTemplateMakingBinding
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.ui.widget.dialog.ExitTemplateMakingDialog
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import unnamed.ActionIconLoader
import unnamed.AdWorkerListener
import unnamed.AnalyticsTracker
import unnamed.TextUtils2
import unnamed.ToastUtils
import java.util.concurrent.TimeUnit

/**
 * 制作中
 */
class TemplateMakingActivity :
    BaseVBActivity<ActivityTemplateMakingBinding, TemplateMakingVM>() {

    companion object {
        /**
         * Extra keys written by Launcher; whatever reads the intent must use these same strings.
         */
        const val pendingMakeInfoJsonKey = "keyPendingMakeInfoJson"
        const val faceTemplateKey = "isFaceTemplate"
        const val watermarkRemoveKey = "isWatermarkRemove"
        val launcher = Launcher()
    }

    /**
     * 模板视频播放页面生命周期监听
     */
    private val playerLifecycleObserver by lazy {
        // Registered only after a play response arrives, so pause, resume and release follow the
        // activity lifecycle only once the player has been prepared.
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_PAUSE -> binding.videoView.pause()
                Lifecycle.Event.ON_RESUME -> binding.videoView.start()
                Lifecycle.Event.ON_DESTROY -> binding.videoView.release()
                else -> {}
            }
        }
    }
    /**
     * Built on the first back press and reused afterwards, so repeated presses show the same
     * dialog.
     */
    private var exitDialog: ExitTemplateMakingDialog? = null
    private fun loadBannerAd() {
        val loadParams = AdWorkerParams()
        loadParams.setBannerContainer(binding.flAdContainer)
        // Assigned before the load call below, because onAdLoaded reaches the worker through this
        // field.
        adWorker = AdWorker(
            this,
            SceneAdRequest("20005"),
            loadParams,
            object : AdWorkerListener {

                // Reports the failure and hides the container, so the banner area leaves no blank
                // space.
                override fun onAdFailed(errorMsg: String?) {
                    viewModel.reportAdError("广告请求失败", errorMsg)
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdShowFailed(error: ErrorInfo?) {
                    viewModel.reportAdError(
                        "广告展示失败",
                        "code = ${error?.code}, msg = ${error?.message}"
                    )
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.GONE
                }

                // Clears any earlier banner views and makes the container visible before the
                // worker is given the activity.
                override fun onAdLoaded() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.VISIBLE
                    adWorker?.O(this@TemplateMakingActivity)
                }
            }
        )

        adWorker?.q()
        adWorker?.trackMGet()

    }

    override fun onBackPressedSupport() {
        // The dialog's callback cancels making through the view model; the dialog only calls it,
        // it is not called here.
        if (exitDialog == null) {
            exitDialog =
                ExitTemplateMakingDialog(this, viewModel.faceTemplate) {
                    viewModel.cancelMaking()
                }
        }
        exitDialog?.showPopupWindow()
        // The back-press event is tracked only when current track info exists; otherwise nothing
        // is reported.
        AnalyticsTracker.currentTrackInfo()?.let {
            AnalyticsTracker.trackEvent("素材制作中界面点击返回", it, null)
        }
    }

    private var timerDisposable: Disposable? = null
    override fun initData() {
        loadBannerAd()
        viewModel.parseIntent(intent)
        // 埋点上报
        AnalyticsTracker.currentTrackInfo()?.let {
            AnalyticsTracker.trackEvent("素材制作中界面", it)
        }
    }

    override fun initListeners() {
        // First tick after 3 seconds, then every 3 seconds; ticks are moved to the main thread
        // because they write to a view.
        timerDisposable = Observable
            .interval(3, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.apply {
                    // Wraps around the list: with 3 tips, an index of 0 becomes 1, then 2, then
                    // back to 0.
                    if(tipIndex < tips.size -1){
                        tipIndex ++
                    }else{
                        tipIndex = 0
                    }
                    binding.tvMakingTips2.text = tips[tipIndex]
                }
            }
        binding.ivBack.setOnClickListener {
            onBackPressedSupport()
        }
        // The player becomes visible and starts with auto-play as soon as the play auth is
        // prepared.
        viewModel.playResponse.observe(this) {
            binding.videoView.visibility = View.VISIBLE
            lifecycle.addObserver(playerLifecycleObserver)
            val playAuthBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
            // Requires makingInfo and its videoId to be set before playResponse emits; otherwise
            // the non-null assertion throws.
            playAuthBuilder.setVid(viewModel.makingInfo?.videoId!!)
            playAuthBuilder.setPlayAuth(it.playAuth)
            binding.videoView.setAutoPlay(true)
            binding.videoView.prepareWithAuth(playAuthBuilder.build())
        }
        viewModel.templateUrl.observe(this) {
            binding.ivTemplate.visibility = View.VISIBLE
            ActionIconLoader.load(
                this,
                0,
                it,
                it,
                binding.ivTemplate
            )
        }
        // Any failure message is shown with the application context and then ends this screen.
        viewModel.failToast.observe(this) {
            ToastUtils.show(
                it,
                AppContext.context
            )
            finish()
        }
        // Both branches finish this screen; an empty outputPath is reported as a preview failure
        // instead of opening the preview.
        viewModel.previewReady.observe(this,) {
            //预览合成完成， 跳转预览视频播放页面
            val outputPath = viewModel.outputPath
            if (TextUtils2.isNotEmpty(outputPath)) {
                viewModel.reportEvent("AI特效视频预览成功")
                TemplatePreviewActivity.start(this, outputPath, viewModel.faceTemplate)
                finish()
            } else {
                val errorMsg = "模板信息解析失败, 请返回重试~"
                viewModel.reportFailure("AI特效视频预览失败", errorMsg)
                ToastUtils.show(errorMsg, AppContext.context)
                finish()
            }
        }
        // Same pattern as the preview branch, but a non-empty outputPath opens the completed
        // screen.
        viewModel.removeWatermarkReady.observe(this) {
            //去除水印合成完成， 跳转结果页面
            val outputPath = viewModel.outputPath
            if (TextUtils2.isNotEmpty(outputPath)) {
                viewModel.reportEvent("AI特效视频去水印成功")
                CompletedActivity.launcher.start(this, outputPath, viewModel.faceTemplate)
                finish()
            } else {
                val errorMsg = "模板信息解析失败, 请返回重试~"
                viewModel.reportFailure("AI特效视频去水印失败", errorMsg)
                ToastUtils.show(errorMsg, AppContext.context)
                finish()
            }
        }
    }

    override fun initImmersionBar() {
        // White status-bar text over a transparent bar, since dark font is switched off.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    private var adWorker: AdWorker? = null
    /**
     * Disposing the timer stops tip updates from writing to views after the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        adWorker?.FW7q3()
        timerDisposable?.dispose()
    }

    class Launcher internal constructor() {

        /**
         * Always sets the watermark-remove flag to true and starts with request code 1030, so the
         * caller's onActivityResult receives the result.
         */
        fun startForResult(
            activity: Activity,
            pendingMakeInfoJson: String,
            isFaceTemplate: Boolean,
        ) {
            val intent = Intent()
                .putExtra(pendingMakeInfoJsonKey, pendingMakeInfoJson)
                .putExtra(faceTemplateKey, isFaceTemplate)
                .putExtra(watermarkRemoveKey, true)
                .setClass(activity, TemplateMakingActivity::class.java)
            activity.startActivityForResult(intent, 1030)
        }

        /**
         * Sets no watermark-remove extra, so whatever reads the intent falls back to its own
         * default for that flag.
         */
        fun start(
            context: Context,
            pendingMakeInfoJson: String,
            isFaceTemplate: Boolean
        ) {
            val intent = Intent()
                .putExtra(pendingMakeInfoJsonKey, pendingMakeInfoJson)
                .putExtra(faceTemplateKey, isFaceTemplate)
                .setClass(context, TemplateMakingActivity::class.java)
            context.startActivity(intent)
        }
    }
}
