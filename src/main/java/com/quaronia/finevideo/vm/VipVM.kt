package com.quaronia.finevideo.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VipSubscribeEvaluationItem
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.RecentVipRecordResponse
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import io.reactivex.functions.Consumer
import org.json.JSONObject
import unnamed.AdFocusedUserManager
import unnamed.BackgroundVideoLoader
import unnamed.OnCallBack
import unnamed.PreferenceHelper

/**
 * State of the full-screen VIP page: how it was opened (from its intent), the plans, recent
 * purchases and reviews from the backend, the chosen plan and pay channel, and the page's
 * tracking. Paying itself is the page's job; nothing here makes the user VIP.
 */
class VipVM : ViewModel() {
    var trackSource: String = ""
    private var orderSource: String = ""
    private var popupTitle: String = PAGE_TITLE

    /** From key_action_type: what the user was doing when the page opened (8: out of tries). */
    var actionType: Int = -1
    var resultFilePath: String = ""
    private var fullVip = false
    private var fromNewUserGuide = false
    private var outOfTrialMode = false

    var selectedPlan: VIPSubscribePlanItem? = null
    var lastSelectedPosition: Int = 0

    /** 1 WeChat, 2 Alipay: the first channel of the chosen plan unless the user switched. */
    var payType: Int = 2
    private var singlePayChannel = false
    private var purchaseStarted = false
    private var autoTrialPending = false

    /** Where the background video was when it paused, so it resumes there. */
    var videoPosition: Int = 0
    val backgroundVideoPath: String
        get() = BackgroundVideoLoader.videoPath()

    var featureIntroIndex: Int = 0
    val featureIntroList: List<String> = listOf(
        "海量热门模板 会员随心用",
        "AI换脸 无限次制作",
        "高清导出 去除水印",
        "新模板抢先用"
    )

    /** Ad tries left for an ad-focused user's retention dialog. */
    var tryTimes: Int = AdFocusedUserManager.getBusinessInfo()?.detainmentPopNum ?: 0

    private val planList = MutableLiveData<VIPSubscribePlanResponse>()
    val planListLiveData: LiveData<VIPSubscribePlanResponse> get() = planList

    private val recentVipRecord = MutableLiveData<RecentVipRecordResponse?>()
    val recentVipRecordLiveData: LiveData<RecentVipRecordResponse?> get() = recentVipRecord

    private val evaluations = MutableLiveData<List<VipSubscribeEvaluationItem>>()
    val evaluationLiveData: LiveData<List<VipSubscribeEvaluationItem>> get() = evaluations

    var versionConfig: CheckVersionResponse.Config? = null
    private val versionConfigData = MutableLiveData<CheckVersionResponse.Config>()
    val versionConfigLiveData: LiveData<CheckVersionResponse.Config> get() = versionConfigData

    fun parseIntent(intent: Intent) {
        trackSource = intent.getStringExtra("key_track_source") ?: ""
        orderSource = intent.getStringExtra("key_order_source") ?: ""
        actionType = intent.getIntExtra("key_action_type", -1)
        resultFilePath = intent.getStringExtra("resultFilePath") ?: ""
        fullVip = intent.getBooleanExtra("isFullVip", false)
        fromNewUserGuide = intent.getBooleanExtra("fromNewUserGuide", false)
        outOfTrialMode = intent.getBooleanExtra("outOfTrialMode", false)
        track("VipPageShow", "page_title" to PAGE_TITLE, "source" to trackSource, "order_source" to orderSource)
    }

    fun isFullVip(): Boolean = fullVip
    fun isFromNewUserGuide(): Boolean = fromNewUserGuide
    fun isOutOfTrialMode(): Boolean = outOfTrialMode

    fun fetchSubscribePlans() {
        RetrofitHelper.post(PLANS_URL, BaseRequestData(),
            object : OnCallBack<HttpResult<VIPSubscribePlanResponse>>() {
                override fun onSuccess(data: HttpResult<VIPSubscribePlanResponse>) {
                    val plans = data.data ?: VIPSubscribePlanResponse()
                    if (autoTrialPending) {
                        val trial = plans.indexOfFirst { isTrialPlan(it) }
                        if (trial >= 0) lastSelectedPosition = trial
                        autoTrialPending = false
                    }
                    // A reload with fewer plans falls back to the first one.
                    if (lastSelectedPosition > plans.lastIndex) lastSelectedPosition = 0
                    planList.value = plans
                }
            },
            Consumer { planList.value = VIPSubscribePlanResponse() })
        checkVersion()
    }

    fun fetchRecentVipRecords() {
        RetrofitHelper.post(RECENT_RECORDS_URL, BaseRequestData(),
            object : OnCallBack<HttpResult<RecentVipRecordResponse>>() {
                override fun onSuccess(data: HttpResult<RecentVipRecordResponse>) {
                    recentVipRecord.value = data.data
                }
            },
            Consumer { recentVipRecord.value = null })
    }

    fun fetchEvaluations() {
        RetrofitHelper.post(EVALUATIONS_URL, BaseRequestData(),
            object : OnCallBack<HttpResult<List<VipSubscribeEvaluationItem>>>() {
                override fun onSuccess(data: HttpResult<List<VipSubscribeEvaluationItem>>) {
                    data.data?.let { evaluations.value = it }
                }
            },
            Consumer { })
    }

    /** A newer build is offered here too, when the backend names a complete one. */
    private fun checkVersion() {
        RetrofitHelper.post(UPDATE_URL, BaseRequestData(),
            object : OnCallBack<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(data: HttpResult<CheckVersionResponse>) {
                    val config = data.data?.config
                    if (data.data?.isUpdateFlag == true && config != null
                        && !config.downUrl.isNullOrEmpty() && !config.versionName.isNullOrEmpty()
                    ) {
                        versionConfig = config
                        versionConfigData.value = config
                    }
                }
            },
            Consumer { })
    }

    /** An auto-renewing plan that starts with a trial period (it carries the trial wording). */
    private fun isTrialPlan(plan: VIPSubscribePlanItem): Boolean =
        plan.commodityProperty == TYPE_AUTO_RENEWAL && !plan.complianceCopywrite.isNullOrEmpty()

    fun isAutoRenewalTrial(): Boolean = selectedPlan?.let { isTrialPlan(it) } ?: false

    /**
     * An auto-renewing plan without a trial needs the agreement box ticked; a trial plan gets its
     * consent through the compliance dialog instead.
     */
    fun needAgreementCheck(): Boolean =
        selectedPlan?.commodityProperty == TYPE_AUTO_RENEWAL && !isAutoRenewalTrial()

    fun markSinglePayChannel(single: Boolean) {
        singlePayChannel = single
    }

    /** A plan with one pay channel shows both rows in one block. */
    fun isMergedPayLayout(): Boolean = singlePayChannel

    /** The A/B switch that opens the page on the trial plan. */
    fun isAutoTrialEnabled(): Boolean = PreferenceHelper.isFlagOn("ABTest-vipAutoTrial")

    /** Selects the trial plan once the plans arrive. */
    fun startAutoTrial() {
        autoTrialPending = true
        track("VipAutoTrial", "source" to trackSource)
    }

    fun updatePopupTitle(title: String) {
        popupTitle = title
    }

    fun markPurchaseStarted(started: Boolean) {
        purchaseStarted = started
    }

    /** One of the retention dialog's ad tries was used. */
    fun onTryOutAdClosed() {
        if (tryTimes > 0) tryTimes--
        AdFocusedUserManager.getBusinessInfo()?.let {
            it.detainmentPopNum = tryTimes
            PreferenceHelper.putObject("adFocusedUserBusinessInfo", it)
        }
        track("VipTryOutAdClosed", "try_times" to tryTimes)
    }

    fun trackPurchaseClick() {
        track("VipPurchaseClick", "page_title" to popupTitle, "source" to trackSource,
            "commodity_id" to selectedPlan?.commodityId)
    }

    fun trackOrderStart(price: Double, payWay: String, commodityName: String, commodityId: String) {
        track("VipOrderStart", "page_title" to popupTitle, "source" to trackSource, "order_source" to orderSource,
            "amount" to price, "pay_way" to payWay, "commodity_name" to commodityName, "commodity_id" to commodityId)
    }

    fun trackPayResult(success: Boolean, reason: String?) {
        track("VipPayResult", "page_title" to popupTitle, "success" to success, "reason" to reason,
            "purchase_started" to purchaseStarted)
    }

    fun reportPaySuccess(success: Boolean) = trackPayResult(success, null)

    fun reportAdStep(step: String) {
        track("VipTryOutAd", "step" to step, "source" to trackSource)
    }

    fun reportAdError(step: String, reason: String?) {
        track("VipTryOutAd", "step" to step, "reason" to reason, "source" to trackSource)
    }

    private fun track(event: String, vararg properties: Pair<String, Any?>) {
        val json = JSONObject()
        properties.forEach { (key, value) -> if (value != null) json.put(key, value) }
        SensorsDataAPI.sharedInstance().track(event, json)
    }

    companion object {
        const val PAGE_TITLE = "VIP订购弹窗-全屏"
        const val TYPE_AUTO_RENEWAL = "TYPE_AUTO_RENEWAL"
        const val PLANS_URL = "nice-finevideo-service/api/vip/plans"
        const val RECENT_RECORDS_URL = "nice-finevideo-service/api/vip/recentRecords"
        const val EVALUATIONS_URL = "nice-finevideo-service/api/vip/evaluations"
        const val UPDATE_URL = "nice-finevideo-service/api/sys/app/update"
    }
}
