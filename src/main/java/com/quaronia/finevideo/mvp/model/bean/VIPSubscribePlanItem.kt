package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/**
 * One VIP plan (commodity) of the backend's plan list. commodityProperty "TYPE_AUTO_RENEWAL" marks
 * an auto-renewing plan; payChannel lists the ways to pay it, the first being the default
 * (channelCode 1 WeChat, 2 Alipay).
 */
class VIPSubscribePlanItem : Serializable {
    var commodityId: String = ""
    var commodityName: String = ""
    var commodityProperty: String = ""
    var unitPrice: Double = 0.0

    /** Per-day price as "¥0.8/天", split by the plan lists when configJson is absent. */
    var showDayAmountStr: String? = null
    var showTotalAmountStr: String? = null

    /** Price parts as JSON: moneyTag, amountStr, amountDesc. */
    var configJson: String? = null

    /** Tag text above the plan; specialTag 1 adds the approval icon. */
    var showDoc: String? = null
    var specialTag: Int = 0

    /** Trial and deduction wording of an auto-renewing plan. */
    var complianceCopywrite: String? = null
    var deductionMoney: String? = null
    var countDown: Long? = null
    var payChannel: List<PayChannel> = emptyList()

    /** The subscription rules shown by the question mark next to the plan. */
    var agreementDto: AgreementDto? = null

    class PayChannel : Serializable {
        var channelCode: Int = 0
        var channelName: String? = null
    }

    class AgreementDto : Serializable {
        var title: String? = null
        var content: String? = null
    }
}
