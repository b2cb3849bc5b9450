package com.quaronia.finevideo.module.user.adfocused

import java.io.Serializable

/** What one lottery draw gave: material uses, VIP days, whether it may be doubled, draws left. */
class AdFocusedUserDrawReward : Serializable {
    var awardNum: Int = 0
    var vipDay: Int = 0
    var havaDouble: Boolean = false
    var remainNum: Int = 0
}
