/*
 * Shows a finished template result, either a video or an image, and gates saving, sharing and
 * setting a wallpaper behind VIP status, an unlock, or one of the lock types the view model
 * reports. The view model sends the preview URL, finish messages, export results and free-VIP
 * triggers through LiveData observed in initListener. The activity reacts by binding media,
 * running the chosen export, or starting a countdown offer. A locked action is parked in
 * pendingAction and runs through unlockPreview once a rewarded ad or a trial unlock succeeds. On
 * the second counted page view, two draw ad workers are loaded and a draw dialog is shown, and
 * floating tips cover the screen while any ad is playing.
 */
package com.quaronia.finevideo.module.preview

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutManager
import android.graphics.PixelFormat
import android.os.Build
import android.os.CountDownTimer
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityTemplatePreviewBinding
import com.quaronia.finevideo.module.adfocuseduser.AdFocusedUserDrawVipDialog
import com.quaronia.finevideo.module.adfocuseduser.AdFocusedUserDrawVipMultiRewardDialog
import com.quaronia.finevideo.module.adfocuseduser.AdFocusedUserDrawVipRewardDialog
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.preview.vm.TemplatePreviewVM
import com.quaronia.finevideo.module.user.adfocused.AdFocusedUserDrawReward
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.FreeVipDialog
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewShareDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.telmeno.core.base.services.function.FunctionInnerBuy
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdFocusedUserManager
import unnamed.AdStateHolder
import unnamed.AppEventBus
import unnamed.AppLogger
import unnamed.CenterTipHelper
import unnamed.DensityUtils
import unnamed.EventMessage
import unnamed.FloatWindowManager
import unnamed.ImageLoader
import unnamed.InnerBuyServiceProvider
import unnamed.LogPrinter
import unnamed.ShareHelper
import unnamed.SimpleAdListener
import unnamed.SpUtils
import unnamed.ToastHelper
import unnamed.TrackHelper
import unnamed.UserManager
import unnamed.VipDialogDismissResult
import unnamed.WallpaperHelper
import unnamed.WallpaperSetCallback
import kotlin.math.max

/**
 * The activity is its own click listener for the buttons and the red-package entry, the share
 * dialog's channel listener and the cancel dialog's choice listener, so all of these callbacks act
 * on the fields below.
 */
class TemplatePreviewActivity :
    BaseVBActivity<ActivityTemplatePreviewBinding, TemplatePreviewVM>(),
    View.OnClickListener,
    TemplatePreviewShareDialog.OnShareListener,
    BuyVipCancelDialog.OnChoiceListener {

    companion object {
        const val EXTRA_PENDING_MAKE_INFO_JSON = "keyPendingMakeInfoJson"

        const val EXTRA_IS_FACE_TEMPLATE = "isFaceTemplate"
        private const val TAG = "TemplatePreviewActivity"

        /**
         * Builds an explicit intent carrying the JSON and the face flag under the two keys above.
         * initData later passes this same intent to viewModel.parseIntent.
         */
        fun start(context: Context, pendingMakeInfoJson: String, isFaceTemplate: Boolean) {
            val intent = Intent()
            intent.putExtra(EXTRA_PENDING_MAKE_INFO_JSON, pendingMakeInfoJson)
            intent.putExtra(EXTRA_IS_FACE_TEMPLATE, isFaceTemplate)
            intent.setClass(context, TemplatePreviewActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Kept only so the multi-reward dialog stays referenced. Nothing in this class dismisses it,
     * unlike the other two draw dialogs.
     */
    private var multiRewardDialog: AdFocusedUserDrawVipMultiRewardDialog? = null
    /**
     * Created once by loadMultiRewardAd, which returns early when it is non-null. After each
     * close, the same worker is told to q() again instead of being replaced.
     */
    private var multiRewardAdWorker: AdWorker? = null
    /**
     * Set by onShareChannelSelected to true for every channel except 2008. When it is true and the
     * saved file exists, onResume opens the completed page.
     */
    private var pendingCompleted = false
    /**
     * Stays null until loadMultiRewardAd runs. Until then, checkDrawAdAndShow(true) finds no state
     * and falls into its waiting branch.
     */
    private var multiRewardAdState: AdStateHolder? = null
    /**
     * Same lifecycle as multiRewardAdWorker, but for the single draw. It is created once and
     * reused after every close.
     */
    private var drawRewardAdWorker: AdWorker? = null
    /**
     * Replaced on each draw result. onDrawVipAdClosed dismisses the old one and clears it before
     * showing the next.
     */
    private var drawVipRewardDialog: AdFocusedUserDrawVipRewardDialog? = null
    private var drawRewardAdState: AdStateHolder? = null
    /**
     * Holds the save or share step while the user unlocks. Each click overwrites it, and
     * unlockPreview runs whatever is stored at that moment.
     */
    private var pendingAction: Runnable? = null
    /**
     * Replaced by a fresh worker every time loadPreviewAd runs, including reloads. Listeners on an
     * older worker still write to the same previewAdState.
     */
    private var previewAdWorker: AdWorker? = null
    /**
     * Only the most recent countdown is kept here. onPurchaseSuccess and onDestroy cancel it.
     */
    private var countDownTimer: CountDownTimer? = null
    /**
     * Cleared when the user declines the draw dialog. It is dismissed in onDrawVipAdClosed once a
     * reward comes back.
     */
    private var drawVipDialog: AdFocusedUserDrawVipDialog? = null
    // 是否等待广告加载完毕
    private var awaitingAdLoad = false
    // 0元购取消弹窗
    private val buyVipCancelDialog by lazy {
        // Created on first use with this activity as both context and choice listener, so the
        // user's choice returns to onChoice. Choosing to continue there places the order again.
        BuyVipCancelDialog(
            this,
            this,
            "老客0元购"
        )
    }

    // 播放页广告状态
    private var previewAdState = AdStateHolder()

    // 播放页生命周期监听者
    private val playerLifecycleObserver by lazy {
        // Lazily created, so the same observer instance is used every time bindPreviewMedia sees a
        // video. It starts, pauses and releases the player as the activity resumes, pauses and is
        // destroyed.
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> {
                    binding.cvvVideo.release()
                }

                Lifecycle.Event.ON_RESUME -> {
                    binding.cvvVideo.startPlayback()
                }

                Lifecycle.Event.ON_PAUSE -> {
                    binding.cvvVideo.pausePlayback()
                }

                else -> {}
            }
        }
    }

    /**
     * Orders one unit of the view model's commodity. The success callback goes to
     * onPurchaseSuccess. The failure callback offers the cancel dialog with the price, tracks the
     * failure and logs the server message.
     */
    private fun purchaseVip() {
        val orderConfig = FunctionInnerBuy.OrderConfig()
        orderConfig.setCommodityID(viewModel.commodityId())
        orderConfig.setCommodityNum(1)
        InnerBuyServiceProvider.getInstance()
            .orderWithCommodity(this, 2, orderConfig, {
                onPurchaseSuccess()
            }) { orderResp ->
                if (!isDestroyed && !isFinishing) {
                    buyVipCancelDialog.showWithPrice(viewModel.commodityPrice())
                }
                viewModel.trackOrderResult(false, orderResp.message)
                LogPrinter.log(
                    Log.ERROR,
                    "VipActivity",
                    "下单失败, msg :${orderResp.message}",
                    null
                )
            }
        // Called right after the order request is issued, independent of which callback later
        // fires.
        viewModel.onOrderStarted()
    }

    /**
     * Runs when the preview ad closes. The unlock counts only when the holder reports a reward and
     * no skip; otherwise the user is told the ad was not finished and a reload begins. For
     * example, a skipped video sets isSkipped, so it falls to the else branch even though it was
     * rewarded.
     */
    private fun tryShowPreviewAd() {
        if (previewAdState.isRewarded() && !previewAdState.isSkipped()) {
            viewModel.markUnlockSuccess()
            unlockPreview()
        } else {
            // The toast is posted to the root view's queue, so it shows after the current callback
            // finishes.
            binding.root.post {
                ToastUtils.showShort(getString(R.string.ad_has_not_watch_finished_cannot_use))
            }
            reloadAd()
        }
    }

    /**
     * Marks the preview unlocked in the view model, then runs the parked action. That action is
     * set by the save or share click that led to the unlock.
     */
    private fun unlockPreview() {
        viewModel.setUnlocked(true)
        pendingAction?.run()
    }

    /**
     * Counts views of this page in SpUtils, with -1 as the "never again" marker. The trace goes
     * like this: the first view stores 1 and returns, and the second stores 2 and goes on. If
     * canShowDrawVipDialog is false at that point, the value stays at 2, the next view stores 3,
     * and it can never equal 2 again.
     */
    private fun onPreviewPageShown() {
        // 素材预览成功页展示次数
        var previewTemplatePageShowTimes = SpUtils.getInt("previewTemplatePageShowTimes", 0)
        if (previewTemplatePageShowTimes == -1) {
            AppLogger.e(
                "NiceAdFocusedUserManager",
                "已过第二次素材预览成功页展示次数"
            )
            return
        }
        previewTemplatePageShowTimes += 1
        SpUtils.putInt("previewTemplatePageShowTimes", previewTemplatePageShowTimes)
        AppLogger.d(
            "NiceAdFocusedUserManager",
            "素材预览成功页展示次数 = ${previewTemplatePageShowTimes}"
        )
        if (previewTemplatePageShowTimes != 2) {
            return
        }
        if (!viewModel.canShowDrawVipDialog()) {
            AppLogger.e(
                "NiceAdFocusedUserManager",
                "优先展示0元购弹窗, 不展示抽奖弹窗"
            )
            return
        }
        // The -1 marker is written before the user checks below, so a non-ad-focused user, a VIP
        // or a user with no draws left also never reaches this point again.
        SpUtils.putInt("previewTemplatePageShowTimes", -1)
        if (!AdFocusedUserManager.isAdFocusedUser()) {
            AppLogger.e(
                "NiceAdFocusedUserManager",
                "非强广告逻辑用户, 不展示领会员弹窗"
            )
            return
        }
        if (UserManager.isVip()) {
            AppLogger.e(
                "NiceAdFocusedUserManager",
                "VIP用户不展示领会员弹窗"
            )
            return
        }
        if (!AdFocusedUserManager.canDraw) {
            AppLogger.e(
                "NiceAdFocusedUserManager",
                "已用完抽奖次数, 不展示领会员弹窗"
            )
            return
        }
        // Both draw ad workers start loading before the dialog appears, so an ad may already be
        // LOADED when the user taps to draw.
        loadDrawRewardAd()
        loadMultiRewardAd()
        showDrawVipDialog()
    }

    /**
     * Video URLs go to the player, with sound on and autoplay, and hide the cover. Anything else
     * loads into the cover image and hides the player. The lifecycle observer is attached only for
     * video.
     */
    private fun bindPreviewMedia(url: String) {
        if (viewModel.isVideo()) {
            lifecycle.addObserver(playerLifecycleObserver)
            binding.cvvVideo.muteMode = false
            binding.cvvVideo.prepareUrl(url)
            binding.cvvVideo.setAutoPlay(true)
            binding.ivCover.visibility = View.GONE
            binding.cvvVideo.visibility = View.VISIBLE
        } else {
            ImageLoader
                .loadImage(this, url, binding.ivCover)
            binding.ivCover.visibility = View.VISIBLE
            binding.cvvVideo.visibility = View.GONE
        }
    }

    /**
     * Uses the application context for the toast so it can outlive this finishing activity.
     */
    private fun toastAndFinish(msg: String) {
        ToastHelper.show(msg, AppContext.getInstance())
        finish()
    }

    /**
     * Ignores null and false results. On success, the export type decides the next step. Saving to
     * the gallery opens the completed page, sharing opens the channel picker, and setting a
     * wallpaper reports through onWallpaperSetResult.
     */
    private fun onExportTypeResult(success: Boolean?) {
        if (success != true) return
        when (viewModel.exportType()) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                ToastHelper.show(
                    "保存成功",
                    AppContext.getInstance()
                )
                openCompletedPage()
            }
            FaceMakingExportType.SHARE -> {
                TemplatePreviewShareDialog(this, this).showPopup()
            }
            FaceMakingExportType.SET_WALLPAPER -> {
                WallpaperHelper.setWallpaper(
                    viewModel.sourcePath(),
                    true,
                    this,
                    object : WallpaperSetCallback {
                        override fun onResult(setSuccess: Boolean) {
                            onWallpaperSetResult(setSuccess)
                        }
                    })
            }
            // This type is handled as an already successful wallpaper set, with no call to
            // WallpaperHelper.
            FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW -> {
                onWallpaperSetResult(true)
            }
            else -> {}
        }
    }

    /**
     * The type argument is not read. The dialog and a new five-minute window, 5 × 60 × 1000 =
     * 300000 ms, are started at most once per calendar day, based on the last-shown time. The
     * countdown below runs on every trigger from the stored window.
     */
    private fun onFreeVipTrigger(type: String) {
        val sp = SpUtils
        if (!DateTimeUtils.isToday(
                sp.getLong(
                    "freeVipDialogLastShownTime"
                )
            )
        ) {
            viewModel.setFreeVipPending(false)
            val currentTime = System.currentTimeMillis()
            sp.putLong("freeVipCountDownStartTime", currentTime)
            sp.putLong(
                "freeVipCountDownEndTime",
                currentTime + 5 * 60 * 1000
            )
            val freeVipDialog = FreeVipDialog(
                this,
                "合成素材触发",
                object : FreeVipDialog.ClaimListener {
                    override fun onClaim() {
                        purchaseVip()
                    }
                },
                true
            )
            freeVipDialog.showPopup()
            sp.putLong(
                "freeVipDialogLastShownTime",
                System.currentTimeMillis()
            )
        }
        // The remaining time is the stored end minus the later of the stored start and now. For
        // example, with an end at T+300000, a revisit at T+240000 gives 60000 ms. A value of 2000
        // ms or less, including a past end time, starts no timer and leaves the red-package views
        // as they were.
        val currentTime = System.currentTimeMillis()
        val countDownStartTime = max(
            sp.getLong("freeVipCountDownStartTime"),
            currentTime
        )
        val countDownEndTime = sp
            .getLong("freeVipCountDownEndTime")
        val countDownRemainTime = countDownEndTime - countDownStartTime
        if (countDownStartTime > 0 && countDownRemainTime > 2000) {
            countDownTimer = object : CountDownTimer(
                countDownRemainTime,
                1000
            ) {
                // Each tick shows the whole seconds left and pushes the stored start to the later
                // of its value and now, plus 1000. This keeps the saved window moving with the
                // displayed countdown.
                override fun onTick(timeRemain: Long) {
                    val countDownText =
                        DateTimeUtils.formatCountdown(
                            timeRemain / 1000
                        )
                    binding
                        .tvCountdown.text =
                        countDownText
                    val nextCountDownStartTime =
                        max(
                            sp
                                .getLong("freeVipCountDownStartTime"),
                            System.currentTimeMillis()
                        )
                    sp.putLong(
                        "freeVipCountDownStartTime",
                        nextCountDownStartTime + 1000
                    )
                }

                // When the countdown reaches zero, the red-package animation and the countdown
                // label are hidden.
                override fun onFinish() {
                    binding
                        .lavRedpackage.cancelAnimation()
                    binding
                        .lavRedpackage.visibility =
                        View.GONE
                    binding.tvCountdown.visibility =
                        View.GONE
                }
            }
            countDownTimer?.start()
            binding.lavRedpackage.playAnimation()
            binding.lavRedpackage.visibility =
                View.VISIBLE
            binding.tvCountdown.visibility =
                View.VISIBLE
        }
    }

    /**
     * Each call tracks a request, builds a new worker for this page's ad scene, and moves the
     * shared holder through PREPARING, INITIALIZED and LOADING around q(). Listener callbacks then
     * move it to LOADED, LOAD_FAILED, SHOWED, SHOW_FAILED, VIDEO_FINISHED or CLOSED, which
     * onFreeTrialClick reads.
     */
    private fun loadPreviewAd() {
        reportAdError("广告发起请求")
        previewAdState.updateState(AdState.PREPARING)
        previewAdWorker = AdWorker(
            this,
            SceneAdRequest("1"),
            AdWorkerParams(),
            object : SimpleAdListener() {
                // Closing removes both floating tips and then judges the reward through
                // tryShowPreviewAd.
                override fun onAdClosed() {
                    AppLogger.d(viewModel.adLogTag(), "onAdClosed")
                    previewAdState.updateState(AdState.CLOSED)
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    tryShowPreviewAd()
                }

                override fun onAdFailed(msg: String?) {
                    reportAdError("广告请求失败", msg)
                    AppLogger.d(viewModel.adLogTag(), "onAdFailed, msg = $msg")
                    previewAdState.updateState(AdState.LOAD_FAILED)
                }

                override fun onAdLoaded() {
                    AppLogger.d(viewModel.adLogTag(), "onAdLoaded")
                    previewAdState.updateState(AdState.LOADED)
                }

                // This overload without arguments is the one that sets SHOW_FAILED. The ErrorInfo
                // overload below only tracks the error and removes the tips.
                override fun onAdShowFailed() {
                    AppLogger.d(viewModel.adLogTag(), "onAdShowFailed")
                    ToastUtils.showShort("广告展示失败, 请稍后重试")
                    previewAdState.updateState(AdState.SHOW_FAILED)
                }

                // Passing false adds the side tip and a center tip while the ad is on screen. The
                // center tip removes itself after 2.5 s.
                override fun onAdShowed() {
                    AppLogger.d(viewModel.adLogTag(), "onAdShowed")
                    previewAdState.updateState(AdState.SHOWED)
                    showAdSideTip(false)
                    showAdCenterTip(false)
                }

                override fun onRewardFinish() {
                    AppLogger.d(viewModel.adLogTag(), "onRewardFinish")
                    previewAdState.updateState(AdState.VIDEO_FINISHED)
                    showAdSideTip(true)
                    showAdCenterTip(true)
                }

                // Only sets the skip flag. tryShowPreviewAd checks it on close to refuse the
                // unlock.
                override fun onSkippedVideo() {
                    previewAdState.setSkipped(true)
                    AppLogger.d(viewModel.adLogTag(), "onSkippedVideo")
                }

                override fun onVideoFinish() {
                    AppLogger.d(viewModel.adLogTag(), "onVideoFinish")
                    previewAdState.updateState(AdState.VIDEO_FINISHED)
                    showAdSideTip(true)
                    showAdCenterTip(true)
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    reportAdError(
                        "广告展示失败",
                        "code = ${errorInfo?.code}, msg = ${errorInfo?.message}"
                    )
                    showAdSideTip(true)
                    showAdCenterTip(true)
                }
            }
        )
        previewAdState.updateState(AdState.INITIALIZED)
        previewAdWorker?.q()
        previewAdState.updateState(AdState.LOADING)
    }

    /**
     * A successful set is tracked and leads to the completed page. A failure only shows a
     * cancellation toast and keeps the user here.
     */
    private fun onWallpaperSetResult(isSetSuccess: Boolean) {
        if (isSetSuccess) {
            ToastHelper.show(
                "桌面壁纸设置成功",
                AppContext.getInstance()
            )
            TrackHelper.trackWallpaperSet(viewModel.trackPageName())
            openCompletedPage()
        } else {
            ToastHelper.show(
                "桌面壁纸设置取消",
                AppContext.getInstance()
            )
        }
    }

    /**
     * Idempotent because of the null check, so onPreviewPageShown can call it without creating a
     * second worker. The state holder is built only after the worker and is then set to LOADING
     * after q().
     */
    private fun loadDrawRewardAd() {
        if (null != drawRewardAdWorker) {
            return
        }
        drawRewardAdWorker = AdWorker(
            this,
            SceneAdRequest("10002"),
            AdWorkerParams(),
            object : SimpleAdListener() {
                // A close removes the tips, asks for a single draw result, and then calls q()
                // again on the same worker. This way a later "one more time" tap can find it
                // ready.
                override fun onAdClosed() {
                    showDrawVipSideTip(true)
                    showDrawVipCenterTip(true)
                    onDrawVipAdClosed(false)
                    drawRewardAdState?.updateState(AdState.LOADING)
                    drawRewardAdWorker?.q()
                    AppLogger.d(
                        "TemplatePreviewActivity",
                        "关闭抽奖广告, 预加载下一个抽奖广告"
                    )
                }

                override fun onAdFailed(msg: String?) {
                    drawRewardAdState?.updateState(AdState.LOAD_FAILED)
                    AppLogger.e(
                        "TemplatePreviewActivity",
                        "抽奖广告加载失败"
                    )
                }

                override fun onAdLoaded() {
                    drawRewardAdState?.updateState(AdState.LOADED)
                    // Consumes a tap made while no ad was ready, as set in checkDrawAdAndShow. The
                    // flag is shared with the multi-reward worker, so whichever worker loads first
                    // clears it and calls O().
                    if (awaitingAdLoad) {
                        awaitingAdLoad = false
                        drawRewardAdWorker?.O(this@TemplatePreviewActivity)
                    }
                    AppLogger.d(
                        "TemplatePreviewActivity",
                        "抽奖广告加载完成"
                    )
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    drawRewardAdState?.updateState(AdState.SHOW_FAILED)
                    AppLogger.e(
                        "TemplatePreviewActivity",
                        "抽奖广告展示失败"
                    )
                    showDrawVipCenterTip(true)
                    showDrawVipSideTip(true)
                }

                override fun onAdShowed() {
                    super.onAdShowed()
                    showDrawVipCenterTip(false)
                    showDrawVipSideTip(false)
                }

                override fun onRewardFinish() {
                    super.onRewardFinish()
                    showDrawVipCenterTip(true)
                    showDrawVipSideTip(true)
                }

                override fun onVideoFinish() {
                    showDrawVipCenterTip(true)
                    showDrawVipSideTip(true)
                }
            }
        )
        val adState = AdStateHolder()
        adState.updateState(AdState.INITIALIZED)
        drawRewardAdState = adState
        drawRewardAdWorker?.q()
        drawRewardAdState?.updateState(AdState.LOADING)
        AppLogger.d(
            "TemplatePreviewActivity",
            "加载抽奖广告"
        )
    }

    /**
     * Mirrors loadDrawRewardAd for the doubled draw, with its own scene, state holder and worker.
     * A close asks for a multi-reward result instead of a single one.
     */
    private fun loadMultiRewardAd() {
        if (null != multiRewardAdWorker) {
            return
        }
        multiRewardAdWorker = AdWorker(
            this,
            SceneAdRequest("10003"),
            AdWorkerParams(),
            object : SimpleAdListener() {
                override fun onAdClosed() {
                    showDrawVipCenterTip(true)
                    showDrawVipSideTip(true)
                    onDrawVipAdClosed(true)
                    multiRewardAdState?.updateState(AdState.LOADING)
                    multiRewardAdWorker?.q()
                    AppLogger.d(
                        "TemplatePreviewActivity",
                        "关闭翻倍的抽奖广告, 预加载下一个翻倍的抽奖广告"
                    )
                }

                override fun onAdFailed(msg: String?) {
                    multiRewardAdState?.updateState(AdState.LOAD_FAILED)
                    AppLogger.e(
                        "TemplatePreviewActivity",
                        "翻倍的抽奖广告加载失败"
                    )
                }

                override fun onAdLoaded() {
                    multiRewardAdState?.updateState(AdState.LOADED)
                    if (awaitingAdLoad) {
                        awaitingAdLoad = false
                        multiRewardAdWorker
                            ?.O(this@TemplatePreviewActivity)
                    }
                    AppLogger.d(
                        "TemplatePreviewActivity",
                        "翻倍的抽奖广告加载完成"
                    )
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    multiRewardAdState?.updateState(AdState.SHOW_FAILED)
                    AppLogger.e(
                        "TemplatePreviewActivity",
                        "翻倍的抽奖广告展示失败"
                    )
                    showDrawVipCenterTip(true)
                    showDrawVipSideTip(true)
                }

                // Unlike the single draw, only the side tip is shown while this ad plays.
                override fun onAdShowed() {
                    super.onAdShowed()
                    showDrawVipSideTip(false)
                }

                override fun onRewardFinish() {
                    showDrawVipCenterTip(true)
                    showDrawVipSideTip(true)
                }

                override fun onVideoFinish() {
                    showDrawVipCenterTip(true)
                    showDrawVipSideTip(true)
                }
            }
        )
        val adState = AdStateHolder()
        adState.updateState(AdState.INITIALIZED)
        multiRewardAdState = adState
        multiRewardAdWorker?.q()
        multiRewardAdState?.updateState(AdState.LOADING)
        AppLogger.d(
            "TemplatePreviewActivity",
            "加载翻倍的抽奖广告"
        )
    }

    /**
     * Calls FW7q3() on the current worker. A new worker is built through loadPreviewAd only when
     * COW() returns true; otherwise the existing worker and state are kept.
     */
    private fun reloadAd() {
        AppLogger.d(viewModel.adLogTag(), "reloadAd")
        previewAdWorker?.FW7q3()
        if (previewAdWorker?.COW() == true) {
            loadPreviewAd()
            AppLogger.d(
                viewModel.adLogTag(),
                "reloadAd -> loadtAd"
            )
        }
    }

    /**
     * Each channel code has its own branch, with video and image variants where the helper offers
     * both. Every branch except 2008 tracks the share, and unknown codes do nothing.
     */
    private fun shareToPlatform(channel: Int, filePath: String) {
        when (channel) {
            // 微信
            2001 -> {
                val shareVideoTitle = getString(R.string.text_share_video)
                if (viewModel.isVideo()) {
                    ShareHelper.shareVideoToWechat(
                        this,
                        filePath,
                        shareVideoTitle
                    )
                } else {
                    ShareHelper.shareImageToWechat(
                        this,
                        filePath,
                        shareVideoTitle
                    )
                }
                viewModel.trackShare("微信")
            }

            // 朋友圈
            2002 -> {
                // For video, this branch only opens the target app and never passes filePath.
                if (viewModel.isVideo()) {
                    ShareHelper.openWechatMoments(this)
                } else {
                    val shareVideoTitle = getString(R.string.text_share_video)
                    ShareHelper.shareImageToMoments(
                        this,
                        filePath,
                        shareVideoTitle
                    )
                }
                viewModel.trackShare("朋友圈")
            }

            // 抖音
            2003 -> {
                val shareVideoTitle = getString(R.string.text_share_video)
                if (viewModel.isVideo()) {
                    ShareHelper.shareVideoToDouyin(
                        this,
                        filePath,
                        shareVideoTitle
                    )
                } else {
                    ShareHelper.shareImageToDouyin(
                        this,
                        filePath,
                        shareVideoTitle
                    )
                }
                viewModel.trackShare("抖音")
            }

            // 快手
            2004 -> {
                val shareVideoTitle = getString(R.string.text_share_video)
                ShareHelper.shareToKuaishou(
                    this,
                    filePath,
                    shareVideoTitle
                )
                viewModel.trackShare("快手")
            }

            // QQ
            2005 -> {
                val shareVideoTitle = getString(R.string.text_share_video)
                if (viewModel.isVideo()) {
                    ShareHelper.shareVideoToQQ(
                        this,
                        filePath,
                        shareVideoTitle
                    )
                } else {
                    ShareHelper.shareImageToQQ(
                        this,
                        filePath,
                        shareVideoTitle
                    )
                }
                viewModel.trackShare("QQ")
            }

            // 更多
            2008 -> {
                if (viewModel.isVideo()) {
                    val shareVideoTitle = getString(R.string.text_share_video)
                    ShareHelper.shareVideoToMore(
                        this,
                        filePath,
                        shareVideoTitle
                    )
                } else {
                    val shareVideoTitle = getString(R.string.text_share_video)
                    ShareHelper.shareImageToMore(
                        this,
                        filePath,
                        shareVideoTitle
                    )
                }
            }
        }
    }

    /**
     * Decides from the preview ad state. LOADED calls O() to play the ad. A failed load or show
     * reloads the ad. Any other state only shows a wait toast, and it also calls loadPreviewAd
     * when COW() is true. The unlock itself happens later, in onAdClosed.
     */
    private fun onFreeTrialClick() {
        previewAdWorker?.trackMGet()
        if (previewAdState.currentState() == AdState.LOADED) {
            previewAdWorker?.O(this)
            AppLogger.d(
                viewModel.adLogTag(),
                "点击免费试用播放广告, 广告加载完毕 播放视频"
            )
        } else if (previewAdState.currentState() == AdState.LOAD_FAILED ||
            previewAdState.currentState() == AdState.SHOW_FAILED
        ) {
            ToastUtils.showShort(
                getString(R.string.ad_load_failed_reloading_plz_wait)
            )
            AppLogger.e(
                viewModel.adLogTag(),
                "广告播放失败, adState = ${previewAdState.currentState()}, 重新加载广告"
            )
            reloadAd()
        } else {
            if (previewAdWorker?.COW() == true) {
                ToastUtils.showShort(getString(R.string.loading_plz_wait))
                loadPreviewAd()
            } else {
                ToastUtils.showShort(getString(R.string.loading_plz_wait))
                AppLogger.d(
                    viewModel.adLogTag(),
                    "点击免费试用.广告尚未加载完成, 当前状态 adState = ${previewAdState.currentState()}"
                )
            }
        }
    }

    /**
     * Marks the purchase in the view model and tears down the free-VIP offer, meaning its
     * animation, label and timer. It then shows the success dialog.
     */
    private fun onPurchaseSuccess() {
        viewModel.onVipPurchased(true)
        binding.lavRedpackage.cancelAnimation()
        binding.lavRedpackage.visibility = View.GONE
        binding.tvCountdown.visibility = View.GONE
        countDownTimer?.cancel()
        countDownTimer = null
        // ShortcutManager exists from API 25 (N_MR1) onward, so dynamic shortcuts are removed only
        // on those versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            val shortcutManager =
                AppContext.getInstance()
                    .getSystemService(Context.SHORTCUT_SERVICE) as
                        ShortcutManager
            shortcutManager.removeAllDynamicShortcuts()
        }
        BuyVipSuccessDialog(
            this,
            false,
            object : BuyVipSuccessDialog.OnConfirmListener {
                // On confirm, the user is sent to login when UserManager says a login is needed.
                // Event 10002 is posted either way.
                override fun onConfirm() {
                    if (UserManager.shouldLogin(true)) {
                        LoginActivity.start(this@TemplatePreviewActivity)
                    }
                    AppEventBus.getDefault()
                        .post(
                            EventMessage(
                                10002
                            )
                        )
                }
            }
        ).showPopup()
    }

    /**
     * Picks the single or the doubled worker and its state. LOADED calls O() at once. A failed
     * state shows a toast and calls q() again. Every other state, including a null holder, sets
     * awaitingAdLoad so that the next onAdLoaded calls O().
     */
    private fun checkDrawAdAndShow(multiTimes: Boolean) {
        val adStateManager = if (multiTimes) multiRewardAdState else drawRewardAdState
        val adWorker = if (multiTimes) multiRewardAdWorker else drawRewardAdWorker
        when (adStateManager?.currentState()) {
            AdState.LOADED -> {
                adWorker?.O(this)
            }
            AdState.LOAD_FAILED,
            AdState.SHOW_FAILED -> {
                ToastHelper.show(
                    "广告加载失败, 请稍后重试~",
                    this
                )
                adWorker?.q()
            }
            else -> {
                awaitingAdLoad = true
                ToastHelper.show(
                    "广告加载中, 请稍后~",
                    this
                )
            }
        }
    }

    /**
     * A false from the dialog clears the waiting flag and the reference so that a later load does
     * not pop an ad. A true result tries the single-draw ad.
     */
    private fun showDrawVipDialog() {
        drawVipDialog = AdFocusedUserDrawVipDialog(this, {
            if (!it) {
                awaitingAdLoad = false
                drawVipDialog = null
                return@AdFocusedUserDrawVipDialog
            }
            checkDrawAdAndShow(false)
        }, "预览素材触发")
        drawVipDialog?.showPopup()
    }

    /**
     * The dialog is given an empty callback, so nothing here reacts to its buttons.
     */
    private fun showDrawVipMultiRewardDialog(multiReward: AdFocusedUserDrawReward) {
        multiRewardDialog = AdFocusedUserDrawVipMultiRewardDialog(
            this,
            multiReward,
            {
            }, "预览素材触发"
        )
        multiRewardDialog?.showPopup()
    }

    /**
     * The doubled button uses the multi-reward worker and "one more time" uses the single one.
     * Closing clears awaitingAdLoad so a late load does not start an ad.
     */
    private fun showDrawVipRewardDialog(
        drawReward: AdFocusedUserDrawReward
    ) {
        drawVipRewardDialog = AdFocusedUserDrawVipRewardDialog(
            this,
            drawReward,
            object :
                AdFocusedUserDrawVipRewardDialog.RewardButtonListener {
                override fun onMultiTimesClick() {
                    checkDrawAdAndShow(true)
                }

                override fun onClose() {
                    awaitingAdLoad = false
                }

                override fun onOneMoreTimeClick() {
                    checkDrawAdAndShow(false)
                }
            },
            "预览素材触发"
        )
        drawVipRewardDialog?.showPopup()
    }

    /**
     * Asks the plan dialog for type 2 when a trial is needed, and otherwise for the view model's
     * lock type. A purchase marks the unlock and may send the user to login without running
     * pendingAction. A trial unlock runs it through unlockPreview.
     */
    private fun showSubscribeVipDialog(needFreeTrial: Boolean = false, skipFreeTrial: Boolean = false) {
        VipSubscribePlanDialog.newInstance(
            if (needFreeTrial) 2 else viewModel.lockType(),
            TrackHelper.getTrackInfo(),
            "AI素材激励视频",
            "A换脸-图片素材详情页",
            { result: VipDialogDismissResult ->
                when {
                    result.isPurchased() -> {
                        viewModel.markUnlockSuccess()
                        if (UserManager.shouldLogin(true)) {
                            LoginActivity.start(
                                this
                            )
                        }
                    }

                    result.isTrialUnlocked() -> {
                        viewModel.markUnlockSuccess()
                        unlockPreview()
                    }
                }
            },
            needFreeTrial,
            skipFreeTrial
        ).show(supportFragmentManager, "VipSubscribePlanDialog")
    }

    /**
     * Tracks saves and shares by export type, then opens the completed page with the view model's
     * JSON and flags. Because it finishes this activity, the back stack skips the preview.
     */
    private fun openCompletedPage() {
        val makeInfoJson = viewModel.makeInfoJson()
        when (viewModel.exportType()) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                viewModel.trackEvent("AI保存相册成功")
            }

            FaceMakingExportType.SHARE -> {
                viewModel.trackEvent("AI特效分享成功成功")
            }

            else -> {
            }
        }
        CompletedActivity.start(
            this,
            makeInfoJson,
            viewModel.isVideo(),
            isFreeTemplate = viewModel.isFreeTemplate(),
            templateName = viewModel.templateName()
        )
        finish()
    }

    /**
     * Tracks ad events with the current template info and position "1". The template fields are
     * null when no track info exists.
     */
    private fun reportAdError(type: String, msg: String? = null) {
        TrackHelper.trackAdEvent(
            type,
            TrackHelper.getTrackInfo()?.templateType,
            TrackHelper.getTrackInfo()?.template,
            "1",
            msg
        )
    }

    /**
     * Runs in lifecycleScope, so it is dropped when the activity is destroyed. A null draw result
     * leaves every dialog as it is. Otherwise both earlier dialogs close and the single or doubled
     * reward dialog opens.
     */
    private fun onDrawVipAdClosed(isMultiReward: Boolean) {
        lifecycleScope.launch {
            val reward = AdFocusedUserManager.requestDraw(isMultiReward) ?: return@launch
            drawVipDialog?.dismiss()
            drawVipRewardDialog?.dismiss()
            drawVipRewardDialog = null
            if (isMultiReward) {
                showDrawVipMultiRewardDialog(reward)
            } else {
                showDrawVipRewardDialog(reward)
            }
        }
    }

    /**
     * The tag is built from the class name so that add and remove use the same key. When showing,
     * the tip is added and then removed again after 2500 ms, even if no close arrives.
     */
    private fun showAdCenterTip(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = "${this@TemplatePreviewActivity.javaClass.simpleName}-CenterTip"
            if (isAdClosed) {
                FloatWindowManager.removeView(tag)
            } else {
                val params = CenterTipHelper.createLayoutParams(this@TemplatePreviewActivity)
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val view = CenterTipHelper.createTipView(inflater, "视频制作中\n请勿触碰屏幕")
                FloatWindowManager.addView(tag, view, params)
                delay(2500L)
                FloatWindowManager.removeView(tag)
            }
        }
    }

    /**
     * Unlike the center tip, the side tip stays until a call with true removes it.
     */
    private fun showAdSideTip(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = "${this@TemplatePreviewActivity.javaClass.simpleName}-SideTip"
            if (isAdClosed) {
                FloatWindowManager.removeView(tag)
            } else {
                FloatWindowManager.showSideTip("努力制作视频中，请稍等", tag)
            }
        }
    }

    private fun showDrawVipCenterTip(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = "${this@TemplatePreviewActivity.javaClass.simpleName}-DrawVipCenterTip"
            if (isAdClosed) {
                FloatWindowManager.removeView(tag)
            } else {
                val params = CenterTipHelper.createLayoutParams(this@TemplatePreviewActivity)
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val view = CenterTipHelper.createTipView(inflater, "抽奖中...\n请勿触碰屏幕")
                FloatWindowManager.addView(tag, view, params)
                delay(2500L)
                FloatWindowManager.removeView(tag)
            }
        }
    }

    /**
     * Builds a 175 × 28 dp image window placed 16 dp from the start and 80 dp from the top. It is
     * flagged not focusable and not touchable, so touches pass through to the ad underneath. It
     * stays until removed with true.
     */
    private fun showDrawVipSideTip(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val tag = "${this@TemplatePreviewActivity.javaClass.simpleName}-DrawVipSideTip"
            if (isAdClosed) {
                FloatWindowManager.removeView(tag)
            } else {
                val view = ImageView(this@TemplatePreviewActivity)
                view.setImageResource(R.mipmap.img_ad_focused_user_draw_vip_ad_side_tip)
                view.adjustViewBounds = true
                val params = WindowManager.LayoutParams()
                params.format = PixelFormat.TRANSPARENT
                params.width = DensityUtils.dp2px(175, this@TemplatePreviewActivity)
                params.height = DensityUtils.dp2px(28, this@TemplatePreviewActivity)
                params.y = DensityUtils.dp2px(80, ActivityUtils.getTopActivity())
                params.x = DensityUtils.dp2px(16, ActivityUtils.getTopActivity())
                params.gravity = Gravity.START or Gravity.TOP
                params.windowAnimations = 0
                params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
                        WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                params.type = WindowManager.LayoutParams.TYPE_APPLICATION
                FloatWindowManager.addView(tag, view, params)
            }
        }
    }

    /**
     * The intent must be parsed and the data loaded before lockType or isVideo are read. Only lock
     * type 1, the ad unlock, preloads the preview ad here. The page-view counter in
     * onPreviewPageShown runs on every creation.
     */
    override fun initData() {
        viewModel.parseIntent(intent)
        viewModel.loadData()
        if (viewModel.lockType() == 1) {
            loadPreviewAd()
        }
        binding.tvSave.text =
            if (viewModel.isVideo()) "保存视频" else "保存图片"

        TrackHelper.trackPageView(viewModel.trackPageName(), "", TrackHelper.getTrackInfo())

        TrackHelper.getTrackInfo()?.let {
            TrackHelper.trackVideoEffectEvent("素材合成成功预览页面", it)
        }
        onPreviewPageShown()
    }

    /**
     * Wires the five clickable views to onClick and subscribes to the view model's LiveData with
     * this activity as the owner, so the observers stop when it is destroyed.
     */
    override fun initListener() {
        binding.ivBack.setOnClickListener(this)
        binding.lavRedpackage.setOnClickListener(this)
        binding.tvSave.setOnClickListener(this)
        binding.tvSetWallpaper.setOnClickListener(this)
        binding.tvShare.setOnClickListener(this)

        viewModel.previewUrl().observe(this) {
            bindPreviewMedia(it)
        }
        viewModel.finishMessage().observe(this) {
            toastAndFinish(it)
        }
        viewModel.exportResult().observe(this) {
            onExportTypeResult(it)
        }
        viewModel.freeVipTrigger()
            .observe(this) {
                onFreeVipTrigger(it)
            }
    }

    // 沉浸式状态栏
    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    /**
     * Shares the saved file, then arms the completed-page jump for every channel except 2008. That
     * jump happens in onResume when the user comes back.
     */
    override fun onShareChannelSelected(type: Int) {
        shareToPlatform(type, viewModel.savedFilePath())
        pendingCompleted = type != 2008
    }

    /**
     * A positive choice in the cancel dialog repeats the purchase, so a failed order can be
     * retried as often as the dialog reappears.
     */
    override fun onChoice(isSuccess: Boolean) {
        if (isSuccess) {
            purchaseVip()
        }
    }

    /**
     * A fromTryOut extra is copied to the view model whenever present. Then each successful
     * request code resumes its action: 1037 comes from the save button's VIP page and 1038 from
     * the share button's.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (null != data && data.hasExtra("fromTryOut")) {
            viewModel.setFromTryOut(data.getBooleanExtra("fromTryOut", false))
        }
        when {
            requestCode == 1003 &&
                    resultCode == RESULT_OK -> {
                viewModel.continueAfterUnlock()
            }
            requestCode == 1037 &&
                    resultCode == RESULT_OK -> {
                // 点击保存按钮跳转的会员购买页
                viewModel.startSave()
            }
            requestCode == 1038 &&
                    resultCode == RESULT_OK -> {
                // 点击分享按钮跳转的会员购买页
                viewModel.startShare()
            }
        }
    }

    /**
     * Every button tracks its click through the view model and TrackHelper. Only save and share
     * are gated by VIP, unlock or free status before reaching the lock type.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.prirara.show.R.id.iv_back -> {
                // 点击返回按钮
                handleBack()
                viewModel.trackClick("返回")
                TrackHelper.getTrackInfo()
                    ?.let {
                        TrackHelper.trackVideoEffectEvent(
                            "素材合成成功预览页面点击返回",
                            it,
                            null
                        )
                    }
            }
            R.id.tv_save -> {
                // 点击保存按钮
                viewModel.trackClick("下载")
                TrackHelper.getTrackInfo()
                    ?.let {
                        TrackHelper.trackVideoEffectEvent(
                            "素材合成成功预览页面点击下载",
                            it,
                            null
                        )
                    }
                // VIP users, an unlocked preview and free templates all skip the lock check and
                // save at once.
                if (UserManager.isVip() ||
                    viewModel.isUnlocked() ||
                    viewModel
                        .isFreeTemplate()
                ) {
                    viewModel.startSave()
                    return
                }
                // 按解锁方式处理: 1 看广告, 2 订阅弹窗, 4 会员页
                when (viewModel.lockType()) {
                    0 -> {
                        // 免费
                        viewModel.startSave()
                    }

                    1 -> {
                        // The action is parked before the ad is played, because the unlock arrives
                        // later through onAdClosed, tryShowPreviewAd and unlockPreview.
                        pendingAction = Runnable {
                            viewModel.startSave()
                        }
                        onFreeTrialClick()
                    }

                    2 -> {
                        pendingAction = Runnable {
                            viewModel.startSave()
                        }
                        showSubscribeVipDialog(skipFreeTrial = true)
                    }

                    // Result code 1037 brings the user back to onActivityResult, which starts the
                    // save. Lock types other than 0, 1, 2 and 4 do nothing.
                    4 -> {
                        // 展示vip开通页面
                        VipActivity.startForResult(
                            this,
                            viewModel.sourcePath(),
                            viewModel.isVideo(),
                            1037,
                            "素材合成成功预览页面进入",
                            "发起下载视频"
                        )
                        TrackHelper.trackPageView(
                            "VIP订购弹窗-全屏",
                            "下载素材进入",
                            null
                        )
                    }
                }
            }
            // Only VIP and free templates set the wallpaper directly. Unlocked previews are not
            // checked here, and every other user goes to the wallpaper preview activity.
            R.id.tv_set_wallpaper -> {
                // 点击设置壁纸
                if (UserManager.isVip() ||
                    viewModel.isFreeTemplate()
                ) {
                    viewModel.startSetWallpaper()
                } else {
                    NiceWallpaperPreviewActivity.start(
                        this,
                        viewModel.sourcePath()
                    )
                }

                viewModel.trackClick("设壁纸")
                TrackHelper.getTrackInfo()
                    ?.let {
                        TrackHelper.trackVideoEffectEvent(
                            "素材合成成功预览页面设壁纸",
                            it,
                            null
                        )
                    }
            }
            R.id.tv_share -> {
                // 点击分享按钮
                viewModel.trackClick("分享")
                TrackHelper.getTrackInfo()
                    ?.let {
                        TrackHelper.trackVideoEffectEvent(
                            "素材合成成功预览页面点分享",
                            it,
                            null
                        )
                    }
                if (UserManager.isVip() ||
                    viewModel.isUnlocked() ||
                    viewModel
                        .isFreeTemplate()
                ) {
                    viewModel.startShare()
                    return
                }
                if (viewModel.lockType() == 4) {
                    // 展示vip开通页面
                    VipActivity.startForResult(
                        this,
                        viewModel.sourcePath(),
                        viewModel.isVideo(),
                        1038,
                        "素材合成成功预览页面进入",
                        "发起分享"
                    )
                    TrackHelper.trackPageView(
                        "VIP订购弹窗-全屏",
                        "分享素材进入",
                        null
                    )
                    return
                }
                // The plan dialog only reports back after the user acts, so parking the share
                // action right after showing it is still in time for the trial unlock.
                showSubscribeVipDialog(needFreeTrial = true)
                pendingAction = Runnable {
                    viewModel.startShare()
                }
            }
            // The red-package entry opens the free-VIP dialog regardless of the countdown, and a
            // claim from it places the order.
            R.id.lav_redpackage -> {
                FreeVipDialog(
                    this,
                    "点击右上角0元购入口",
                    object : FreeVipDialog.ClaimListener {
                        override fun onClaim() {
                            purchaseVip()
                        }
                    },
                    true
                ).showPopup()
                TrackHelper.trackFreeVipEntrance("右上角0元购入口")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        countDownTimer?.cancel()
    }

    /**
     * For video, marks the page hidden, pauses unless playback already completed, and blocks
     * playback until onResume enables it again.
     */
    override fun onPause() {
        super.onPause()
        viewModel.setPageVisible(false)
        if (viewModel.videoUrl() != null) {
            // 直接暂停播放
            if (!binding.cvvVideo.isCompleted) {
                binding.cvvVideo.pausePlayback()
            }
            binding.cvvVideo.canPlay = false
        }
    }

    /**
     * Restarts the video from replay and allows playing again. Then, if a share set
     * pendingCompleted and the saved file exists, it moves on to the completed page.
     */
    override fun onResume() {
        super.onResume()
        viewModel.setPageVisible(true)
        if (viewModel.videoUrl() != null) {
            binding.cvvVideo.replay()
            binding.cvvVideo.canPlay = true
        }
        if (pendingCompleted && FileUtils.isFileExists(viewModel.savedFilePath())) {
            openCompletedPage()
        }
    }
}
