/*
 * Abstract base activity for the AI effect editing screens. Subclasses supply the views through
 * the abstract getters. This class reads the chosen local image, passes it to the view model as
 * Base64, and reacts to the view model's LiveData: it shows progress, decodes result images into
 * the preview, builds the horizontal effect list and handles locked effects. Depending on
 * lockType, a locked effect leads to a rewarded ad, the VIP activity or a subscription dialog, and
 * each outcome ends in reConvert or retryConvert on the view model. The ad listener callbacks
 * write the rewarded ad's progress into adStateHolder, and onFreeTrialClick and proceedOrReloadAd
 * branch on it.
 */
package com.quaronia.finevideo.module.aieffect.common.view

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.LayoutToolbarBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdConfig
import unnamed.AdStateHolder
import unnamed.AdWorkerListener
import unnamed.Analytics
import unnamed.AppLogger
import unnamed.DimenUtils
import unnamed.TipViewFactory
import unnamed.TipWindowManager
import unnamed.ToastHelper

/**
 * 功能：抽离AI特效的页面
 */
abstract class AIEffectCommonEditActivity<VB : ViewBinding, VM : AIEffectCommonViewModel> :
    BaseVBActivity<VB, VM>() {

    /**
     * Created only in setupAgeInfoList, so it stays null until the first classify list arrives,
     * and onSelectedIndexChanged does nothing before that.
     */
    private var classifyAdapter: AIEffectCommonListAdapter? = null

    // 动画效果Animator
    private var progressAnimator: ObjectAnimator? = null

    // Ad instance and state
    private var adWorker: AdWorker? = null
    /**
     * A single holder is kept for the whole activity and reused across ad reloads. loadAd and the
     * listener callbacks write it, and onFreeTrialClick and proceedOrReloadAd read it.
     */
    private var adStateHolder: AdStateHolder = AdStateHolder()

    /**
     * Each getter is called at the point of use rather than cached. setupProgressAnimator, for
     * example, binds the animator to whatever bar getProgressBar returns at that moment.
     */
    abstract fun getToolbarBinding(): LayoutToolbarBinding
    abstract fun getTipContainer(): ViewGroup
    abstract fun getProgressBar(): ProgressBar
    abstract fun getProgressText(): TextView
    abstract fun getSaveButton(): TextView
    abstract fun getPreviewImage(): ImageView
    abstract fun getClassifyRecyclerView(): RecyclerView

    // ---------------- Handler functions ----------------

    private fun onLoadingChanged(isLoading: Boolean) {
        this.setProgressVisible(isLoading)
    }

    private fun showMessage(msg: String) {
        ToastHelper.show(msg, this)
    }

    private fun loadResultImage(base64: String) {
        // The result arrives as Base64 text. It is decoded with NO_WRAP to raw bytes, and Glide
        // loads those bytes as a bitmap into the preview; text that is not valid Base64 makes
        // Base64.decode throw.
        Glide.with(this)
            .asBitmap()
            .load(Base64.decode(base64, Base64.NO_WRAP))
            .into(getPreviewImage())
    }

    private fun onSelectedIndexChanged(index: Int) {
        // A negative index leaves the adapter's current selection unchanged.
        if (index >= 0) {
            classifyAdapter?.setSelectedIndex(index)
        }
    }

    /**
     * Rebuilds the list, then starts one rewarded ad load as soon as any item has lockType 1, the
     * ad-unlock type in onVipLockResult. The early return means several ad-locked items still
     * trigger only one load per list.
     */
    private fun onClassifyListChanged(list: List<AIEffectClassifyInfoItem>) {
        this.setupAgeInfoList(list)
        for (item in list) {
            if (item.lockType == 1) {
                loadAd()
                return
            }
        }
    }

    private fun onVipLockResult(lockType: Int) {
        // lockType 1 goes to the rewarded-ad flow, and 4 opens the VIP page with request code
        // 1035, the code checked in onActivityResult. Every other value, including 0 or unknown
        // codes, opens the subscription dialog with that lockType.
        when (lockType) {
            // 看广告解锁
            1 -> {
                onFreeTrialClick()
            }

            4 -> {
                // Both labels come from the target item; for example, actionType 3 and name "x"
                // give "3-x" and "3".
                VipActivity.LAUNCHER.launch(
                    this,
                    "${viewModel.targetItem.actionType}-${viewModel.targetItem.name}",
                    "${viewModel.targetItem.actionType}",
                    1035,
                    viewModel.targetItem.actionType
                )
            }

            // 弹出价格弹窗
            else -> {
                val trackInfo = Analytics.createTrackInfo()
                val taskId = "${viewModel.targetItem.actionType}-${viewModel.targetItem.name}"
                val reason = "${viewModel.targetItem.actionType}-${viewModel.targetItem.name}激励视频"
                val scene = viewModel.categoryId

                // The dialog callback resolves each result to a next step. Logged in gives
                // reConvert, plus the login screen when AdConfig.shouldLogin(true) holds.
                // Purchased gives reConvert. Any other result gives retryConvert.
                VipSubscribePlanDialog
                    .newInstance(
                        lockType,
                        trackInfo,
                        reason,
                        taskId,
                        { result ->
                            when {
                                // isLoggedIn is checked first, so a result with both flags set
                                // takes only this branch.
                                result.isLoggedIn -> {
                                    // 登录成功后的操作
                                    viewModel.reConvert()
                                    if (AdConfig.shouldLogin(true)) {
                                        LoginActivity.start(this)
                                    }
                                }

                                result.isPurchased -> {
                                    viewModel.reConvert()
                                }

                                else -> {
                                    viewModel.retryConvert()
                                }
                            }
                        },
                        scene = scene
                    )
                    .show(supportFragmentManager, "VipSubscribePlanDialog")
            }
        }
    }

    private fun onSaveStateChanged(saveState: VolcEngineSaveState?) {
        // A null state, or any state other than these three, shows nothing.
        when (saveState) {
            VolcEngineSaveState.SAVED -> {
                ToastHelper.show("已保存过, 不需要重复保存~", this)
            }

            VolcEngineSaveState.SUCCESS -> {
                ToastHelper.show("保存完成! 请前往相册查看", this)
            }

            VolcEngineSaveState.FAILED -> {
                ToastHelper.show("保存失败", this)
            }

            else -> {

            }
        }
    }

    override fun onPreInit() {

    }

    override fun getStatusBarColor(): Int = R.color.black

    /**
     * The intent must carry a LocalFile under "localFile", because the non-null cast throws
     * otherwise. The whole file is read into memory and encoded with NO_WRAP. The steps run in a
     * fixed order: the original is stored first, then initFromIntent runs, then the load is
     * tracked.
     */
    override fun initData() {
        setupToolbar()
        val localFile = intent.getSerializableExtra("localFile") as LocalFile
        val file = FileUtils.getFileByPath(localFile.path)
        val base64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        // 保存原始图片
        viewModel.saveOriginImage(base64)
        viewModel.initFromIntent(intent)
        viewModel.trackImageLoaded()
    }

    override fun initListener() {
        // The animator is built before the loading observer is registered. setProgressVisible uses
        // progressAnimator?.start(), which would do nothing while it is still null.
        setupProgressAnimator()
        // The non-null cast requires the track info extra to be present.
        viewModel.initTrackInfo(intent.getSerializableExtra("key_ai_effect_track_info") as AIEffectTrackInfo)

        // Initialize Observers
        viewModel.loadingLiveData.observe(this) { isLoading ->
            onLoadingChanged(isLoading)
        }
        viewModel.toastLiveData.observe(this) { msg ->
            showMessage(msg)
        }
        viewModel.resultData.observe(this) { base64 ->
            loadResultImage(base64)
        }
        viewModel.classifyList.observe(this) { list ->
            onClassifyListChanged(list)
        }
        viewModel.lockTypeLiveData.observe(this) { lockType ->
            onVipLockResult(lockType)
        }
        viewModel.saveStateLiveData.observe(this) { saveState ->
            onSaveStateChanged(saveState)
        }
        viewModel.indexLiveData.observe(this) { index ->
            onSelectedIndexChanged(index)
        }

        // While a conversion runs, the click records a failed save with the reason "正在转换中" and
        // shows the generating toast. Otherwise it saves when isSaveable() is true, or reports the
        // image as already saved. The final outcome toast comes later through saveStateLiveData.
        getSaveButton().setOnClickListener {
            viewModel.trackSaveClick()
            // 判断一下状态, 如果是加载中, 提示加载中不可保存
            if (viewModel.isLoading()) {
                viewModel.uploadSaveResult(false, "正在转换中")
                showGeneratingToast()
                return@setOnClickListener
            }
            if (viewModel.isSaveable()) {
                ToastHelper.show("正在保存中", this)
                viewModel.saveResult()
            } else {
                ToastHelper.show("已保存过, 不需要重复保存~", this)
                viewModel.uploadSaveResult(false, "图片已经保存过")
            }
        }
    }

    private fun setupProgressAnimator() {
        // Animates the bar from 0 to 9900 over 5 seconds, and the label shows the value divided by
        // 100. For example, 4550 reads "45%", so the highest label ever shown is "99%".
        progressAnimator = ObjectAnimator.ofInt(getProgressBar(), "progress", 0, 9900).apply {
            addUpdateListener { animator ->
                val progress = (animator.animatedValue as Int)
                getProgressText().text = "${progress / 100}%"
            }
            duration = 5000L
            interpolator = AccelerateDecelerateInterpolator()
        }
    }

    /**
     * Showing restarts the animation from 0 each time loading begins. Hiding cancels it, which
     * leaves the bar at the value it had reached while the container is gone.
     */
    private fun setProgressVisible(visible: Boolean) {
        when {
            visible -> {
                getTipContainer().visibility = View.VISIBLE
                progressAnimator?.start()
            }

            !visible -> {
                progressAnimator?.cancel()
                getTipContainer().visibility = View.GONE
            }
        }
    }

    /**
     * Sets a horizontal layout with 12dp of right spacing after each item, then binds a fresh
     * adapter on every call and replaces classifyAdapter.
     */
    private fun setupAgeInfoList(list: List<AIEffectClassifyInfoItem>) {
        getClassifyRecyclerView().also { recyclerView ->
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    outRect.right = DimenUtils.dp2px(12, recyclerView.context)
                }
            })
        }
        val adapter = AIEffectCommonListAdapter().also {
            it.bindToRecyclerView(getClassifyRecyclerView())
        }
        // A click on a different item first records the action name, the item name and the
        // lockType through switchMaterial, then starts converting that item. A click on the
        // current item does nothing.
        adapter.setOnItemClickListener { _, _, position ->
            adapter.getItem(position)?.let { data ->
                // 点击的是当前选中项就不处理
                if (viewModel.isCurrentItem(data)) {
                    return@setOnItemClickListener
                }
                viewModel.switchMaterial(
                    AIEffectCommonViewModel.getActionName(data.actionType),
                    data.name,
                    data.lockType
                )
                viewModel.startConvert(data)
            }
        }
        // The adapter is stored only after its data is set, so later index emissions select within
        // this list.
        adapter.setNewData(list)
        classifyAdapter = adapter
    }

    private fun setupToolbar() {
        with(getToolbarBinding().tbToolbar) {
            setBackgroundColor(Color.BLACK)
            navigationIcon =
                AppCompatResources.getDrawable(context, R.mipmap.ic_back_white)
            // cancelWork is called only while the view model reports it is loading; the activity
            // finishes in every case.
            setNavigationOnClickListener {
                if (viewModel.isLoading()) {
                    // 取消任务
                    viewModel.cancelWork()
                }
                finish()
            }
        }
        with(getToolbarBinding().tvToolbarTitle) {
            setTextColor(Color.WHITE)
            // The title uses the same getActionName mapping that item clicks apply to actionType,
            // here fed with categoryId.
            setText(AIEffectCommonViewModel.getActionName(viewModel.categoryId))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when {
            (requestCode == 1035 || resultCode == RESULT_OK) -> {
                // The VIP check decides whether to reconvert, so returning without VIP status
                // changes nothing.
                if (AdConfig.isVip()) {
                    viewModel.reConvert()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The ?. call skips this when no AdWorker was ever created, for example when no item had
        // lockType 1.
        adWorker?.FW7q3()
    }

    private fun showNotWatchedToast() {
        ToastUtils.showShort(getString(R.string.ad_has_not_watch_finished_cannot_use))
    }

    /**
     * Runs after the ad closes. It reconverts only when the holder reports completed and not in
     * progress. Otherwise the toast is posted to the root view, so it runs after this callback,
     * and a new ad is requested.
     */
    private fun proceedOrReloadAd() {
        if (adStateHolder.isCompleted() && !adStateHolder.isInProgress()) {
            viewModel.reConvert()
        } else {
            binding.root.post { showNotWatchedToast() }
            reloadAd()
        }
    }

    /**
     * Replaces adWorker with a new instance for scene "1". The state moves from PREPARING to
     * INITIALIZED before q() and to LOADING right after it. The listener callbacks then set
     * LOADED, LOAD_FAILED and the later states.
     */
    private fun loadAd() {
        uploadAdEvent("广告发起请求")
        adStateHolder.setState(AdState.PREPARING)
        adWorker = AdWorker(
            this, SceneAdRequest("1"), AdWorkerParams(), object : AdWorkerListener {
                override fun onAdClosed() {
                    AppLogger.d(viewModel.tag, "onAdClosed")
                    adStateHolder.setState(AdState.CLOSED)
                    // Passing true removes each tip by its key instead of showing it.
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                    proceedOrReloadAd()
                }

                override fun onAdFailed(smg: String?) {
                    uploadAdEvent("广告请求失败", smg)
                    AppLogger.d(viewModel.tag, "onAdFailed, msg = $smg")
                    adStateHolder.setState(AdState.LOAD_FAILED)
                }

                override fun onAdLoaded() {
                    AppLogger.d(viewModel.tag, "onAdLoaded")
                    adStateHolder.setState(AdState.LOADED)
                }

                override fun onAdShowFailed() {
                    AppLogger.d(viewModel.tag, "onAdShowFailed")
                    ToastUtils.showShort("广告展示失败, 请稍后重试")
                    adStateHolder.setState(AdState.SHOW_FAILED)

                }

                // The side tip stays until a later call removes it. The center tip removes itself
                // after 2.5 seconds.
                override fun onAdShowed() {
                    AppLogger.d(viewModel.tag, "onAdShowed")
                    adStateHolder.setState(AdState.SHOWED)
                    setAdShowSideTipView()
                    setAdShowCenterTipView()
                }

                override fun onRewardFinish() {
                    AppLogger.d(viewModel.tag, "onRewardFinish")
                    // onRewardFinish and onVideoFinish make the same changes, so either callback
                    // is enough to reach VIDEO_FINISHED.
                    adStateHolder.setState(AdState.VIDEO_FINISHED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                override fun onSkippedVideo() {
                    // Only the skipped flag on the holder changes; the state stays as it was.
                    adStateHolder.setSkipped(true)
                    AppLogger.d(viewModel.tag, "onSkippedVideo")
                }

                override fun onVideoFinish() {
                    AppLogger.d(viewModel.tag, "onVideoFinish")
                    adStateHolder.setState(AdState.VIDEO_FINISHED)
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

                // This overload reports the error and clears both tips but leaves the state
                // unchanged. The no-argument onAdShowFailed is the one that sets SHOW_FAILED.
                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    uploadAdEvent(
                        "广告展示失败",
                        "code = ${errorInfo?.code}, msg = ${errorInfo?.message}"
                    )
                    setAdShowSideTipView(true)
                    setAdShowCenterTipView(true)
                }

            }
        )

        adStateHolder.setState(AdState.INITIALIZED)
        adWorker?.q()
        adStateHolder.setState(AdState.LOADING)
    }

    /**
     * Calls FW7q3 on the current worker, then creates a new worker through loadAd only when COW()
     * returns true. Otherwise the old worker and its state stay in place.
     */
    private fun reloadAd() {
        AppLogger.d(viewModel.tag, "reloadAd")
        adWorker?.FW7q3()
        if (adWorker?.COW() == true) {
            loadAd()
            AppLogger.d(viewModel.tag, "reloadAd -> loadtAd")
        }
    }

    /**
     * Branches on the holder's state. LOADED and CLOSED both call O(this) on the current worker.
     * The failure states show a toast, reload and retry. Any other state, such as PREPARING,
     * LOADING or SHOWED, shows the loading toast, loads a new ad when COW() is true, and retries.
     */
    private fun onFreeTrialClick() {
        adWorker?.trackMGet()
        when {
            adStateHolder.state == AdState.LOADED -> {
                adWorker?.O(this)
                AppLogger.d(
                    viewModel.tag,
                    "点击免费试用播放广告, 广告加载完毕 播放视频"
                )
            }

            adStateHolder.state == AdState.LOAD_FAILED || adStateHolder.state == AdState.SHOW_FAILED -> {
                ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
                AppLogger.w(
                    viewModel.tag,
                    "广告播放失败, adState = ${adStateHolder.state}, 重新加载广告"
                )
                reloadAd()
                // retryConvert runs at once, without waiting for the reload to finish.
                viewModel.retryConvert()
            }

            adStateHolder.state == AdState.CLOSED -> {
                adWorker?.O(this)
            }

            else -> {
                if (adWorker?.COW() == true) {
                    ToastUtils.showShort(getString(R.string.loading_plz_wait))
                    loadAd()
                    viewModel.retryConvert()
                } else {
                    ToastUtils.showShort(getString(R.string.loading_plz_wait))
                    AppLogger.d(
                        viewModel.tag, """
                        点击免费试用.广告尚未加载完成, 当前状态 adState = ${adStateHolder.state}
                    """.trimIndent()
                    )
                    viewModel.retryConvert()
                }
            }
        }
    }

    private fun showGeneratingToast() {
        val message = getString(R.string.toast_ai_generating_plz_wait)
        ToastHelper.show(message, this)
    }

    /**
     * Runs in lifecycleScope, so the 2.5 second delay does not block the ad callback that called
     * it. The key uses the concrete subclass's simple name, so each screen adds and removes only
     * its own tip.
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            val key = this@AIEffectCommonEditActivity::class.java.simpleName + "-CenterTip"
            if (isAdClosed) {
                TipWindowManager.removeTip(key)
            } else {
                val layoutParams =
                    TipViewFactory.createParams(this@AIEffectCommonEditActivity)
                val view = TipViewFactory.createView(LayoutInflater.from(ActivityUtils.getTopActivity()))
                TipWindowManager.addTip(
                    key,
                    view,
                    layoutParams
                )
                delay(2500L)
                // Clears the center tip after 2.5 seconds, even if no closing callback has arrived
                // yet.
                TipWindowManager.removeTip(key)
            }
        }
    }

    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        lifecycleScope.launch {
            // Uses the same key scheme as the center tip but with a different suffix, so the two
            // tips are removed independently.
            val key = this@AIEffectCommonEditActivity::class.java.simpleName + "-SideTip"
            if (isAdClosed) {
                TipWindowManager.removeTip(key)
            } else {
                TipWindowManager.showTip("加载特效资源中，请稍等", key)
            }
        }
    }

    /**
     * Every ad event carries the view model's templateType and the fixed value "1", which matches
     * the SceneAdRequest id used in loadAd. errorTip is null except for the two failure events.
     */
    private fun uploadAdEvent(title: String, errorTip: String? = null) {
        Analytics.trackEvent(
            title,
            viewModel.trackInfo.templateType, null, "1", errorTip
        )
    }
}
