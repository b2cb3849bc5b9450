package com.quaronia.finevideo.module.user.adfocused

import java.io.Serializable

/**
 * The backend's draw index for the user (draw/getDrawIndex): whether the user is ad-focused, the
 * lottery draws used and allowed, free material uses, and the login and retention popup switches.
 */
class AdFocusedUserBusinessInfo : Serializable {
    var adFocusedUser: Boolean = false
    var drawNum: Int = 0
    var totalDrawNum: Int = 0
    var freeUseMaterial: Int = 0

    /** 0 shows the VIP login popup, 1 hides it. */
    var vipLoginPop: Int = 1

    /** 0 shows the retention popup, 1 hides it. */
    var detainmentPop: Int = 1

    /** Ad tries left in the retention popup. */
    var detainmentPopNum: Int = 0
}
