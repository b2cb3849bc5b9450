package com.quaronia.finevideo.module.user.vip.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanItem
import com.quaronia.finevideo.mvp.model.bean.VIPSubscribePlanResponse
import com.quaronia.finevideo.vm.VipVM
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.telmeno.core.base.services.function.FunctionInnerBuy
import io.reactivex.functions.Consumer
import org.json.JSONObject
import unnamed.AdCoreSdk
import unnamed.OnCallBack
import unnamed.PreferenceHelper

/**
 * State of the VIP plan sheet: the plans from the backend, the chosen plan and pay channel, and
 * the order. The order's answer goes to [loadingLiveData]: true paid, false not paid.
 */
class VipSubscribePlanViewModel : ViewModel() {
    private var trackInfo: VideoEffectTrackInfo? = null
    private var trackSource: String = ""
    private var shareMode = false
    private var saveMode = false

    /** The sheet's name in tracking; the retention dialog's name while it retries a purchase. */
    var pageSource: String = PAGE_NAME
    var lastSelectedPosition: Int = 0

    /** 1 WeChat, 2 Alipay. */
    var payType: Int = 2

    /** Choosing a plan refreshes its pay channels. */
    var selectedPlan: VIPSubscribePlanItem? = null
        set(value) {
            field = value
            payChannels.value = value?.payChannel ?: emptyList()
        }

    val isAutoRenewal: Boolean
        get() = selectedPlan?.commodityProperty == VipVM.TYPE_AUTO_RENEWAL

    /** An auto-renewing plan with a trial: the consent dialog and the trial wording apply. */
    val isPaymentComplianceEnabled: Boolean
        get() = isAutoRenewal && !selectedPlan?.complianceCopywrite.isNullOrEmpty()

    /** The A/B switch of the sheet's newer header. */
    val isNewDialogUiEnabled: Boolean
        get() = PreferenceHelper.isFlagOn("ABTest-newVipSubscribeDialogUi")

    private val planResponse = MutableLiveData<VIPSubscribePlanResponse>()
    val planResponseLiveData: LiveData<VIPSubscribePlanResponse> get() = planResponse

    private val payChannels = MutableLiveData<List<VIPSubscribePlanItem.PayChannel>>()
    val payChannelLiveData: LiveData<List<VIPSubscribePlanItem.PayChannel>> get() = payChannels

    private val payResult = MutableLiveData<Boolean>()
    val loadingLiveData: LiveData<Boolean> get() = payResult

    fun setActionFlags(share: Boolean, save: Boolean) {
        shareMode = share
        saveMode = save
    }

    fun bindTrackInfo(info: VideoEffectTrackInfo?, source: String) {
        trackInfo = info
        trackSource = source
    }

    /** Loads the plans; a failed request shows none. */
    fun launchPlanListScope() {
        RetrofitHelper.post(VipVM.PLANS_URL, BaseRequestData(),
            object : OnCallBack<HttpResult<VIPSubscribePlanResponse>>() {
                override fun onSuccess(data: HttpResult<VIPSubscribePlanResponse>) {
                    planResponse.value = data.data ?: VIPSubscribePlanResponse()
                }
            },
            Consumer { planResponse.value = VIPSubscribePlanResponse() })
    }

    fun reportPurchaseClick() {
        track("VipPurchaseClick", "commodity_id" to selectedPlan?.commodityId)
    }

    /**
     * Orders the chosen plan with the chosen channel. Alipay needs its app; without it the user is
     * told so and nothing is ordered.
     */
    fun startPayment() {
        val plan = selectedPlan ?: return
        val activity = ActivityUtils.getTopActivity() ?: return
        val payWay = if (payType == 2) "支付宝" else "微信"
        track("VipOrderStart", "amount" to plan.unitPrice, "pay_way" to payWay,
            "commodity_name" to plan.commodityName, "commodity_id" to plan.commodityId)
        if (payType == 2 && !AppUtils.isAppInstalled("com.eg.android.AlipayGphone")) {
            ToastUtils.showShort("请先去应用商店安装支付宝哦～")
            track("VipPayResult", "success" to false, "reason" to "用户未安装支付宝")
            return
        }
        val orderConfig = FunctionInnerBuy.OrderConfig().apply {
            setCommodityID(plan.commodityId)
            setCommodityNum(1)
        }
        AdCoreSdk.getInnerBuyFunction().orderWithCommodity(activity, payType, orderConfig,
            {
                track("VipPayResult", "success" to true)
                payResult.value = true
            },
            {
                track("VipPayResult", "success" to false, "reason" to it.message)
                payResult.value = false
            })
    }

    private fun track(event: String, vararg properties: Pair<String, Any?>) {
        val json = JSONObject()
        json.put("page_title", pageSource)
        json.put("source", trackSource)
        json.put("share_mode", shareMode)
        json.put("save_mode", saveMode)
        trackInfo?.let {
            json.put("template_type", it.templateType)
            json.put("template", it.template)
            json.put("template_id", it.templateId)
        }
        properties.forEach { (key, value) -> if (value != null) json.put(key, value) }
        SensorsDataAPI.sharedInstance().track(event, json)
    }

    companion object {
        const val PAGE_NAME = "VIP订购弹窗-半屏"
    }
}
