package com.quaronia.finevideo.mvp.model

/**
 * The JSON value of a new-style config key: which channel/version pairs ignore the VIP alert
 * switch, the share path, the integral rule date, and the start's switches (FEATURE_SWITCH).
 */
class NewConfig {
    var vipAlert: Boolean = false
    var ignore: List<IgnoreItem>? = null
    var sharePath: String? = null
    var date: String? = null
    var isLoggedIn: Boolean = false
    var isAdDisabled: Boolean = false

    class IgnoreItem {
        var versionCode: Int = 0
        var channel: String? = null
    }
}
