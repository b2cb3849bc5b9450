package com.quaronia.finevideo.mvp.model

/**
 * The JSON value of a new-style config key: which channel/version pairs ignore the VIP alert
 * switch, the share path, and the integral rule date.
 */
class NewConfig {
    var vipAlert: Boolean = false
    var ignore: List<IgnoreItem>? = null
    var sharePath: String? = null
    var date: String? = null

    class IgnoreItem {
        var versionCode: Int = 0
        var channel: String? = null
    }
}
