/*
 * Shows a full-screen-height bottom sheet that lists VIP subscription plans, lets the user pick a
 * plan and a payment channel, and hands payment to VipSubscribePlanViewModel; when opened with
 * lockType 2 it also offers a rewarded-ad path to use the feature for free. initData reads the
 * arguments, binds the views, creates the view model, starts ad loading through
 * setupFreeMakeButton, wires the plan list and listeners, and only then asks the view model for
 * plans. Plan LiveData drives showPlans and selectPlanItem, which refresh button and agreement
 * text, while payChannelLiveData redraws the channel rows for the selected plan. Ad progress is
 * recorded in adState by the AdWorker listener, and when the ad closes the sheet either dismisses
 * as a free unlock or reloads the ad. dialogState gathers the outcome, either pay success or free
 * unlock, and is passed to the dismiss callback.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseBottomSheetFragment
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.DialogVipSubscribePlanBinding
import com.quaronia.finevideo.module.user.vip.vm.VipSubscribePlanViewModel
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.vip.styleb.VipStyleBActivity
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AbTestManager
import unnamed.AdConfig
import unnamed.AdStateMachine
import unnamed.AgreementUrls
import unnamed.AnalyticsTracker
import unnamed.AppConfigManager
import unnamed.AppLogger
import unnamed.ClickGuard
import unnamed.DialogState
import unnamed.DimenUtil
import unnamed.DimenUtils
import unnamed.FeatureSwitch
import unnamed.FloatTipManager
import unnamed.FloatViewFactory
import unnamed.SimpleAdListener
import unnamed.TextUtils2
import unnamed.ToastHelper

/**
 * VIP订阅计划弹窗
 */

class VipSubscribePlanDialog(@LayoutRes private val layoutResId: Int = R.layout.dialog_vip_subscribe_plan) : BaseBottomSheetFragment() {
    /**
     * 锁定类型
     * 2：制作（展示看广告免费制作入口）
     */
    private var lockType = 0

    /**
     * 视频特效埋点数据类
     */
    private var trackInfo: VideoEffectTrackInfo? = null
    /**
     * Assigned in initData; any listener or observer that reads it before initData runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: VipSubscribePlanViewModel
    /**
     * Bound to the base sheet's root view in initData, so every view access must happen after that
     * point.
     */
    private lateinit var binding: DialogVipSubscribePlanBinding

    /**
     *
     * 广告逻辑封装类
     */
    private var adWorker: AdWorker? = null


    /**
     * 存放广告状态的状态机
     */
    private var adState = AdStateMachine()

    /**
     * 是否是单一支付方式
     */
    private var singlePayChannel = true

    /** 广告播放时是否展示提示浮层. 默认为 true  */
    private var adEnabled = true
    /**
     * Copied into AdWorkerParams on each loadAd call; it stays empty when the argument is missing.
     */
    private var adScene: String = ""
    /**
     * Sent with every analytics call and captured by the lazy retention dialog, which is first
     * built after initData has filled this in.
     */
    private var trackSource: String = ""

    /**
     * 订阅计划操作类型,点击其它入口订阅的类型
     * 7. 换发型
     */
    private var actionType: Int = -1

    /**
     * 弹窗关闭回调
     */
    private var onDismissCallback: ((dialogState: DialogState) -> Unit)? = null
    /**
     * Collects the result flags: markPaySuccess when loadingLiveData reports true, and
     * markFreeUnlock when dismissDialog runs. The whole object is handed to onDismissCallback when
     * the sheet is dismissed.
     */
    private val dialogState = DialogState()


    /**
     * Set only by newInstance directly on the instance, not through arguments. They feed
     * viewModel.setActionFlags and the default button texts; shareMode is checked first, so it
     * wins when both are true.
     */
    private var shareMode = false
    private var saveMode = false
    /**
     * initData turns a missing argument into an empty string, so these hold non-null values after
     * initData, and the TextUtils2.hasText checks decide whether they replace the default texts.
     */
    private var customJoinVipText: String? = null
    private var customFreeMakeText: String? = null
    private var adTipsText: String? = null

    /**
     * Called from onAdClosed. Free use is granted only when the video finished and was not
     * skipped. For example, finished with the skipped flag set shows the not-watched toast and
     * reloads the ad instead of dismissing.
     */
    private fun handleAdClosed() {
        if (adState.isVideoFinished() && !adState.isVideoSkipped()) {
            dismissDialog()
        } else {
            binding.root.post { showAdNotWatchedToast() }
            reloadAd()
        }
    }

    /**
     * Comes from the constructor parameter; both newInstance overloads build the dialog with the
     * default layout.
     */
    override fun getLayoutId() = layoutResId

    /**
     * Both title hooks return null, so this sheet supplies no title or subtitle text to the base
     * class.
     */
    override fun getTitleText(): String? {
        return null
    }

    override fun getSubTitleText(): String? {
        return null
    }


    /**
     * Created lazily on the first false value from loadingLiveData. Choosing to continue sets the
     * view model's pageSource to the retention source and replays the buy button click, which runs
     * the whole clBuyVip listener again, ClickGuard included. Declining restores PAGE_NAME as the
     * page source.
     */
    private val mBuyVipCancelDialog: BuyVipCancelDialog by lazy {
        BuyVipCancelDialog(
            requireActivity(),
            object : BuyVipCancelDialog.OnChoiceListener {
                override fun onChoice(isSuc: Boolean) {
                    if (isSuc) {
                        viewModel.pageSource = "取消支付挽留弹窗"
                        binding.clBuyVip.performClick()
                    } else {
                        viewModel.pageSource = PAGE_NAME
                    }
                }

            },
            trackSource
        )
    }


    /**
     * Lazy so that the item-click listener and the RecyclerView binding in
     * setupSubscribePlanListView work on the same adapter that showPlans fills.
     */
    private val planAdapter: DialogVipSubscribePlanListAdapter by lazy {
        DialogVipSubscribePlanListAdapter()
    }

    /**
     * 支付协议文本点击事件
     */
    private val paymentAgreementClickSpan: ClickableSpan by lazy {
        // Opens CommonH5Activity with the payment agreement URL for the current channel under the
        // "h5Url" extra; through context?. it does nothing once the fragment is detached.
        object : ClickableSpan() {
            override fun onClick(widget: View) {
                context?.startActivity(
                    Intent(context, CommonH5Activity::class.java).apply {
                        putExtra(
                            "h5Url",
                            AgreementUrls.paymentAgreementUrl(FeatureSwitch.channel())
                        )
                    }
                )
            }

            /**
             * Drops the default link underline and sets a fixed color, so the span does not take
             * the theme's link styling.
             */
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#999999")
            }
        }
    }

    /**
     * 自动续费协议文本点击事件
     */
    private val autoRenewalAgreementClickSpan: ClickableSpan by lazy {
        object : ClickableSpan() {
            /**
             * Opens the auto-renewal agreement URL for the current channel in the same H5
             * activity, using the same "h5Url" extra key.
             */
            override fun onClick(widget: View) {
                startActivity(
                    Intent(context, CommonH5Activity::class.java).apply {
                        putExtra(
                            "h5Url",
                            AgreementUrls.autoRenewalAgreementUrl(FeatureSwitch.channel())
                        )
                    }
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.color = Color.parseColor("#999999")
            }
        }
    }

    /**
     * Wires the view clicks and the view-model observers; it needs both binding and viewModel, so
     * initData calls it after assigning them.
     */
    private fun initListener() {
        binding.apply {
            tvVipCenterEntrance.setOnClickListener {
                // The A/B switch picks the new-style or the classic VIP activity. When
                // hostActivity() is null nothing opens, but the click is still tracked below.
                if (AbTestManager.isEnabled("ABTest-vipPageNewStyle")) {
                    hostActivity()?.let { activity ->
                        activity.startActivity(Intent().apply {
                            setClass(activity, VipStyleBActivity::class.java)
                        })
                    }
                } else {
                    hostActivity()?.let { activity ->
                        activity.startActivity(Intent().apply {
                            setClass(activity, VipActivity::class.java)
                        })
                    }
                }
                AnalyticsTracker.trackButtonClick(
                    PAGE_NAME,
                    "会员中心", null, trackSource, trackInfo
                )
            }
            clBuyVip.setOnClickListener {
                // Returning early here means rapid repeat taps are neither reported nor able to
                // start a second payment.
                if (ClickGuard.isFastClick()) {
                    return@setOnClickListener
                }
                // The click is reported before the plan check, so with no selectedPlan the report
                // is sent and nothing else happens.
                viewModel.reportPurchaseClick()
                viewModel.selectedPlan?.let {
                    // Only auto-renewal plans with the compliance switch on need the agreement
                    // ticked first; if it is not ticked, the tips dialog's confirm callback ticks
                    // it and continues to startPurchase. startPurchase then repeats its own
                    // auto-renewal checkbox check.
                    if (it.commodityProperty == "TYPE_AUTO_RENEWAL" && viewModel.isPaymentComplianceEnabled) {
                        if (cbPaymentAgreement.isChecked) {
                            startPurchase()
                        } else {
                            PaymentComplianceTipsDialog.show(this@VipSubscribePlanDialog) {
                                cbPaymentAgreement.isChecked = true
                                startPurchase()
                            }
                        }
                    } else {
                        startPurchase()
                    }
                }
            }
            ivBtnClose.setOnClickListener {
                dismiss()
            }

            // Shows the rule dialog with the selected plan's agreementDto; with no selected plan
            // the tap is only tracked.
            ivAutoRenewalTips.setOnClickListener {
                AnalyticsTracker.trackClick("订阅页订阅商品说明问号")
                viewModel.selectedPlan?.let {
                    SimpleSubscribeRuleDialog.show(
                        this@VipSubscribePlanDialog,
                        it.agreementDto
                    )
                }
            }
        }

        viewModel.run {
            // Observers use the dialog itself as lifecycle owner, so they stop when it is
            // destroyed.
            planResponseLiveData.observe(this@VipSubscribePlanDialog) {
                showPlans(it)
            }
            // The emitted value is ignored; the rows are rebuilt from selectedPlan, so an emission
            // before any plan is selected changes nothing.
            payChannelLiveData.observe(this@VipSubscribePlanDialog) {
                selectedPlan?.let { plan -> updatePayChannels(plan) }
            }
            // A true value marks pay success and closes the sheet; dismissAllowingStateLoss avoids
            // the IllegalStateException thrown after state is saved. A false value shows the
            // retention dialog priced from the selected plan, or 0.0 when none is selected.
            loadingLiveData.observe(this@VipSubscribePlanDialog) {
                if (it) {
                    dialogState.markPaySuccess(true)
                    dismissAllowingStateLoss()
                } else {
                    mBuyVipCancelDialog.showWithPrice(selectedPlan?.unitPrice ?: 0.0)
                }
            }
        }
    }

    /**
     * The order matters: arguments first because later steps read trackInfo, trackSource and the
     * texts; binding and viewModel before any view or view-model access; observers are registered
     * before launchPlanListScope requests plans; updateButtonTexts last because it reads
     * isNewDialogUiEnabled.
     */
    override fun initData() {
        arguments?.apply {
            lockType = getInt("lockType")
            // The cast requires the stored Serializable to be a VideoEffectTrackInfo; any other
            // type throws ClassCastException.
            getSerializable("key_video_effect_track_info")?.let {
                trackInfo = it as VideoEffectTrackInfo
            }
            // getString with a default returns "" both when the key is absent and when it maps to
            // null.
            adScene = getString("key_ad_scene", "")
            trackSource = getString("key_track_source") ?: ""
            actionType = getInt("key_action_type", -1)
            customJoinVipText = getString("customJoinVipText") ?: ""
            customFreeMakeText = getString("customFreeMakeText") ?: ""
            adTipsText = getString("customAdTipsText") ?: ""
        }

        // Requires the base sheet to have created its root view already; a null root throws
        // NullPointerException here.
        binding = DialogVipSubscribePlanBinding.bind(getRootView()!!)
        viewModel = ViewModelProvider(this).get(VipSubscribePlanViewModel::class.java)
        viewModel.setActionFlags(shareMode, saveMode)
        viewModel.bindTrackInfo(trackInfo, trackSource)

        // Forwards dialogState from the base sheet's dismiss hook. The callback lives only on the
        // instance that newInstance set it on.
        setOnDismissListener(object : BaseBottomSheetFragment.OnDismissListener {
            override fun dismiss() {
                onDismissCallback?.invoke(dialogState)
            }

        })
        // With the new UI, the old header group is hidden and the new spacer, rights image and
        // close button are shown; with the old UI the layout's own visibilities stay as they are.
        if (viewModel.isNewDialogUiEnabled) {
            binding.apply {
                groupHeaderStyleOld.visibility = View.GONE
                spaceHeaderStyleNew.visibility = View.VISIBLE
                ivRightsAndInterests.visibility = View.VISIBLE
                ivBtnClose.visibility = View.VISIBLE
            }
        }
        setupFreeMakeButton()
        setupSubscribePlanListView()
        initListener()
        viewModel.launchPlanListScope()
        // 打点：订阅弹窗曝光
        trackInfo?.let {
            // Exposure is tracked only when trackInfo was passed in arguments.
            AnalyticsTracker.trackPageExposure(PAGE_NAME, trackSource, it)
        }


        // Sets the free-make text and, for the old UI only, the join text; in the new UI the join
        // text is set later by selectPlanItem.
        updateButtonTexts()
    }


    /**
     * Calls FW7q3 on the current worker and sets the state to DESTROYED so later checks of adState
     * see the dialog as gone.
     */
    override fun onDetach() {
        super.onDetach()
        adWorker?.FW7q3()
        adState.updateState(AdState.DESTROYED)
    }

    // ---------------------------------------------------------------------------------------------
    //  Private Method For Ad
    // ---------------------------------------------------------------------------------------------
    /**
     * 加载广告, 加载过程中会更新广告状态
     */
    private fun loadAd() {
        // The state moves PREPARING, INITIALIZED, then LOADING within this call, and the listener
        // below moves it later to LOADED, LOAD_FAILED, SHOWED, VIDEO_FINISHED, CLOSED or
        // SHOW_FAILED. Each call replaces adWorker with a new instance; reloadAd calls FW7q3 on
        // the old one before calling this.
        trackAdEvent("广告发起请求")
        // 初始化
        adState.updateState(AdState.PREPARING)

        val adWorkerParams = AdWorkerParams().apply {
            this.adScene = this@VipSubscribePlanDialog.adScene
        }
        adWorker = AdWorker(
            context, SceneAdRequest("1"),
            adWorkerParams, object : SimpleAdListener() {
                // Moves to SHOWED and, since adEnabled is true unless changed, shows the side tip
                // and the timed center tip.
                override fun onAdShowed() {
                    AppLogger.d("VipSubscribePlanViewModel", "onAdShowed")
                    adState.updateState(AdState.SHOWED)
                    if (adEnabled) {
                        setAdShowSideTipView()
                        setAdShowCenterTipView()
                    }
                }

                // This overload only reports the failure code and message; the no-argument
                // onAdShowFailed below changes the state and shows the toast.
                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    trackAdEvent("广告展示失败", "code = ${errorInfo?.code}, msg = ${errorInfo?.message}")
                }

                // Both onRewardFinish and onVideoFinish set VIDEO_FINISHED, the condition
                // handleAdClosed checks before granting free use.
                override fun onRewardFinish() {
                    AppLogger.d("VipSubscribePlanViewModel", "onRewardFinish")
                    adState.updateState(AdState.VIDEO_FINISHED)
                    if (adEnabled) {
                        setAdShowSideTipView(true)
                        setAdShowCenterTipView(true)
                    }
                }

                override fun onAdLoaded() {
                    AppLogger.d("VipSubscribePlanViewModel", "onAdLoaded")
                    adState.updateState(AdState.LOADED)
                }

                // The toast appears only when free use on failure is off, because with it on the
                // next free-make tap dismisses the sheet as a free unlock instead of retrying.
                override fun onAdFailed(msg: String?) {
                    trackAdEvent("广告请求失败", msg)
                    AppLogger.d("VipSubscribePlanViewModel", "onAdFailed, msg = $msg")
                    adState.updateState(AdState.LOAD_FAILED)
                    if (!FeatureSwitch.allowFreeUseOnAdFailure()) {
                        ToastUtils.showShort("广告加载失败, 请稍后重试")
                    }
                }

                // The state is set to CLOSED and both tips are removed before handleAdClosed
                // decides between dismissing and reloading.
                override fun onAdClosed() {
                    AppLogger.d("VipSubscribePlanViewModel", "onAdClosed")
                    adState.updateState(AdState.CLOSED)
                    if (adEnabled) {
                        setAdShowSideTipView(true)
                        setAdShowCenterTipView(true)
                    }
                    handleAdClosed()
                }

                // Setting SHOW_FAILED lets the next free-make tap take the failure branch, which
                // either unlocks or reloads.
                override fun onAdShowFailed() {
                    AppLogger.d("VipSubscribePlanViewModel", "onAdShowFailed")
                    ToastUtils.showShort("广告展示失败, 请稍后重试")
                    adState.updateState(AdState.SHOW_FAILED)
                    if (adEnabled) {
                        setAdShowSideTipView(true)
                        setAdShowCenterTipView(true)
                    }
                }

                // The skipped flag is kept apart from the state value, and handleAdClosed refuses
                // free use whenever it is set.
                override fun onSkippedVideo() {
                    adState.markVideoSkipped(true)
                    AppLogger.d("VipSubscribePlanViewModel", "onSkippedVideo")
                }

                override fun onVideoFinish() {
                    AppLogger.d("VipSubscribePlanViewModel", "onVideoFinish")
                    adState.updateState(AdState.VIDEO_FINISHED)
                    if (adEnabled) {
                        setAdShowSideTipView(true)
                        setAdShowCenterTipView(true)
                    }
                }
            })

        adState.updateState(AdState.INITIALIZED)

        adWorker?.q()
        adState.updateState(AdState.LOADING)
    }

    /**
     * Steps run in order: record action, track the click with the button's current text, check the
     * agreement box for auto-renewal, check login, then ask the view model to pay. Each failing
     * check returns without paying.
     */
    private fun startPurchase() {
        AppConfigManager.recordAction(10965, 1.toString())

        AnalyticsTracker.trackButtonClick(
            PAGE_NAME,
            binding.tvJoinVipImmediately.text.toString(),
            null,
            trackSource,
            trackInfo
        )
        // This gate uses viewModel.isAutoRenewal and does not depend on the compliance switch, so
        // an unticked box blocks payment even when the compliance dialog was skipped.
        if (viewModel.isAutoRenewal) {
            if (!binding.cbPaymentAgreement.isChecked) {
                ToastUtils.showShort(getString(R.string.please_read_and_agree_payment_agreement))
                return
            }
        }
        // 判断是否登录
        if (FeatureSwitch.isLoginRequiredForPay() && !AdConfig.instance.isLoggedIn()) {
            // After login the user has to tap buy again; nothing here resumes the purchase.
            ToastHelper.show(R.string.please_login, requireContext())
            LoginActivity.start(requireActivity())
            return
        }
        viewModel.startPayment()
    }


    // 关闭
    private fun dismissDialog() {
        // The free-unlock flag must be set before dismissing because the dismiss listener reads
        // dialogState. State loss is allowed because this also runs from ad callbacks.
        dialogState.markFreeUnlock(true)
        dismissAllowingStateLoss()
    }

    /**
     * 销毁当前广告, 可重新加载时重新加载广告
     */
    private fun reloadAd() {
        // Calls FW7q3 on the current worker, then loads again only when COW returns true; with no
        // worker, nothing happens.
        AppLogger.d("VipSubscribePlanViewModel", "reloadAd")
        adWorker?.FW7q3()
        if (adWorker?.COW() == true) {
            loadAd()
            AppLogger.d("VipSubscribePlanViewModel", "reloadAd -> loadTryoutAd")
        }
    }

    /**
     * Updates the adapter highlight, the selected plan in the view model and the agreement text.
     * In the new UI it also sets the button: a blank complianceCopywrite gives the plain text, and
     * a non-blank one with Alipay installed and unitPrice 9.9 gives "9.9元试用VIP解锁全部功能".
     */
    private fun selectPlanItem(position: Int, item: VIPSubscribePlanItem) {
        planAdapter.updateSelection(position)
        viewModel.selectedPlan = item
        updateAgreementText(item)

        // 新弹窗样式：为底部按钮处理文案逻辑
        if (viewModel.isNewDialogUiEnabled) {
            // 判断该计划是否为试用会员 (complianceCopywrite字段为空或长度为0)
            val isNotTryVip = item.complianceCopywrite.isNullOrEmpty()

            if (isNotTryVip) {
                // 默认会员套餐：显示 "VIP解锁全部功能"
                binding.tvJoinVipImmediately.text = "VIP解锁全部功能"
            } else {
                // The installed-app check uses the Alipay package name; without it the trial price
                // is left out of the button text.
                if (!AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
                    // 未安装支付宝
                    binding.tvJoinVipImmediately.text = "VIP解锁全部功能"
                } else {
                    // 试用会员套餐：显示 "XX元试用VIP解锁全部功能"
                    binding.tvJoinVipImmediately.text = "${item.unitPrice}元试用VIP解锁全部功能"
                }
            }
        }
    }

    /**
     *
     * 试用会员按钮旁的提示文字
     * 在广告展示时可见
     */
    private fun setAdShowSideTipView(isAdClosed: Boolean = false) {
        // Both branches use the same tag, so a later call with isAdClosed true removes the tip
        // shown earlier. adTipsText is non-null after initData, so the !! below holds, and blank
        // text falls back to the default message.
        lifecycleScope.launch {
            val tag = "${VipSubscribePlanDialog.javaClass.simpleName}-SideTip"
            if (isAdClosed) {
                FloatTipManager.remove(tag)
            } else {
                val text = if (TextUtils2.hasText(adTipsText)) {
                    adTipsText
                } else {
                    "努力制作视频中，请稍等"
                }

                FloatTipManager.showSideTip(text!!, tag)
            }
        }
    }


    // ------------------------------------------------------------------------------------------------
    //
    //
    //  Init UI
    //
    //

    /**
     * 底部按钮处理文案逻辑
     */
    private fun updateButtonTexts() {
        // 底部按钮处理文案逻辑
        binding.tvFreeMake.text = when {
            // The branches are checked in order: custom text, then shareMode, then saveMode. For
            // example, with no custom text and both modes on, the share text is shown.
            TextUtils2.hasText(customFreeMakeText) -> customFreeMakeText
            shareMode -> "观看广告并分享"
            saveMode -> "观看广告并保存"
            else -> getString(R.string.free_try)
        }

        // Only the old UI sets the join button here; the new UI sets it per plan in
        // selectPlanItem.
        if (!viewModel.isNewDialogUiEnabled) {
            // 老弹窗样式
            binding.tvJoinVipImmediately.text = when {
                // The hair-style text is used only when actionType is 7 and the A/B switch is on,
                // and only when no earlier branch matched.
                TextUtils2.hasText(customJoinVipText) -> customJoinVipText
                shareMode -> "立即开通会员并分享"
                saveMode -> "开通会员保存海量视频"
                // ABTEST: [换发型] 解锁 or 立即开通会员
                actionType == 7 &&
                        AbTestManager.isEnabled("ABTest-newHairStyleSubscribeTxt")
                    -> "解锁换发型功能"

                else -> getString(R.string.join_vip_immediately)
            }
        }
    }

    /**
     * Only auto-renewal shows a check box drawable; other plans clear it, so the agreement text
     * appears without a box.
     */
    private fun updateAgreementCheckbox() {
        binding.cbPaymentAgreement.apply {
            if (viewModel.isAutoRenewal) {
                setButtonDrawable(R.drawable.selector_vip_subscribe_plan_checkbox_dialog)
            } else {
                buttonDrawable = null
            }
        }
    }

    /**
     * Updates the UI related to the payment channels based on the selected plan.
     *
     * This method configures the visibility of payment options and handles selection logic
     * for the available payment methods (WeChat and Alipay).
     *
     * @param item The selected subscription plan item.
     */
    private fun updatePayChannels(item: VIPSubscribePlanItem) {
        // The rows are reset, then rebuilt from the plan's channels. An empty list leaves both
        // rows hidden and unchecked, and keeps the previous payType, container visibility and
        // click listeners.
        val channels = item.payChannel

        // Reset visibility
        binding.clPaymentAlipay.visibility = View.GONE
        binding.clPaymentWechat.visibility = View.GONE
        binding.cbPaymentAlipay.isChecked = false
        binding.cbPaymentWechat.isChecked = false

        if (channels.isEmpty()) return

        // The first channel is the default payment type
        val defaultType = channels[0].channelCode
        // The first channel becomes payType, so the view model pays through it unless the user
        // switches.
        viewModel.payType = defaultType

        // Check if only a single payment channel is available
        singlePayChannel = channels.size == 1

        // If the only channel is Wechat, hide the container; otherwise show the options
        if (singlePayChannel && channels[0].channelCode == 1) {
            // A single WeChat channel hides the whole container. For example, [2] shows the
            // container without the gap and with Alipay ticked, while [1, 2] shows both rows and
            // the gap with WeChat ticked.
            binding.llPaymentContainer.visibility = View.GONE
            binding.clPaymentAlipay.visibility = View.VISIBLE
            binding.clPaymentWechat.visibility = View.VISIBLE
        } else {
            binding.llPaymentContainer.visibility = View.VISIBLE
            // Show/Hide spacer based on whether it's a single channel scenario
            binding.viewMultiPaymentGap.visibility = if (singlePayChannel) View.GONE else View.VISIBLE

            // Iterate through available channels to enable UI elements
            for (channel in channels) {
                // Channel codes other than 1 and 2 are skipped, so their rows stay hidden.
                when (channel.channelCode) {
                    1 -> { // Wechat
                        binding.clPaymentWechat.visibility = View.VISIBLE
                        if (defaultType == 1) {
                            binding.cbPaymentWechat.isChecked = true
                        }
                    }
                    2 -> { // Alipay
                        binding.clPaymentAlipay.visibility = View.VISIBLE
                        if (defaultType == 2) {
                            binding.cbPaymentAlipay.isChecked = true
                        }
                    }
                }
            }
        }

        // Setup click listeners for Alipay
        binding.cbPaymentAlipay.setOnClickListener {
            // A CheckBox toggles before its click listener runs, so re-checking here keeps the
            // only channel, or the one already chosen, from being unticked. Otherwise the other
            // box is cleared and payType becomes 2. Each call to this method replaces the
            // listeners set before.
            if (singlePayChannel || viewModel.payType == 2) {
                binding.cbPaymentAlipay.isChecked = true
                return@setOnClickListener
            }
            // Switch to Alipay
            binding.cbPaymentWechat.isChecked = false
            viewModel.payType = 2
        }

        // Tapping the row goes through the checkbox click, so the same switching rules apply.
        binding.clPaymentAlipay.setOnClickListener {
            binding.cbPaymentAlipay.performClick()
        }

        // Setup click listeners for Wechat
        binding.cbPaymentWechat.setOnClickListener {
            // Same rules as the Alipay box: re-tick when nothing can change, otherwise clear
            // Alipay and set payType to 1.
            if (singlePayChannel || viewModel.payType == 1) {
                binding.cbPaymentWechat.isChecked = true
                return@setOnClickListener
            }
            // Switch to Wechat
            binding.cbPaymentAlipay.isChecked = false
            viewModel.payType = 1
        }

        binding.clPaymentWechat.setOnClickListener {
            binding.cbPaymentWechat.performClick()
        }
    }

    /**
     * The adapter gets the new data even when it is empty. A remembered position outside the new
     * list is reset to 0; for example, position 3 with a two-plan list, where lastIndex is 1,
     * selects plan 0.
     */
    private fun showPlans(response: VIPSubscribePlanResponse) {
        planAdapter.setNewData(response)
        if (response.isEmpty()) return
        if (viewModel.lastSelectedPosition > response.lastIndex) {
            viewModel.lastSelectedPosition = 0
        }
        val itemToSelect = response[viewModel.lastSelectedPosition]
        selectPlanItem(viewModel.lastSelectedPosition, itemToSelect)
    }

    /**
     * Only lockType 2 shows the free-make entry, and loading starts at init so the ad may already
     * be LOADED when the user taps.
     */
    private fun setupFreeMakeButton() {
        if (lockType != 2) return
        loadAd()

        binding.flFreeMake.apply {
            visibility = View.VISIBLE
            setOnClickListener {
                val activity = hostActivity() ?: return@setOnClickListener
                adWorker?.trackMGet()


                // State LOADED plays through O. Either failed state unlocks when free use on
                // failure is on, and otherwise reloads. Else, if COW returns true, a fresh load
                // starts; otherwise the user is only told to wait, for example while the state is
                // still LOADING.
                when {
                    adState.currentState() == AdState.LOADED -> {
                        // 广告加载完成执行播放
                        adWorker?.O(activity)
                        AppLogger.d("VipSubscribePlanViewModel", "点击免费制作播放广告, 广告加载完毕执行播放")
                    }

                    adState.currentState() == AdState.LOAD_FAILED
                            || adState.currentState() == AdState.SHOW_FAILED
                    -> {
                        if (FeatureSwitch.allowFreeUseOnAdFailure()) {
                            dismissDialog()
                        } else {
                            ToastUtils.showShort(getString(R.string.ad_load_failed_reloading_plz_wait))
                            AppLogger.e(
                                "VipSubscribePlanViewModel", "广告播放失败, adState = ${adState.currentState()}" +
                                        ", 重新加载广告"
                            )
                            reloadAd()
                        }
                    }

                    adWorker?.COW() == true ->  {
                        ToastUtils.showShort(getString(R.string.loading_plz_wait))
                        loadAd()
                    }

                    else -> {
                        ToastUtils.showShort(getString(R.string.loading_plz_wait))
                        AppLogger.d("VipSubscribePlanViewModel", "点击免费试用.广告尚未加载完成, 当前状态 adState = ${adState.currentState()}")
                    }
                }
                // The tap is tracked after every branch, with the button's current text as label.
                AnalyticsTracker.trackButtonClick(
                    PAGE_NAME,
                    binding.tvFreeMake.text.toString(), null, trackSource,
                    trackInfo
                )
            }
        }
    }

    /**
     * Asks the base sheet for the full screen height.
     */
    override fun getDialogHeight(): Int {
        return DimenUtil.screenHeight()
    }

    private fun showAdNotWatchedToast() {
        ToastUtils.showShort(getString(R.string.ad_has_not_watch_finished_cannot_use))
    }

    /**
     * Builds the text of the agreement checkbox. An auto-renewal plan with compliance on gets both
     * agreement links. Other plans that are not auto-renewal get "开通会员代表接受" plus the payment
     * agreement link.
     */
    private fun updateAgreementText(item: VIPSubscribePlanItem) {
        val isAutoRenewalPlan = item.commodityProperty == "TYPE_AUTO_RENEWAL"

        // The check box drawable is updated first so it matches the plan before the text is
        // replaced.
        updateAgreementCheckbox()

        // 自动续费特定文案显示
        if (isAutoRenewalPlan && viewModel.isPaymentComplianceEnabled) {
            binding.clAutoRenewalTips.visibility = View.VISIBLE
            binding.tvAutoRenewalTips.text = item.complianceCopywrite
        } else {
            binding.clAutoRenewalTips.visibility = View.GONE
        }

        // 自动续费协议渲染
        val serviceLabel = "《" + getString(R.string.app_name) + "付费协议》"
        val sb = SpannableStringBuilder()

        if (isAutoRenewalPlan) {
            if (viewModel.isPaymentComplianceEnabled) {
                sb.append("开通前请阅读").append(serviceLabel).append("《自动续费服务协议》")
            } else if (TextUtils2.hasText(item.complianceCopywrite)) {
                sb.append(item.complianceCopywrite)
            } else {
                item.deductionMoney?.replace("¥", "", false)
            }
        } else {
            sb.append("开通会员代表接受" + serviceLabel)
        }

        // 设置 Span 点击事件
        if (sb.contains(serviceLabel)) {
            // Spans cover only the first occurrence of the label. For "开通会员代表接受" plus the label,
            // characters 0 to 8 get the lighter color and the label, from 8 to 8 plus its length,
            // gets the click span and darker color.
            sb.setSpan(
                paymentAgreementClickSpan,
                sb.indexOf(serviceLabel),
                sb.indexOf(serviceLabel) + serviceLabel.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // 设置不同颜色
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor("#999999")),
                sb.indexOf(serviceLabel),
                sb.indexOf(serviceLabel) + serviceLabel.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            sb.setSpan(
                ForegroundColorSpan(Color.parseColor("#c2c2c2")),
                0, sb.indexOf(serviceLabel),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        val autoRenewalLabel = "《自动续费服务协议》"
        // The auto-renewal label gets only the click span; its color comes from that span's
        // updateDrawState.
        if (sb.contains(autoRenewalLabel)) {
            sb.setSpan(
                autoRenewalAgreementClickSpan,
                sb.indexOf(autoRenewalLabel),
                sb.indexOf(autoRenewalLabel) + autoRenewalLabel.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        // LinkMovementMethod is what lets the ClickableSpans receive taps, and the transparent
        // highlight removes the press background on the link.
        binding.cbPaymentAgreement.apply {
            highlightColor = Color.TRANSPARENT
            movementMethod = LinkMovementMethod.getInstance()
            text = sb
        }
    }

    /**
     * Lays the plans out horizontally and routes item taps to selectPlanItem.
     */
    private fun setupSubscribePlanListView() {
        val rv = binding.rvSubscribePlan
        rv.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                // A view without an adapter position gives NO_POSITION, so it falls into the 10 dp
                // branch.
                val itemIndex = parent.getChildAdapterPosition(view)
                // The first item gets a 16 dp left inset and the rest get 10 dp.
                if (itemIndex == 0) {
                    outRect.left = DimenUtils.dp2px(16, rv.context)
                } else {
                    outRect.left = DimenUtils.dp2px(10, rv.context)
                }
            }
        })

        rv.layoutManager = LinearLayoutManager(rv.context, RecyclerView.HORIZONTAL, false)
        planAdapter.apply {
            // The tapped position is saved in the view model so showPlans can reselect it when the
            // plans are delivered again; a null item is ignored.
            setOnItemClickListener { _, _, position ->
                val item = planAdapter.getItem(position) ?: return@setOnItemClickListener

                item.let { spill ->
                    viewModel.lastSelectedPosition = position
                    selectPlanItem(position, spill)
                }
            }
            bindToRecyclerView(rv)
        }
        rv.adapter = planAdapter
    }

    /**
     * 展示中间文案区域
     */
    private fun setAdShowCenterTipView(isAdClosed: Boolean = false) {
        // Shows the center tip for 2500 ms, then removes it under the same tag; with isAdClosed
        // true it removes the tip at once. The view is inflated from the top activity, which may
        // be the ad's screen.
        lifecycleScope.launch {
            val tag = "${VipSubscribePlanDialog.javaClass.simpleName}-CenterTip"
            if (isAdClosed) {
                FloatTipManager.remove(tag)
            } else {
                val config = FloatViewFactory.createLayoutParams(requireContext())
                val view = FloatViewFactory.createTipView(
                    LayoutInflater.from(ActivityUtils.getTopActivity()),
                    "视频制作中\n请勿触碰屏幕"
                )
                FloatTipManager.show(tag, view, config)
                delay(2500)
                FloatTipManager.remove(tag)
            }
        }
    }

    /**
     * Reads the template fields from AnalyticsTracker's current track info, not from this dialog's
     * trackInfo; both are null when none is set.
     */
    private fun trackAdEvent(eventName: String, failReason: String? = null) {
        val templateType = AnalyticsTracker.currentTrackInfo()?.templateType
        val order = AnalyticsTracker.currentTrackInfo()?.template
        AnalyticsTracker.trackAdEvent(eventName, templateType, order, "1", failReason)
    }

    companion object {
        /**
         * Used as the page name in tracking and restored as the view model's pageSource when the
         * retention dialog is declined.
         */
        private const val PAGE_NAME = "VIP订购弹窗-半屏"


        /**
         * @param lockType
         * 锁定类型, 2：制作（展示看广告免费制作入口）
         */
        fun newInstance(
            lockType: Int,
            trackInfo: VideoEffectTrackInfo?,
            adScene: String = "",
            trackSource: String = "",
            dismissCallback: ((dialogState: DialogState) -> Unit)? = null,
            shareMode: Boolean = false,
            saveMode: Boolean = false,
            actionType: Int = -1,
            customJoinVipText: String? = null,
            customFreeMakeText: String? = null,
            customAdTipsText: String? = null,
            categoryId: Int = -1, scene: Int = categoryId // passed by the AI-effect pages, unused here
        ): VipSubscribePlanDialog {
            // The callback and both modes go on instance fields, so only the Bundle values, which
            // are put even when null, reach initData; categoryId and scene are accepted but not
            // stored.
            return VipSubscribePlanDialog().apply {
                this.onDismissCallback = dismissCallback
                this.shareMode = shareMode
                this.saveMode = saveMode
                arguments = Bundle().apply {
                    putInt("lockType", lockType)
                    putSerializable("key_video_effect_track_info", trackInfo)
                    putString("key_ad_scene", adScene)
                    putString("key_track_source", trackSource)
                    putString("customJoinVipText", customJoinVipText)
                    putString("customFreeMakeText", customFreeMakeText)
                    putString("customAdTipsText", customAdTipsText)
                    putInt("key_action_type", actionType)
                }
            }
        }

        /**
         * Maps vipSource to adScene, orderSource to trackSource and launchType to actionType;
         * every other parameter keeps its default.
         */
        fun newInstance(vipSubscribePlanType: Int, trackInfo: VideoEffectTrackInfo?, vipSource: String, orderSource: String,
            onDismiss: ((dialogState: DialogState) -> Unit)?, launchType: Int
        ) = newInstance(vipSubscribePlanType, trackInfo, vipSource, orderSource, onDismiss, actionType = launchType)
    }
}
