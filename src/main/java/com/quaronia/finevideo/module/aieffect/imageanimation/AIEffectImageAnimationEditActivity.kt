/*
 * Runs an edit screen where a chosen local photo is sent through AI animation effects, and the
 * result is shown either as a playing video or as a decoded image. initData encodes the picked
 * file to Base64 and passes it to the view model. initView connects the view model's LiveData to
 * the player, the image view, the effect list, the loading overlay and the save button. Effects
 * with lockType 1 sit behind a rewarded ad whose progress is kept in adStateHolder, so loadAd, the
 * ad callbacks, onTrialPlayClick and playRewardedOrRetry all read and write that shared state,
 * while other lock types open a subscription dialog.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAiEffectImageAnimationEditBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonListAdapter
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdConfig
import unnamed.AdListener
import unnamed.AdStateHolder
import unnamed.AnalyticsTracker
import unnamed.AppEventBus
import unnamed.AppLogger
import unnamed.DimenUtils
import unnamed.EventMessage
import unnamed.FloatTipManager
import unnamed.TipViewFactory
import unnamed.ToastHelper

/**
 * Conversion, saving and tracking are handed to the view model; this class owns the ad worker, the
 * loading animation, the floating tips and the player's lifecycle handling.
 */
class AIEffectImageAnimationEditActivity :
    BaseVBActivity<ActivityAiEffectImageAnimationEditBinding, AIEffectImageAnimationViewModel>() {
    /**
     * Stays null until the first classifyList emission builds the list, so selection indexes that
     * arrive earlier are dropped by the safe call.
     */
    private var classifyAdapter: AIEffectCommonListAdapter? = null

    private var adWorker: AdWorker? = null
    /**
     * Shared ad state: onTrialPlayClick and playRewardedOrRetry read it, and each load step and
     * most ad callbacks update it.
     */
    private val adStateHolder = AdStateHolder()


    /**
     * Created in initView by setupLoadingAnimator, then started and cancelled by
     * setLoadingVisible.
     */
    private var loadingAnimator: ObjectAnimator? = null

    private fun setupLoadingAnimator() {
        // Animates the bar from 0 to 9900 over five seconds, and the listener divides by 100 with
        // integer division, so 4999 shows "49%" and the label tops out at "99%".
        loadingAnimator = ObjectAnimator.ofInt(binding.pbLoading, "progress", 0, 9900).apply {
            addUpdateListener {
                val progress = it.animatedValue as Int
                // 使用动画值计算格式化的百分比
                val percentage = progress / 100
                binding.tvLoadingProgress.text = "$percentage%"
            }
            duration = 5000 // 动画持续时间
            interpolator = AccelerateDecelerateInterpolator() // 动画插值器
        }
    }

    private fun loadAd() {
        // The state moves to PREPARING, then INITIALIZED once the worker exists, then LOADING
        // after q() is called; the callbacks move it on from there.
        trackAdEvent("广告发起请求")
        adStateHolder.setState(AdState.PREPARING)
        // Each call replaces any earlier worker reference with a new one for scene "1", and the
        // listener below reports back into adStateHolder and the floating tips.
        adWorker = AdWorker(
            this, SceneAdRequest("1"),
            AdWorkerParams(),
            object : AdListener {
                override fun onAdLoaded() {
                    AppLogger.d(viewModel.tag, "onAdLoaded")
                    adStateHolder.setState(AdState.LOADED)
                }

                override fun onAdFailed(message: String?) {
                    trackAdEvent("广告请求失败", message)
                    AppLogger.d(viewModel.tag, "onAdFailed, msg = $message")
                    adStateHolder.setState(AdState.LOAD_FAILED)
                }

                // While the ad is on screen both floating tips are shown, because false means "not
                // closed"; closing or finishing the video dismisses them again.
                override fun onAdShowed() {
                    AppLogger.d(viewModel.tag, "onAdShowed")
                    adStateHolder.setState(AdState.SHOWED)
                    showAdSideTip(false)
                    showAdCenterTip(false)
                }

                override fun onAdShowFailed() {
                    AppLogger.d(viewModel.tag, "onAdShowFailed")
                    ToastUtils.showShort("广告展示失败, 请稍后重试")
                    adStateHolder.setState(AdState.SHOW_FAILED)
                }

                override fun onAdClosed() {
                    AppLogger.d(viewModel.tag, "onAdClosed")
                    adStateHolder.setState(AdState.CLOSED)
                    showAdSideTip(true)
                    showAdCenterTip(true)
                    // After a close, playRewardedOrRetry decides between re-running the conversion
                    // and reloading the ad.
                    playRewardedOrRetry()
                }

                override fun onRewardFinish() {
                    AppLogger.d(viewModel.tag, "onRewardFinish")
                    adStateHolder.setState(AdState.VIDEO_FINISHED)
                    showAdSideTip(true)
                    showAdCenterTip(true)
                }

                override fun onVideoFinish() {
                    AppLogger.d(viewModel.tag, "onVideoFinish")
                    adStateHolder.setState(AdState.VIDEO_FINISHED)
                    showAdSideTip(true)
                    showAdCenterTip(true)
                }

                // This overload only tracks the error and dismisses the tips, and unlike the
                // parameterless onAdShowFailed it leaves the ad state unchanged.
                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    trackAdEvent(
                        "广告展示失败",
                        "code = ${errorInfo?.code}, msg = ${errorInfo?.message}",
                    )
                    showAdSideTip(true)
                    showAdCenterTip(true)
                }

                override fun onSkippedVideo() {
                    // A skip is kept as a separate flag, so the state stays at whatever the last
                    // callback set.
                    adStateHolder.setSkipped(true)
                    AppLogger.d(viewModel.tag, "onSkippedVideo")
                }
            })
        adStateHolder.setState(AdState.INITIALIZED)
        adWorker?.q()
        adStateHolder.setState(AdState.LOADING)
    }

    private fun reloadAd() {
        AppLogger.d(viewModel.tag, "reloadAd")
        // FW7q3 is called on the current worker first, and a fresh load through loadAd happens
        // only when COW() then returns true; with no worker, nothing happens.
        adWorker?.FW7q3()
        if (adWorker?.COW() == true) {
            loadAd()
            AppLogger.d(viewModel.tag, "reloadAd -> loadAd")
        }
    }



    /**
     * Registered on the activity lifecycle in initView, so the player pauses with the screen and
     * is released when the screen is destroyed.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_PAUSE -> {
                binding.desPlayer.pause()
            }

            Lifecycle.Event.ON_RESUME -> {
                //结果为视频时恢复播放
                if (viewModel.isVideoUrl(viewModel.resultLiveData.value ?: "?")) {
                    binding.desPlayer.start()
                }
            }

            Lifecycle.Event.ON_DESTROY -> {
                binding.desPlayer.release()
            }

            else -> {}
        }
    }

    private fun setupToolbar() {
        binding.tbTitle.tbToolbar.apply {
            setBackgroundColor(Color.BLACK)
            navigationIcon =
                AppCompatResources.getDrawable(this@AIEffectImageAnimationEditActivity, R.mipmap.ic_back_white)
            // Leaving while a conversion runs cancels that work before the activity finishes.
            setNavigationOnClickListener {
                if (viewModel.isLoading()) {
                    viewModel.cancelWork()
                }
                finish()
            }

        }
        binding.tbTitle.tvToolbarTitle.apply {
            setTextColor(Color.WHITE)
            text = "活照片"
        }

    }


    override fun getStatusBarColor(): Int {
        return R.color.black
    }

    override fun initData() {
        setupToolbar()
        // The cast requires the launching intent to carry a LocalFile under "localFile"; if the
        // extra is missing, the cast of null throws.
        val localFile = intent.getSerializableExtra("localFile") as LocalFile
        // The whole file is read into memory and Base64-encoded without line breaks, and it is
        // stored as the original image before initFromIntent reads the rest of the intent.
        FileUtils.getFileByPath(localFile.path).also {
            Base64.encodeToString(it.readBytes(), Base64.NO_WRAP).let { base64File ->
                viewModel.saveOriginImage(base64File)
            }
        }
        viewModel.initFromIntent(intent)
        viewModel.trackImageLoaded()
    }

    override fun initView() {
        binding.desPlayer.apply {
            AppEventBus.getDefault().post(EventMessage<Any>(20001))
            setParentViewGroup(binding.clRoot)
            setPlayingCache(
                true,
                com.quaronia.finevideo.utils.FileUtils.getVideoCacheDir(),
                3600,
                50L
            )
            setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            setAutoPlay(true)
            // 观察lifecycle，进行播放的暂停、恢复
            lifecycle.addObserver(lifecycleObserver)
        }
        setupLoadingAnimator()

        // Like "localFile", this extra must be present, or the cast throws.
        viewModel.setTrackInfo(intent.getSerializableExtra("key_ai_effect_track_info") as AIEffectTrackInfo)

        viewModel.loadingLiveData.observe(this) {
            setLoadingVisible(it)
        }
        viewModel.toastLiveData.observe(this) {
            showToastMessage(it)
        }
        // For a video result the URL is taken from getVideoUrl() rather than from the emitted
        // value. Otherwise the emitted string is treated as Base64 image bytes, decoded with
        // NO_WRAP to match the encoding in initData, and loaded by Glide after the player is
        // paused and hidden.
        viewModel.resultLiveData.observe(this) {
            if (viewModel.isVideoUrl(it)) {
                binding.desPlayer.apply {
                    visibility = View.VISIBLE
                    // 设置播放视频
                    setVideoUrl(viewModel.getVideoUrl())
                }
            } else {
                hideDesPlayer()
                Glide.with(this)
                    .asBitmap()
                    .load(
                        Base64.decode(it, Base64.NO_WRAP)
                    ).into(binding.ivExhibit)
            }

        }
        // Each emission rebuilds the list and starts one ad load if any item has lockType 1; the
        // break stops extra loads for the same list.
        viewModel.classifyList.observe(this) {
            setupImageAnimationList(it)
            for (item in it) {
                if (item.lockType == 1) {
                    loadAd()
                    break
                }
            }
        }
        // A lock type of 1 takes the ad route through onTrialPlayClick, and any other value, null
        // included, opens the subscription dialog for the target item.
        viewModel.lockTypeLiveData.observe(this){ lockType ->
            if(lockType?.equals(1) == true){
                //广告
                onTrialPlayClick()
            }else{
                VipSubscribePlanDialog.newInstance(
                    lockType,
                    AnalyticsTracker.currentTrackInfo(),
                    "${viewModel.targetItem.actionType}-${viewModel.targetItem.name}激励视频",
                    "${viewModel.targetItem.actionType}-${viewModel.targetItem.name}",
                    dismissCallback = { result ->
                        when {
                            result.isLoginRequired -> {
                                viewModel.reConvert()
                                if (AdConfig.checkLogin(true)) {
                                    LoginActivity.start(this)
                                }
                            }
                            result.isRetry -> {
                                // 重试
                                viewModel.reConvert()
                            }
                            else -> {
                                viewModel.retryConvert()
                            }
                        }
                    },
                    categoryId = viewModel.categoryId

                ).apply {
                    show(supportFragmentManager, "VipSubscribePlanDialog")
                }
            }
        }
        // Only SUCCESS, FAILED and SAVED show a message, and any other state is ignored.
        viewModel.saveStateLiveData.observe(this) {
            when (it) {
                VolcEngineSaveState.SUCCESS -> ToastHelper.show("保存完成! 请前往相册查看", this)
                VolcEngineSaveState.FAILED -> ToastHelper.show("保存失败", this)
                VolcEngineSaveState.SAVED -> ToastHelper.show("已保存过, 不需要重复保存~", this)
                else -> {}
            }
        }

        // A negative index leaves the adapter's selection untouched.
        viewModel.indexLiveData.observe(this) {
            if (it >= 0) {
                classifyAdapter?.setSelectedIndex(it)
            }
        }
        binding.tvSaveBtn.setOnClickListener {
            viewModel.trackSaveClick()
            // Saving is refused while a conversion runs, and the reason is reported through
            // uploadSaveResult; a result that is no longer saveable is reported as already saved
            // rather than written again.
            if(viewModel.isLoading()){
                showGeneratingToast()
                viewModel.uploadSaveResult(false, "正在转换中")
                return@setOnClickListener
            }
            if (viewModel.isSaveable()) {
                ToastHelper.show("正在保存中", this)
                viewModel.saveResult()
            } else {
                //已经保存过了
                ToastHelper.show("已保存过, 不需要重复保存~", this)
                viewModel.uploadSaveResult(false, "图片已经保存过")
            }
        }
    }

    private fun setLoadingVisible(isLoading: Boolean) {
        if (isLoading) {
            // The overlay is shown before the animator starts, so the text counts up from 0%;
            // cancel stops it where it is, and the next start begins again from 0.
            binding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else {
            loadingAnimator?.cancel()
            binding.clLoading.visibility = View.GONE
        }
    }

    private fun setupImageAnimationList(classifyInfoList: List<AIEffectClassifyInfoItem>) {
        binding.rvCartoonType.apply {
            // Items are laid out horizontally, and each gets 12 dp of spacing on its right side.
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = DimenUtils.dp2px(12, context)
                }
            })
            // 初始化适配器并设置点击监听
            classifyAdapter = AIEffectCommonListAdapter().apply {
                bindToRecyclerView(binding.rvCartoonType)
                // A click on the item already in use does nothing. Otherwise the switch, with
                // action name, item name and lock type, is recorded before the conversion starts.
                setOnItemClickListener { _, _, position ->
                    this.getItem(position)?.let { item ->
                        if(viewModel.isCurrentItem(item)){
                            return@setOnItemClickListener
                        }
                        viewModel.switchMaterial(
                            AIEffectCommonViewModel.getActionName(item.actionType),
                            item.name,
                            item.lockType
                        )
                        viewModel.startConvert(item)
                    }
                }
                setNewData(classifyInfoList)
            }
        }
    }


    private fun showGeneratingToast() {
        ToastHelper.show(getString(R.string.toast_ai_generating_plz_wait), this)
    }

    private fun trackAdEvent(type: String, errorMsg: String? = null) {
        // The fixed "1" is the same literal as the scene id passed to SceneAdRequest in loadAd.
        AnalyticsTracker.trackEvent(
            type,
            viewModel.trackInfo.templateType,
            null,
            "1",
            errorMsg
        )
    }

    private fun showToastMessage(message: String) {
        ToastHelper.show(message, this)
    }

    /**
     * The flag means "closed": true dismisses the tip and false shows it; the tag keeps this tip
     * apart from the centre tip, so each can be dismissed on its own.
     */
    private fun showAdSideTip(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val tag = "${AIEffectImageAnimationEditActivity::class.java.simpleName}-SideTip"
            if (isAdClosed) {
                FloatTipManager.dismiss(tag)
            } else {
                FloatTipManager.showText("加载特效资源中，请稍等", tag)
            }
        }
    }

    private fun showAdCenterTip(isAdClosed: Boolean) {
        // The centre tip dismisses itself after 2.5 seconds; because the coroutine runs in
        // lifecycleScope, it is cancelled if the activity is destroyed first.
        lifecycleScope.launch {
            val tag = "${AIEffectImageAnimationEditActivity::class.java.simpleName}-CenterTip"
            if (isAdClosed) {
                FloatTipManager.dismiss(tag)
            } else {
                val layoutParams = TipViewFactory.createLayoutParams(this@AIEffectImageAnimationEditActivity)
                val view = TipViewFactory.createView(
                    LayoutInflater.from(ActivityUtils.getTopActivity())
                )
                FloatTipManager.show(tag, view, layoutParams)
                delay(2500)
                FloatTipManager.dismiss(tag)
            }
        }
    }


    private fun showAdNotFinishedTip() {
        ToastUtils.showShort(getString(R.string.ad_has_not_watch_finished_cannot_use))
    }

    private fun playRewardedOrRetry() {
        // Called from onAdClosed. When needsAd() is true and isAdWatched() is false, the
        // conversion is re-run; in every other case a toast is posted to the view queue and the ad
        // is reloaded.
        if (adStateHolder.needsAd() && !adStateHolder.isAdWatched()) {
            viewModel.reConvert()
        } else {
            binding.root.post {
                showAdNotFinishedTip()
            }
            reloadAd()
        }
    }

    private fun hideDesPlayer() {
        binding.desPlayer.apply {
            pause()
            visibility = View.GONE
        }
    }

    private fun onTrialPlayClick() {
        // trackMGet is called on every tap before any state check. The checks then run in order:
        // LOADED shows the ad through O(this); LOAD_FAILED or SHOW_FAILED reloads and retries the
        // conversion; CLOSED shows the same worker again. Any other state starts a new load when
        // COW() is true, or otherwise just waits, and both of these paths retry the conversion.
        adWorker?.trackMGet()
        if (adStateHolder.getState() == AdState.LOADED) {
            //展示广告
            adWorker?.O(this)
            AppLogger.d(viewModel.tag, "点击免费试用播放广告, 广告加载完毕 播放视频")
            return
        }
        //如果广告加载失败
        if(adStateHolder.getState() == AdState.LOAD_FAILED || adStateHolder.getState() == AdState.SHOW_FAILED){
            ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
            AppLogger.w(viewModel.tag, "广告播放失败, adState = ${adStateHolder.getState()}, 重新加载广告")
            reloadAd()
            viewModel.retryConvert()
            return
        }
        //如果广告已经关闭, 重新展示
        if (adStateHolder.getState() == AdState.CLOSED){
            adWorker?.O(this)
            return
        }
        //如果广告没有加载完成
        if (adWorker?.COW() == true) {
            ToastUtils.showShort(getString(R.string.loading_plz_wait))
            loadAd()
            viewModel.retryConvert()
        }else{
            //广告没有加载完成, 尝试等待加载完毕
            ToastUtils.showShort(getString(R.string.loading_plz_wait))
            AppLogger.d(viewModel.tag, "点击免费试用.广告尚未加载完成, 当前状态 adState = ${adStateHolder.getState()}")
            viewModel.retryConvert()
        }
    }

    override fun releasePlayer() {
        // Releasing the player is handed to the player's own back-press handling.
        binding.desPlayer.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // FW7q3 runs after super.onDestroy, and the safe call skips it when no ad worker was ever
        // created.
        adWorker?.FW7q3()
    }
}
