package com.quaronia.finevideo.module.user.vip.bean

import java.io.Serializable

/** A VIP coupon handed to a returning user: its amount and when it may be used. */
class VIPCouponBean : Serializable {
    var couponId: String? = null
    var couponMoney: Double? = null
    var useCondition: String? = null
}
