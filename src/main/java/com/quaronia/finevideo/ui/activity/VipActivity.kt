/*
 * Runs the full-screen VIP purchase page: it shows subscribe plans, payment channels, agreement
 * text, evaluations and a recent-buyer banner from VipVM LiveData, and places orders through the
 * AdCoreSdk in-app buy function. The view model holds the shared state: selected plan, payType,
 * saved video position and selection index. parseIntent runs first in initListener so the launch
 * extras reach the view model before the listeners are set. Selecting a plan rebuilds the channel,
 * agreement and price views in turn, and the buy button checks the agreement and login before
 * ordering. On back press the page either closes or shows a retention dialog, one of which offers
 * a rewarded-ad try-out, and the companion launchers choose between this page and
 * VipStyleBActivity by a preference flag.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityVipBinding
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.user.vip.ui.FullPageVipSubscribePlanListAdapter
import com.quaronia.finevideo.module.user.vip.ui.PaymentComplianceTipsDialog
import com.quaronia.finevideo.module.user.vip.ui.SimpleSubscribeRuleDialog
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationAdapter
import com.quaronia.finevideo.module.vip.evaluation.VipSubscribeEvaluationDividerItemDecoration
import com.quaronia.finevideo.module.vip.privilege.VipRightsAndInterestsGalleryAdapter
import com.quaronia.finevideo.module.vip.styleb.VipStyleBActivity
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.ExitNewUserGuideBVipDialog
import com.quaronia.finevideo.ui.widget.dialog.ExitVipWithTryTimesDialog
import com.quaronia.finevideo.ui.widget.dialog.NewUserGuideBVideoSaveSuccessDialog
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.VipVM
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.telmeno.core.base.services.function.FunctionInnerBuy
import com.telmeno.core.base.services.function.common.CommonResp
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.io.File
import java.util.Random
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AdCoreSdk
import unnamed.AdEventListener
import unnamed.AdFocusedUserManager
import unnamed.AdStateHolder
import unnamed.AppConfig
import unnamed.BackgroundVideoLoader
import unnamed.DebugLog
import unnamed.EventBusCenter
import unnamed.EventMessage
import unnamed.FastClickChecker
import unnamed.FeatureSwitch
import unnamed.ImageLoadHelper
import unnamed.Md5Util
import unnamed.NewUserGuideExitListener
import unnamed.PreferenceHelper
import unnamed.StringChecker
import unnamed.TrackHelper
import unnamed.TryTimesExitListener
import unnamed.UserManager
import unnamed.VideoAlbumSaver
import unnamed.dp2px
import unnamed.isServiceRunning
import unnamed.showToast
import unnamed.showToastRes
import unnamed.writeLog

/**
 * Acts as its own listener for BuyVipCancelDialog choices (onChoice) and for NewVersionDialog
 * buttons (onUpdate, onCancel, onDismiss).
 */
class VipActivity : BaseVBActivity<ActivityVipBinding, VipVM>(), BuyVipCancelDialog.OnChoiceListener,
    NewVersionDialog.UpdateListener {
    /**
     * Built lazily with a click handler that ignores positions with no item. It stores the
     * position in the view model so a reloaded plan list reselects the same index, then applies
     * the selection.
     */
    private val planListAdapterLazy by lazy {
        FullPageVipSubscribePlanListAdapter().apply {
            setOnItemClickListener { _, _, position ->
                val data = getItem(position)
                if (null != data) {
                    viewModel.lastSelectedPosition = position
                    selectPlan(position, data)
                }
            }
        }
    }

    private var planSubscription: Disposable? = null
    /**
     * Drives the rotating feature subtitle; it is replaced on each startFeatureIntroRotation call
     * and disposed in onDestroy.
     */
    private var featureIntroDisposable: Disposable? = null
    /**
     * Kept so onCancel and onUpdate can dismiss the dialog opened by showNewVersionDialog; each
     * version config emission replaces it.
     */
    private var newVersionDialog: NewVersionDialog? = null
    /**
     * The two animators of the current recent-VIP banner cycle; each new cycle cancels them first,
     * and so does onDestroy.
     */
    private var recentVipAlphaAnimator: ObjectAnimator? = null
    private var translationAnimator: ObjectAnimator? = null
    private var animatorSet: AnimatorSet? = null
    /**
     * Holds the worker from the latest loadRewardAd call; it stays null until the first load.
     */
    private var adWorker: AdWorker? = null
    private var pendingTrialFlag: Boolean = false
    private val evaluationAdapterLazy by lazy { VipSubscribeEvaluationAdapter() }
    /**
     * Keeps the background VideoView in step with the activity: it restores
     * viewModel.videoPosition on resume, saves the position on pause and releases the view on
     * destroy. It is registered only once the video file is ready.
     */
    private val playerLifecycleObserverLazy by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_RESUME -> {
                    binding.vvBg.apply {
                        seekTo(viewModel.videoPosition)
                        start()
                    }
                }
                Lifecycle.Event.ON_PAUSE -> {
                    binding.vvBg.apply {
                        viewModel.videoPosition = currentPosition
                        pause()
                    }
                }
                Lifecycle.Event.ON_DESTROY -> {
                    binding.vvBg.apply {
                        // Suspending and clearing the completion listener let go of the player
                        // when the activity is destroyed.
                        suspend()
                        setOnCompletionListener(null)
                    }
                }
                else -> {
                }
            }
        }
    }
    /**
     * Lazy, so each rebuild of the agreement text in updateAgreementText attaches the same click
     * span instance.
     */
    private val paymentAgreementSpanLazy by lazy {
        PaymentAgreementClickSpan(this)
    }
    private val autoRenewalSpanLazy by lazy {
        AutoRenewalAgreementClickSpan(this)
    }
    /**
     * One cancel-payment dialog is created on the first failed order and then reused; trackSource
     * is read from the view model at that moment, after parseIntent has run.
     */
    private val buyVipCancelDialogLazy by lazy {
        BuyVipCancelDialog(this, this, viewModel.trackSource)
    }
    /**
     * Records the rewarded ad's progress: loadRewardAd's callbacks write it, and onTryOut reads
     * whether it is LOADED.
     */
    private val adStateMachine = AdStateHolder()
    /**
     * Callbacks from ExitNewUserGuideBVipDialog. Leaving finishes with RESULT_CANCELED, and
     * staying resumes the paused background video from the position saved in handleBackPress.
     * Purchase re-clicks the buy button, so the usual fast-click, agreement and login checks still
     * run.
     */
    private val newUserGuideListener = object : NewUserGuideExitListener {
        override fun onExit() {
            setResult(RESULT_CANCELED)
            finish()
        }

        override fun onStay() {
            binding.vvBg.apply {
                viewModel.updatePopupTitle("新人挽留弹窗")
                seekTo(viewModel.videoPosition)
                start()
            }
        }

        override fun onPurchase() {
            binding.ivPurchaseNow.performClick()
        }
    }

    /**
     * Callbacks from ExitVipWithTryTimesDialog: the same exit, stay and purchase handling as
     * newUserGuideListener, plus a try-out path that depends on the rewarded ad's state.
     */
    private val materialGuideListener = object : TryTimesExitListener {

        override fun onExit() {
            setResult(RESULT_CANCELED)
            finish()
        }

        override fun onStay() {
            binding.vvBg.apply {
                viewModel.updatePopupTitle("素材挽留弹窗")
                seekTo(viewModel.videoPosition)
                start()
            }
        }

        // 试用：广告已加载则直接展示，否则加载后展示
        override fun onTryOut() {
            if (adStateMachine.currentState() == AdState.LOADED) {
                adWorker?.O(this@VipActivity)
            } else {
                loadRewardAd(true)
            }
        }

        override fun onPurchase() {
            binding.ivPurchaseNow.performClick()
        }

    }

    /**
     * Draws under a transparent status bar with light, non-dark status-bar text over the
     * full-screen page.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .flymeOSStatusBarFontColor(R.color.transparent)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()
    }

    override fun initView() {
    }

    override fun initListener() {
        // Copies the launch extras into the view model first, so the tracking source, entry flags
        // and result path are in place before any listener below uses them.
        viewModel.parseIntent(intent)
        // The close button and swipe-back (onSwipeBack) both end in handleBackPress, each tracked
        // with its own label.
        binding.ivCloseBtn.setOnClickListener { v ->
            TrackHelper.trackButtonClick(PAGE_TITLE, "返回按钮", viewModel.trackSource)
            handleBackPress()
        }
        binding.ivPurchaseNow.setOnClickListener { v ->
            if (!FastClickChecker.isFastClick()) {
                viewModel.trackPurchaseClick()
                val selectedPlan = viewModel.selectedPlan
                if (null != selectedPlan) {
                    // Only an auto-renewal plan in trial gets the extra confirmation: with the
                    // agreement box unchecked, the compliance dialog opens and purchase runs from
                    // its callback. Every other plan, or a checked box, goes straight to purchase.
                    // Nothing happens while no plan is selected.
                    when (selectedPlan.commodityProperty) {
                        "TYPE_AUTO_RENEWAL" -> {
                            val autoRenewalTry = viewModel.isAutoRenewalTrial()
                            if (autoRenewalTry) {
                                // 自动续费如果可以试用则弹出二次确认协议确认框
                                if (binding.cbPaymentAgreement.isChecked) {
                                    purchase()
                                } else {
                                    PaymentComplianceTipsDialog.show(this) {
                                        purchase()
                                    }
                                }
                            } else {
                                purchase()
                            }
                        }
                        else -> {
                            purchase()
                        }
                    }
                }
            }
        }
        // Opens the rule dialog for the selected plan's agreementDto, and does nothing before a
        // plan is selected.
        binding.ivAutoRenewalTips.setOnClickListener {
            TrackHelper.trackElementClick("订阅页订阅商品说明问号")
            val selectedPlanItem = viewModel.selectedPlan
            if (null != selectedPlanItem) {
                SimpleSubscribeRuleDialog.show(this, selectedPlanItem.agreementDto)
            }
        }
        // Each plan-list emission replaces the adapter data and reapplies the stored selection.
        viewModel.planListLiveData.observe(this) {
            onPlanListLoaded(it)
        }
        viewModel.recentVipRecordLiveData.observe(this) {
            // A null record or an empty lamps list leaves the banner as it is; only a non-empty
            // list starts the rotation.
            it?.run {
                if (lamps.isNotEmpty()) {
                    showRecentVipRecords(lamps)
                }
            }
        }
        viewModel.versionConfigLiveData.observe(this) {
            showNewVersionDialog(it)
        }
        viewModel.evaluationLiveData.observe(this) {
            showEvaluations(it)
        }
    }

    /**
     * Binds the plan list before the fetches so the adapter is attached when planListLiveData
     * delivers. The remaining calls start the page's subtitle rotation, video, gallery and trial
     * logic.
     */
    override fun initData() {
        initPlanList()
        viewModel.fetchSubscribePlans()
        viewModel.fetchRecentVipRecords()
        viewModel.fetchEvaluations()
        startFeatureIntroRotation()
        setupBackgroundVideo()
        setupRightsGallery()
        checkOutOfTrialMode()
        maybeShowTrialPrompt()
    }

    /**
     * Choice from the cancel-payment dialog. When cancel is true, the popup title is set for
     * tracking and the purchase is retried through the button. When it is false, the page title is
     * restored.
     */
    override fun onChoice(cancel: Boolean) {
        if (cancel) {
            viewModel.updatePopupTitle("取消支付挽留弹窗")
            binding.ivPurchaseNow.performClick()
        } else {
            viewModel.updatePopupTitle(PAGE_TITLE)
        }
    }

    /**
     * NewVersionDialog cancel: a true confirm exits the whole app through AppContext; otherwise
     * only the dialog closes.
     */
    override fun onCancel(confirm: Boolean) {
        if (confirm) {
            AppContext.getInstance().exitApp()
        } else {
            newVersionDialog?.dismiss()
        }
    }

    override fun onDismiss() {}

    /**
     * 超出试用模式时展示提示图
     */
    private fun checkOutOfTrialMode() {
        // Does nothing unless the page opened in out-of-trial mode. The trial-used-up image is
        // used only when UserManager reports the trial used up and actionType equals 8; otherwise
        // the VIP-only image is used. The toast stays fully visible through the 1000 ms start
        // delay, fades over the next 1000 ms and is set GONE at the end, about 2 s after it
        // starts.
        if (!viewModel.isOutOfTrialMode()) {
            return
        }
        lifecycleScope.launch {
            val isTargetAction = viewModel.actionType == 8
            val imageRes = if (UserManager.isTrialUsedUp() && isTargetAction) {
                R.mipmap.img_activity_vip_toast_out_of_trial
            } else {
                R.mipmap.img_activity_vip_toast_vip_only
            }
            binding.ivToastContainer.run {
                setImageResource(imageRes)
                visibility = View.VISIBLE
                val alphaAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f)
                alphaAnimator.duration = 1000
                alphaAnimator.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        visibility = View.GONE
                    }
                })
                alphaAnimator.startDelay = 1000
                alphaAnimator.start()
            }
        }
    }

    /**
     * 返回按钮
     */
    private fun handleBackPress() {
        // A missing extra defaults to true; the value is only passed on to
        // ExitNewUserGuideBVipDialog.
        val isFaceTemplate = intent.getBooleanExtra(IS_FACE_TEMPLATE_KEY, true)
        // A user with no business info counts as not ad-focused.
        val isAdFocused = AdFocusedUserManager.getBusinessInfo()?.adFocusedUser ?: false
        // A page that is neither full-VIP nor from the new-user guide closes at once, and so does
        // the page for any user who is already VIP. Otherwise the video is paused with its
        // position saved. A guide entry, or a full-VIP entry for a user who is not ad-focused,
        // then gets the new-user retention dialog, and a full-VIP entry for an ad-focused user
        // gets the try-times dialog. Kotlin evaluates && before ||.
        if (!viewModel.isFullVip() && !viewModel.isFromNewUserGuide()) {
            super.onSwipeBack()
        } else if (UserManager.isVip()) {
            super.onSwipeBack()
        } else {
            binding.vvBg.apply {
                viewModel.videoPosition = currentPosition
                pause()
            }
            if (viewModel.isFromNewUserGuide() || viewModel.isFullVip() && !isAdFocused) {
                ExitNewUserGuideBVipDialog(
                    this,
                    viewModel.resultFilePath,
                    viewModel.isFromNewUserGuide(),
                    newUserGuideListener,
                    isFaceTemplate
                ).showPopupWindow()
            } else if (viewModel.isFullVip() && isAdFocused) {
                ExitVipWithTryTimesDialog(
                    this,
                    viewModel.resultFilePath,
                    viewModel.tryTimes,
                    materialGuideListener
                ).showPopupWindow()
                // Loads the rewarded ad in advance without using it yet, so a later try-out tap in
                // the dialog can find it LOADED.
                loadRewardAd(false)
            } else {
                super.onSwipeBack()
            }
        }
    }

    override fun onSwipeBack() {
        TrackHelper.trackButtonClick(PAGE_TITLE, "左滑返回", viewModel.trackSource)
        handleBackPress()
    }

    private fun maybeShowTrialPrompt() {
        // Auto trial starts only outside the new-user guide flow and only when the view model
        // enables it.
        if (!viewModel.isFromNewUserGuide() && viewModel.isAutoTrialEnabled()) {
            viewModel.startAutoTrial()
        }
    }

    /**
     * 开始一个循环轮播的特点文案
     */
    private fun startFeatureIntroRotation() {
        // Out-of-trial pages hide the subtitle and start no rotation.
        if (viewModel.isOutOfTrialMode()) {
            binding.tvFeatureIntroSubtitle.visibility = View.GONE
            return
        }
        // Disposing any earlier timer keeps a second call from running two rotations at once.
        featureIntroDisposable?.dispose()
        // The timer ticks at once and then every 3 s on the main thread. Each tick advances the
        // index, wrapping at the end, before showing the text. With three texts and index 0, the
        // subtitle shows text 1, then 2, then 0, and so on.
        featureIntroDisposable = Observable.interval(0, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewModel.featureIntroIndex =
                    if (viewModel.featureIntroIndex == viewModel.featureIntroList.lastIndex)
                        0
                    else
                        viewModel.featureIntroIndex + 1
                binding.tvFeatureIntroSubtitle.text = viewModel.featureIntroList[viewModel.featureIntroIndex]
            }

    }

    /**
     * 最近开通会员滚动
     */
    private fun showRecentVipRecord(lamps: List<RecentVipRecordResponse.LampsBean>) {
        // Cancels the previous cycle's animators before building new ones, since each cycle
        // schedules the next.
        recentVipAlphaAnimator?.cancel()
        translationAnimator?.cancel()
        binding.clRecentVipRecord.run {
            visibility = View.VISIBLE
        }
        // Picks a random record each cycle, so the same one can repeat; lamps must be non-empty,
        // which showRecentVipRecords checks.
        val showBean = lamps[Random().nextInt(lamps.size)]
        ImageLoadHelper.loadImage(
            this,
            showBean.userHeadUrl,
            binding.ivRecentVipRecordHead,
            true,
            false
        )
        // Shows at most the first four characters of the user name, then an ellipsis and the
        // minutes ago.
        binding.tvRecentVipRecordContent.text =
            "${showBean.userName.take(4)}…${showBean.timeMinutes}分钟前"
        binding.tvRecentVipRecordRight.text = "开通了${showBean.vipPackage}"
        // Read after layout, since showRecentVipRecords posts the first call to the view; the
        // banner slides down by its own height.
        val measuredHeight = binding.clRecentVipRecord.measuredHeight
        recentVipAlphaAnimator =
            ObjectAnimator.ofFloat(binding.clRecentVipRecord, "alpha", 0f, 1f).apply {
                duration = 750
            }

        translationAnimator =
            ObjectAnimator.ofFloat(
                binding.clRecentVipRecord, "translationY",
                0f, measuredHeight.toFloat()
            ).apply {
                duration = 750
                // When the slide ends, the coroutine waits 3 s, and launchWhenResumed suspends it
                // while the page is not resumed. It then moves the banner one height up and runs
                // the next cycle, so a new record appears about every 3.75 s counting the 750 ms
                // animation.
                addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        lifecycleScope.launchWhenResumed {
                            delay(3000L)
                            binding.clRecentVipRecord.translationY = -measuredHeight.toFloat()
                            showRecentVipRecord(lamps)
                        }
                    }
                })
            }

        // The fade-in and the slide run together for 750 ms.
        val recordAnimatorSet = AnimatorSet()
        recordAnimatorSet.playTogether(recentVipAlphaAnimator, translationAnimator)
        recordAnimatorSet.start()
    }

    /**
     * 下单
     */
    private fun placeOrder() {
        // Nothing is ordered without a selected plan. payType 2 orders through Alipay with channel
        // argument 2, and any other value orders through WeChat with channel argument 1; each
        // order is for a quantity of 1 of the selected commodity. Success goes to onPaySuccess and
        // failure to the matching failure handler.
        viewModel.selectedPlan?.let { selectedPlanItem: VIPSubscribePlanItem ->
            if (viewModel.payType == 2) {
                viewModel.trackOrderStart(
                    selectedPlanItem.unitPrice,
                    "支付宝",
                    selectedPlanItem.commodityName,
                    selectedPlanItem.commodityId
                )
                // An Alipay order stops here when the Alipay app package is not installed, showing
                // a toast and tracking a failed result instead.
                if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                    showToast("请先去应用商店安装支付宝哦～", this)
                    viewModel.trackPayResult(false, "用户未安装支付宝")
                    return
                }
                val orderConfig = FunctionInnerBuy.OrderConfig().apply {
                    setCommodityID(selectedPlanItem.commodityId)
                    setCommodityNum(1)
                }
                AdCoreSdk.getInnerBuyFunction().orderWithCommodity(this, 2, orderConfig,
                    {
                        onPaySuccess()
                    },
                    {
                        onAlipayOrderFailed(selectedPlanItem, it)
                    })
            } else {
                viewModel.trackOrderStart(
                    selectedPlanItem.unitPrice,
                    "微信",
                    selectedPlanItem.commodityName,
                    selectedPlanItem.commodityId
                )
                val orderConfig = FunctionInnerBuy.OrderConfig().apply {
                    setCommodityID(selectedPlanItem.commodityId)
                    setCommodityNum(1)
                }
                AdCoreSdk.getInnerBuyFunction().orderWithCommodity(this, 1, orderConfig,
                    {
                        onPaySuccess()
                    },
                    {
                        onWechatOrderFailed(selectedPlanItem, it)
                    })
            }
        }
    }

    /**
     * Sets the evaluation list up as a vertical list with a 1 dp divider and loads the given items
     * into the lazily created adapter.
     */
    private fun showEvaluations(it: List<VipSubscribeEvaluationItem>) {
        binding.rvEvaluation.run {
            addItemDecoration(
                VipSubscribeEvaluationDividerItemDecoration(
                    1.dp2px(context),
                    Color.parseColor("#1AFFFFFF")
                )
            )
            layoutManager = LinearLayoutManager(this@VipActivity, RecyclerView.VERTICAL, false)
            evaluationAdapterLazy.bindToRecyclerView(this)
            adapter = evaluationAdapterLazy
            evaluationAdapterLazy.setNewData(it)
        }
    }

    /**
     * Fills the rights gallery with the adapter's default items and 8 dp of right spacing after
     * every item, then calls the gallery's own startSmoothScroll and start.
     */
    private fun setupRightsGallery() {
        binding.rvRightsAndInterestsGallery.run {
            adapter =
                VipRightsAndInterestsGalleryAdapter(VipRightsAndInterestsGalleryAdapter.defaultItems())
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    outRect.right = 8.dp2px(context)
                }
            })
        }
        binding.rvRightsAndInterestsGallery.apply {
            startSmoothScroll(1, 0)
            start()
        }
    }

    /**
     * 选中套餐
     */
    private fun selectPlan(position: Int, item: VIPSubscribePlanItem) {
        // Updates the adapter highlight and stores the plan as the one the buy button and the rule
        // icon use. It then rebuilds the payment channels, agreement text and price from this
        // plan.
        planListAdapterLazy.updateSelection(position)
        viewModel.selectedPlan = item
        updatePaymentChannels(item)
        updateAgreementText(item)
        updateSelectedPlanInfo(item)
    }

    /**
     * Posted so the guide check runs after layout, when the view tops it compares have been
     * measured.
     */
    private fun scheduleScrollGuide() {
        binding.rvSubscribePlan.post {
            checkScrollGuide()
        }
    }

    /**
     * 滚动引导
     */
    private fun checkScrollGuide() {
        // The preference flag makes the guide a one-time hint: once it is stored, whether for
        // enough space or for a downward scroll, the guide is never built again.
        if (PreferenceHelper.getBoolean("hasShownScrollGuide", false)) {
            return
        }
        // Example: if the selected-plan panel's top is 60 dp below the rights section's top, the
        // page counts as tall enough and the flag is stored; at 40 dp the guide animation is
        // added.
        if (binding.clSelectedPlanInfo.top - binding.flRightsAndInterests.top >= 50.dp2px(this)) {
            // 空间足够时不需要滚动引导
            PreferenceHelper.putBoolean("hasShownScrollGuide", true)
            return
        }

        // An endlessly looping Lottie hint gets a generated id so the ConstraintSet below can
        // refer to it.
        val vipGuideAnim =
            LottieAnimationView(this).apply {
                id = View.generateViewId()
                adjustViewBounds = true
                setAnimation("lottie/vip_short_screen_scroll_guide.json")
                repeatCount = LottieDrawable.INFINITE
                playAnimation()
            }
        // The hint is 158 × 34 dp, with a 12 dp right margin and a 14 dp bottom margin.
        binding.clVip.addView(vipGuideAnim, ConstraintLayout.LayoutParams(158.dp2px(this), 34.dp2px(this)).apply {
            setMargins(0, 0, 12.dp2px(this@VipActivity), 14.dp2px(this@VipActivity))
        })
        // Cloning the current constraints and applying them back pins the hint's bottom to the top
        // of the selected-plan panel and its right edge to the parent's right.
        ConstraintSet().apply {
            clone(binding.clVip)
            connect(vipGuideAnim.id, ConstraintSet.BOTTOM, binding.clSelectedPlanInfo.id, ConstraintSet.TOP)
            connect(vipGuideAnim.id, ConstraintSet.RIGHT, binding.clVip.id, ConstraintSet.RIGHT)
            applyTo(binding.clVip)
        }
        // Replaces any scroll listener on nsView; onGuideScroll decides when the hint goes away.
        binding.nsView.setOnScrollChangeListener(
            View.OnScrollChangeListener { view, scrollX, scrollY, oldScrollX, oldScrollY ->
                onGuideScroll(vipGuideAnim, view, scrollX, scrollY, oldScrollX, oldScrollY)
            })
    }

    private fun onGuideScroll(
        guideView: LottieAnimationView,
        view: View,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        // Only a downward scroll, where scrollY grows, hides the hint, stops its animation and
        // stores the flag. Once the flag is stored, later scroll events return here at once.
        if (PreferenceHelper.getBoolean("hasShownScrollGuide", false)) {
            return
        }
        if (scrollY > oldScrollY) {
            guideView.run {
                visibility = View.GONE
                cancelAnimation()
            }
            PreferenceHelper.putBoolean("hasShownScrollGuide", true)
        }
    }

    /**
     * 初始化套餐列表
     */
    private fun initPlanList() {
        // Horizontal plan list: the first item gets an 8 dp left inset and the last item a zero
        // right inset, while items in between keep the default offsets.
        binding.rvSubscribePlan.run {
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    val position = parent.getChildAdapterPosition(view)
                    if (position == 0) {
                        outRect.left = 8.dp2px(this@VipActivity)
                    } else if (position == parent.adapter?.itemCount?.minus(1)) {
                        outRect.right = 0
                    }
                }
            })
            layoutManager = LinearLayoutManager(this@VipActivity, RecyclerView.HORIZONTAL, false)
            planListAdapterLazy.bindToRecyclerView(this)
            adapter = planListAdapterLazy
        }
    }

    /**
     * 支付宝下单失败
     */
    private fun onAlipayOrderFailed(thisApply: VIPSubscribePlanItem, it: CommonResp) {
        // The dialog is shown only while the activity is alive; tracking and the error log run
        // either way, using the SDK's message.
        if (!isDestroyed && !isFinishing) {
            buyVipCancelDialogLazy.showWithPrice(thisApply.unitPrice)
        }
        viewModel.trackPayResult(false, it.message)
        writeLog(
            Log.ERROR,
            "VipActivity",
            "下单失败, msg :${it.message}",
            null
        )
    }

    /**
     * 微信支付下单失败
     */
    private fun onWechatOrderFailed(thisApply: VIPSubscribePlanItem, it: CommonResp) {
        // Same as onAlipayOrderFailed, but without the error log.
        if (!isDestroyed && !isFinishing) {
            buyVipCancelDialogLazy.showWithPrice(thisApply.unitPrice)
        }
        viewModel.trackPayResult(false, it.message)
    }

    /**
     * 支付
     */
    private fun purchase() {
        AdCoreSdk.logEvent(10965, "1")

        // Two checks run in order. If the agreement must be accepted and its box is unchecked, a
        // toast stops the purchase. If payment requires login and the user is not logged in, the
        // login page opens instead. markPurchaseStarted runs right after placeOrder returns.
        if (viewModel.needAgreementCheck()
            && !binding.cbPaymentAgreement.isChecked
        ) {
            ToastUtils.showShort(getString(R.string.please_read_and_agree_payment_agreement))
            return
        }
        if (FeatureSwitch.isLoginRequiredForPay() && !UserManager.isLoggedIn()) {
            showToastRes(R.string.please_login, this)
            LoginActivity.start(this)
            return
        }
        placeOrder()
        viewModel.markPurchaseStarted(true)
    }

    /**
     * 激励广告：加载完成后可直接展示，看完广告后以试用身份返回
     */
    private fun loadRewardAd(showWhenLoaded: Boolean) {
        // The state goes to PREPARING, then INITIALIZED once the new worker exists, then LOADING
        // after q is called; the listener's callbacks move it on from there.
        viewModel.reportAdStep("广告发起请求")
        adStateMachine.updateState(AdState.PREPARING)
        val params = AdWorkerParams()
        params.setAdScene(PAGE_TITLE)
        // Each call destroys any earlier AdWorker, then creates a fresh one and stores it in the
        // field. All callbacks report into the same adStateMachine.
        adWorker?.FW7q3()
        adWorker = AdWorker(this, SceneAdRequest("10004"), params, object : AdEventListener() {
            // Closing the ad ends the page with RESULT_OK and the fromTryOut extra set to true; a
            // paid success sets RESULT_OK without that extra.
            override fun onAdClosed() {
                DebugLog.log("VipSubscribePlanViewModel", "onAdClosed")
                adStateMachine.updateState(AdState.CLOSED)
                viewModel.onTryOutAdClosed()
                val resultIntent = Intent()
                resultIntent.putExtra("fromTryOut", true)
                setResult(RESULT_OK, resultIntent)
                finish()
            }

            override fun onAdFailed(msg: String?) {
                viewModel.reportAdError("广告请求失败", msg)
                DebugLog.log("VipSubscribePlanViewModel", "onAdFailed, msg = $msg")
                adStateMachine.updateState(AdState.LOAD_FAILED)
                // The failure toast is suppressed when AppConfig.isStoreCheckHide is stored as
                // true.
                if (!PreferenceHelper.getBoolean(AppConfig.isStoreCheckHide, false)) {
                    ToastUtils.showShort("广告加载失败, 请稍后重试")
                }
            }

            override fun onAdLoaded() {
                DebugLog.log("VipSubscribePlanViewModel", "onAdLoaded")
                adStateMachine.updateState(AdState.LOADED)
                // showWhenLoaded is true only on the try-out path, where O is called as soon as
                // loading completes; the load started from handleBackPress passes false.
                if (showWhenLoaded) {
                    adWorker?.O(this@VipActivity)
                }
            }

            override fun onAdShowFailed() {
                DebugLog.log("VipSubscribePlanViewModel", "onAdShowFailed")
                ToastUtils.showShort("广告展示失败, 请稍后重试")
                adStateMachine.updateState(AdState.SHOW_FAILED)
            }

            override fun onAdShowed() {
                DebugLog.log("VipSubscribePlanViewModel", "onAdShowed")
                adStateMachine.updateState(AdState.SHOWED)
            }

            override fun onSkippedVideo() {
                adStateMachine.markSkipped(true)
                DebugLog.log("VipSubscribePlanViewModel", "onSkippedVideo")
            }

            override fun onVideoFinish() {
                DebugLog.log("VipSubscribePlanViewModel", "onVideoFinish")
                adStateMachine.updateState(AdState.VIDEO_FINISHED)
            }

            // This overload only reports the error code and message and leaves adStateMachine
            // unchanged.
            override fun onAdShowFailed(info: ErrorInfo?) {
                viewModel.reportAdError(
                    "广告展示失败",
                    "code = ${info?.code}, msg = ${info?.message}"
                )
            }
        })
        adStateMachine.updateState(AdState.INITIALIZED)
        adWorker?.q()
        adStateMachine.updateState(AdState.LOADING)
    }

    private fun onPaySuccess() {
        // Nothing runs once the activity is finishing or destroyed. Otherwise RESULT_OK is set at
        // once, before the user confirms the success dialog.
        if (!isDestroyed && !isFinishing) {
            // 支付成功
            setResult(RESULT_OK)
            viewModel.reportPaySuccess(true)
            BuyVipSuccessDialog(this, false, object : BuyVipSuccessDialog.OnConfirmListener {
                // Confirming opens login when UserManager requires it and otherwise returns to the
                // main page; event 10002 is posted in both cases.
                override fun onConfirm() {
                    if (UserManager.shouldForceLogin(true)) {
                        LoginActivity.start(this@VipActivity) // 强制登录
                    } else {
                        returnToMain()
                    }
                    EventBusCenter.getDefault().post(EventMessage(10002))
                }
            }).showPopupWindow()
            // New-user guide entries also save the result video to the album and show the saved
            // dialog on top.
            if (viewModel.isFromNewUserGuide()) {
                VideoAlbumSaver.saveVideo(this, viewModel.resultFilePath)
                NewUserGuideBVideoSaveSuccessDialog(
                    this, viewModel.resultFilePath
                ).showPopupWindow()
            }
        }
    }

    /**
     * 返回首页
     */
    private fun returnToMain() {
        // Reuses this page's own launch intent, extras included, retargeted at MainActivity; other
        // entries just finish back to their caller.
        if (viewModel.isFromNewUserGuide()) {
            intent.setClass(this, MainActivity::class.java)
            startActivity(intent)
        }
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for request code 1026 is handled. An isLoginClose extra set to true goes
        // through returnToMain. Otherwise a guide entry starts MainActivity with this intent and
        // finishes, and any other entry finishes only when payment does not require login.
        if (requestCode == 1026 && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("isLoginClose") && data.getBooleanExtra(
                    "isLoginClose",
                    false
                )
            ) {
                returnToMain()
            } else {
                if (viewModel.isFromNewUserGuide()) {
                    intent.setClass(this, MainActivity::class.java)
                    startActivity(intent)
                    finish()
                } else if (!FeatureSwitch.isLoginRequiredForPay()) {
                    finish()
                }
            }
        }
    }

    /**
     * 订阅计划列表加载完成
     */
    private fun onPlanListLoaded(it: VIPSubscribePlanResponse) {
        // An empty response clears the list and leaves the stored selection untouched. Otherwise
        // lastSelectedPosition must be a valid index into the new list, or the lookup throws. The
        // stored position is reapplied, and the scroll-guide check is scheduled.
        when (it.isEmpty()) {
            true -> planListAdapterLazy.setNewData(mutableListOf())
            else -> {
                planListAdapterLazy.setNewData(it)
                val selectedPlanItem = it[viewModel.lastSelectedPosition]
                selectPlan(viewModel.lastSelectedPosition, selectedPlanItem)
                scheduleScrollGuide()
            }
        }
    }

    private fun showNewVersionDialog(config: CheckVersionResponse.Config) {
        // Each config replaces the stored dialog reference, which is the one onCancel and onUpdate
        // dismiss.
        newVersionDialog = NewVersionDialog(this, config, "首页", this).apply {
            showPopupWindow()
        }

    }

    override fun onDestroy() {
        // After the superclass's destroy, the animators are cancelled, the subtitle timer is
        // disposed, FW7q3 is called on the latest worker and the ad state is marked DESTROYED.
        super.onDestroy()
        animatorSet?.cancel()
        planSubscription?.run {
            if (isDisposed) {
                dispose()
                planSubscription = null
            }
        }
        // The subtitle timer is disposed if it is still running, and the field is cleared either
        // way.
        featureIntroDisposable?.run {
            if (!isDisposed) {
                dispose()
            }
            featureIntroDisposable = null
        }
        translationAnimator?.cancel()
        recentVipAlphaAnimator?.cancel()
        adWorker?.FW7q3()
        adStateMachine.updateState(AdState.DESTROYED)
    }

    /**
     * 更新弹窗点击更新
     */
    override fun onUpdate() {
        // If the download service is already running, the method only shows a toast and returns,
        // leaving the dialog open.
        if (isServiceRunning(UpdateApkService::class.java)) {
            showToast("后台下载中", this)
            return
        }
        viewModel.versionConfig?.run {
            if (StringChecker.isNotEmpty(downUrl) && StringChecker.isNotEmpty(versionName)) {
                // The update counts as forced only when forceUpdate equals 1.
                val isForceUpdate = forceUpdate == 1
                // The APK path is derived from versionName; the non-empty check above is what the
                // !! relies on.
                val downloadFile = File(FileUtils.getApkPath(versionName!!))
                // A downloaded APK whose MD5 matches apkMd5, with newlines stripped, installs at
                // once instead of downloading again. Only non-forced updates call dismiss.
                if (!TextUtils.isEmpty(apkMd5) && downloadFile.exists()) {
                    val fileMd5 = Md5Util.getFileMd5(downloadFile)!!.replace("\n", "")
                    if (apkMd5 == fileMd5) {
                        FileUtils.installApk(
                            this@VipActivity,
                            FileUtils.getApkPath(versionName!!)
                        )
                        if (!isForceUpdate) {
                            this@VipActivity.newVersionDialog?.dismiss()
                        }
                        return
                    }
                }
                showToast("后台下载中", this@VipActivity)
                // Starts the download service with the URL, the expected MD5 and the target path
                // as extras.
                Intent(this@VipActivity, UpdateApkService::class.java).apply {
                    putExtra("downloadUrl", downUrl)
                    putExtra("downloadFileMd5", apkMd5)
                    putExtra(
                        "downloadFilePath",
                        FileUtils.getApkPath(versionName!!)
                    )
                    startService(this)
                }
                if (!isForceUpdate) {
                    this@VipActivity.newVersionDialog?.dismiss()
                }
                return
            }
        }
        // Reached when downUrl or versionName is empty. dismiss is called whatever the force flag.
        this@VipActivity.newVersionDialog?.dismiss()
    }

    /**
     * 更新支付选项
     */
    private fun updatePaymentChannels(item: VIPSubscribePlanItem) {
        // Resets both channel rows and checkboxes, then returns early for a plan with no channels,
        // leaving payType as the previous plan set it.
        val payChannels = item.payChannel
        binding.clPaymentAlipay.visibility = View.GONE
        binding.clPaymentWechat.visibility = View.GONE
        binding.cbPaymentAlipay.isChecked = false
        binding.cbPaymentWechat.isChecked = false
        if (payChannels.isEmpty()) {
            return
        }
        // The first listed channel becomes the default payType; code 1 drives the WeChat row and
        // code 2 the Alipay row, matching placeOrder.
        val defaultPayType = payChannels[0].channelCode
        viewModel.apply {
            payType = defaultPayType
            markSinglePayChannel(payChannels.size == 1)
        }

        // In the merged layout with WeChat listed first, the container is hidden and both rows are
        // shown with neither box checked. Otherwise each listed channel shows its row and the
        // default one is checked, and the gap view shows only outside the merged layout. Example:
        // channels [2, 1] give payType 2, both rows visible and Alipay checked.
        if (viewModel.isMergedPayLayout() && payChannels[0].channelCode == 1) {
            binding.llPaymentContainer.visibility = View.GONE
            binding.clPaymentAlipay.visibility = View.VISIBLE
            binding.clPaymentWechat.visibility = View.VISIBLE
        } else {
            binding.llPaymentContainer.visibility = View.VISIBLE
            binding.viewMultiPaymentGap.visibility = if (viewModel.isMergedPayLayout()) View.GONE else View.VISIBLE
            payChannels.forEach { payChannel ->
                when (payChannel.channelCode) {
                    1 -> {
                        binding.clPaymentWechat.visibility = View.VISIBLE
                        if (defaultPayType == 1) {
                            binding.cbPaymentWechat.isChecked = true
                        }
                    }
                    2 -> {
                        binding.clPaymentAlipay.visibility = View.VISIBLE
                        if (defaultPayType == 2) {
                            binding.cbPaymentAlipay.isChecked = true
                        }
                    }
                }
            }
        }

        // The click has already toggled the box when this runs. In the merged layout, or when
        // Alipay is already chosen, the box is forced back to checked, so a tap never clears the
        // current choice. Otherwise the WeChat box is cleared and payType switches to 2.
        binding.cbPaymentAlipay.setOnClickListener { view: View ->

            if (viewModel.isMergedPayLayout() || viewModel.payType == 2) {
                binding.cbPaymentAlipay.isChecked = true
            } else {
                binding.cbPaymentWechat.isChecked = false
                viewModel.payType = 2
            }

        }
        // Tapping the row forwards to the checkbox, so both follow one rule.
        binding.clPaymentAlipay.setOnClickListener { view: View ->
            binding.cbPaymentAlipay.performClick()

        }
        // The same rule as for Alipay, applied to WeChat, switching payType to 1.
        binding.cbPaymentWechat.setOnClickListener { view: View ->
            if (viewModel.isMergedPayLayout() || viewModel.payType == 1) {
                binding.cbPaymentWechat.isChecked = true
            } else {
                binding.cbPaymentAlipay.isChecked = false
                viewModel.payType = 1
            }

        }
        binding.clPaymentWechat.setOnClickListener { view: View ->
            binding.cbPaymentWechat.performClick()
        }
    }

    /**
     * The tag's visibility follows complianceCopywrite while its text comes from
     * showTotalAmountStr. The price line shows unitPrice with a "/commodityName" suffix; for
     * example, commodityName 年卡 gives /年卡.
     */
    private fun updateSelectedPlanInfo(selectedItem: VIPSubscribePlanItem) {
        binding.run {
            tvSelectedPlanSymbolRmb.visibility = View.VISIBLE
            tvSelectedPlanTag.run {
                if (selectedItem.complianceCopywrite.isNullOrEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = selectedItem.showTotalAmountStr
                }
            }
            tvSelectedPlanPrice.text = selectedItem.unitPrice.toString()
            tvSelectedPlanSuffix.text = String.format("/%s", selectedItem.commodityName)
        }
    }


    /**
     * Builds the agreement line on the checkbox, and shows the compliance tips panel only for
     * auto-renewal plans in trial. Auto-renewal in trial gets the read-before line with both
     * agreement titles. Other auto-renewal plans use complianceCopywrite when it is non-empty. Any
     * other plan gets the accept line with only the paid-agreement title.
     */
    private fun updateAgreementText(selectedItem: VIPSubscribePlanItem) {
        val autoRenewalDeduct =
            selectedItem.commodityProperty == "TYPE_AUTO_RENEWAL"

        refreshPaymentCheckbox()
        if (autoRenewalDeduct && viewModel.isAutoRenewalTrial()) {
            binding.clAutoRenewalTips.visibility = View.VISIBLE
            binding.tvAutoRenewalTips.run {
                text = selectedItem.complianceCopywrite
            }

        } else {
            binding.clAutoRenewalTips.visibility = View.GONE
        }

        // The paid-agreement title is built from the app name resource and is searched for again
        // below to place its spans.
        val premiumProtocolText = "《${getString(R.string.app_name)}付费协议》"
        val spannableStringBuilder = SpannableStringBuilder()
        if (autoRenewalDeduct) {
            if (viewModel.isAutoRenewalTrial()) {
                spannableStringBuilder
                    .append("开通前请阅读")
                    .append(premiumProtocolText)
                    .append("《自动续费服务协议》")
            } else {
                if (StringChecker.isNotEmpty(selectedItem.complianceCopywrite)) {
                    spannableStringBuilder.append(selectedItem.complianceCopywrite)
                } else {
                    selectedItem.deductionMoney?.replace("¥", "")
                }
            }
        } else {
            spannableStringBuilder
                .append("开通会员代表接受${premiumProtocolText}")
        }

        // Spans are placed by finding the titles in the built text. In the accept line, the
        // eight-character lead-in comes before the title, so titleStart is 8. Characters 0–8 get
        // the dimmer #80FFFFFF colour, and the title range gets the click span and #CCFFFFFF.
        if (spannableStringBuilder.contains(premiumProtocolText)) {
            val titleStart = spannableStringBuilder.indexOf(premiumProtocolText)
            spannableStringBuilder.setSpan(
                paymentAgreementSpanLazy,
                titleStart,
                titleStart + premiumProtocolText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#CCFFFFFF")),
                titleStart,
                titleStart + premiumProtocolText.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(Color.parseColor("#80FFFFFF")),
                0,
                titleStart,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        // The auto-renewal title appears only in the trial text, so only that case gets a second
        // clickable span.
        val autoRenewalAgreementTitle = "《自动续费服务协议》"
        if (spannableStringBuilder.contains(autoRenewalAgreementTitle)) {
            val titleStart = spannableStringBuilder.indexOf(autoRenewalAgreementTitle)
            spannableStringBuilder.setSpan(
                autoRenewalSpanLazy,
                titleStart,
                titleStart + autoRenewalAgreementTitle.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // LinkMovementMethod makes the click spans respond to taps, and a transparent highlight
        // colour hides the press highlight.
        binding.cbPaymentAgreement.run {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = spannableStringBuilder
        }
    }

    /**
     * When no agreement check is required, the checkbox drawable is removed and only the text
     * remains.
     */
    private fun refreshPaymentCheckbox() {
        binding.cbPaymentAgreement.run {
            if (viewModel.needAgreementCheck()) {
                setButtonDrawable(R.drawable.selector_vip_subscribe_plan_checkbox_full_page)
            } else {
                setButtonDrawable(null)
            }
        }
    }

    /**
     * 背景视频：文件不存在时先在后台准备，准备好后在主线程播放
     */
    private fun setupBackgroundVideo() {
        // Runs on the main thread through lifecycleScope, and only the preparation of a missing
        // file moves to Dispatchers.IO. If the file is absent and prepare reports failure, no
        // video is set and no lifecycle observer is added.
        lifecycleScope.launch {
            val backgroundVideoPath = viewModel.backgroundVideoPath
            var isVideoReady = File(backgroundVideoPath).exists()
            if (!isVideoReady) {
                withContext(Dispatchers.IO) {
                    isVideoReady = BackgroundVideoLoader.prepare()
                }
            }
            if (!isVideoReady) {
                return@launch
            }
            withContext(Dispatchers.Main) {
                binding.vvBg.apply {
                    setVideoPath(viewModel.backgroundVideoPath)
                    setOnPreparedListener {
                        // Looping is turned on once the player is prepared.
                        it.isLooping = true
                    }
                    // A newly added observer receives the events up to the current lifecycle
                    // state, so on an already resumed page it gets ON_RESUME at once, which seeks
                    // to the saved position and starts playback; start() follows as well.
                    lifecycle.addObserver(playerLifecycleObserverLazy)
                    start()
                }
            }
        }
    }

    /**
     * Empty input hides the banner. Otherwise the first cycle is posted to the banner view so its
     * measured height is available.
     */
    private fun showRecentVipRecords(lamps: List<RecentVipRecordResponse.LampsBean>) {
        if (lamps.isEmpty()) {
            binding.clRecentVipRecord.visibility = View.GONE
            return
        }
        binding.clRecentVipRecord.post {
            showRecentVipRecord(lamps)
        }
    }

    companion object {
        /**
         * Serves as the tracking page title and as the rewarded ad scene.
         */
        private const val PAGE_TITLE = "VIP订购弹窗-全屏"
        /**
         * Intent extra keys that the launchers write; handleBackPress reads IS_FACE_TEMPLATE_KEY
         * directly.
         */
        const val RESULT_FILE_PATH_KEY = "resultFilePath"
        const val OUT_OF_TRIAL_MODE_KEY = "outOfTrialMode"
        const val FROM_NEW_USER_GUIDE_KEY = "fromNewUserGuide"
        const val IS_FACE_TEMPLATE_KEY = "isFaceTemplate"
        const val IS_FULL_VIP_KEY = "isFullVip"

        /** The names other pages call: launch (template or out-of-trial entry), startForResult. */
        val LAUNCHER: Companion get() = this
        /**
         * Delegates to launchWithTemplate with only a title, a request code and a tracking source.
         */
        fun launch(activity: Activity, h5Title: String?, requestCode: Int, vipSource: String) =
            launchWithTemplate(activity, h5Title, requestCode, trackSource = vipSource)
        /**
         * Delegates to launchOutOfTrial with the same arguments.
         */
        fun launch(activity: Activity, trackSource: String, orderSource: String, requestCode: Int, actionType: Int) =
            launchOutOfTrial(activity, trackSource, orderSource, requestCode, actionType)
        fun startForResult(activity: Activity, resultFilePath: String, isFaceTemplate: Boolean, requestCode: Int,
            trackSource: String, orderSource: String
        ) = launchFaceTemplate(activity, resultFilePath, isFaceTemplate, requestCode, trackSource, orderSource)

        fun launchWithTemplate(
            activity: Activity,
            h5Title: String?,
            requestCode: Int,
            templateName: String? = null,
            templateType: Int = -1,
            templateId: String? = null,
            trackSource: String
        ) {
            // Optional extras are added only when present; templateType is left out for its
            // default of -1 or any other negative value.
            val intent = Intent(activity, VipActivity::class.java).apply {
                h5Title?.let { putExtra("h5Title", it) }
                templateName?.let { putExtra("templateName", it) }
                templateId?.let { putExtra("templateId", it) }
                if (templateType >= 0) putExtra("templateType", templateType)
                putExtra("key_track_source", trackSource)
            }
            // Each launcher checks the ABTest-vipPageNewStyle flag and, when it is on, starts
            // VipStyleBActivity instead of this page with the same extras and request code.
            if (PreferenceHelper.isFlagOn("ABTest-vipPageNewStyle")) {
                intent.setClass(activity, VipStyleBActivity::class.java)
                activity.startActivityForResult(intent, requestCode)
            } else {
                intent.setClass(activity, VipActivity::class.java)
                activity.startActivityForResult(intent, requestCode)
            }
        }

        /**
         * 打开全屏VIP支付页
         *
         * @param activity      上下文
         * @param resultFilePath 传递过来的结果文件路径
         * @param requestCode 回传标记
         */
        fun launchForWallpaper(
            activity: Activity,
            resultFilePath: String,
            requestCode: Int,
            isOutOfTrialMode: Boolean
        ) {
            // Wallpaper entry: a full-VIP page with fixed tracking and order sources and action
            // type 104; the out-of-trial flag follows the argument.
            val intent = Intent().apply {
                putExtra(IS_FULL_VIP_KEY, true)
                putExtra(RESULT_FILE_PATH_KEY, resultFilePath)
                putExtra("key_track_source", "开通会员设置壁纸进入")
                putExtra("key_order_source", "发起设为壁纸")

                putExtra(OUT_OF_TRIAL_MODE_KEY, isOutOfTrialMode)
                putExtra("key_action_type", 104)
            }
            if (PreferenceHelper.isFlagOn("ABTest-vipPageNewStyle")) {
                intent.setClass(activity, VipStyleBActivity::class.java).apply {
                    activity.startActivityForResult(intent, requestCode)
                }
            } else {
                intent.setClass(activity, VipActivity::class.java).apply {
                    activity.startActivityForResult(intent, requestCode)
                }
            }
        }

        /**
         * 打开全屏VIP支付页
         *
         * @param activity      上下文
         * @param resultFilePath 传递过来的结果文件路径
         * @param requestCode 回传标记
         */
        fun launchFaceTemplate(
            activity: Activity,
            resultFilePath: String,
            isFaceTemplate: Boolean,
            requestCode: Int,
            trackSource: String,
            orderSource: String
        ) {
            // Face-template entry: full-VIP and always out-of-trial, with caller-given sources and
            // no action type extra.
            val intent = Intent().apply {
                putExtra(IS_FULL_VIP_KEY, true)
                putExtra(RESULT_FILE_PATH_KEY, resultFilePath)
                putExtra(IS_FACE_TEMPLATE_KEY, isFaceTemplate)
                putExtra("key_track_source", trackSource)
                putExtra("key_order_source", orderSource)

                putExtra(OUT_OF_TRIAL_MODE_KEY, true)
            }
            if (PreferenceHelper.isFlagOn("ABTest-vipPageNewStyle")) {
                intent.setClass(activity, VipStyleBActivity::class.java).apply {
                    activity.startActivityForResult(intent, requestCode)
                }
            } else {
                intent.setClass(activity, VipActivity::class.java).apply {
                    activity.startActivityForResult(intent, requestCode)
                }
            }
        }

        fun launchOutOfTrial(
            activity: Activity,
            trackSource: String,
            orderSource: String,
            requestCode: Int,
            actionType: Int
        ) {
            // Out-of-trial entry with caller-given sources and action type, and without the
            // full-VIP or result-path extras.
            val intent = Intent().apply {
                putExtra("key_track_source", trackSource)
                putExtra("key_order_source", orderSource)
                putExtra(OUT_OF_TRIAL_MODE_KEY, true)
                putExtra("key_action_type", actionType)
            }
            if (PreferenceHelper.isFlagOn("ABTest-vipPageNewStyle")) {
                intent.setClass(activity, VipStyleBActivity::class.java).apply {
                    activity.startActivityForResult(intent, requestCode)
                }
            } else {
                intent.setClass(activity, VipActivity::class.java).apply {
                    activity.startActivityForResult(intent, requestCode)
                }
            }
        }

        /**
         * 新人流程合成视频完成后打开VIP页
         */
        fun launchFromNewUserGuide(
            activity: Activity,
            resultFilePath: String
        ) {
            // New-user guide entry: not out-of-trial, and always started with request code 1029.
            val intent = Intent().apply {
                putExtra(FROM_NEW_USER_GUIDE_KEY, true)
                putExtra(RESULT_FILE_PATH_KEY, resultFilePath)
                putExtra("key_track_source", "新人流程合成视频完成进入")
                putExtra("key_order_source", "新人流程全屏内购")
                putExtra(OUT_OF_TRIAL_MODE_KEY, false)
            }
            if (PreferenceHelper.isFlagOn("ABTest-vipPageNewStyle")) {
                intent.setClass(activity, VipStyleBActivity::class.java)
                    .apply {
                        activity.startActivityForResult(intent, 1029)
                    }
            } else {
                intent.setClass(activity, VipActivity::class.java)
                    .apply {
                        activity.startActivityForResult(intent, 1029)
                    }
            }
        }
    }
}
