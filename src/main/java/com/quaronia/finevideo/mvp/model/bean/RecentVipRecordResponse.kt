package com.quaronia.finevideo.mvp.model.bean

/** Recent VIP purchases by other users, rolled one at a time over the VIP page. */
class RecentVipRecordResponse {
    var lamps: List<LampsBean> = emptyList()

    class LampsBean {
        var userName: String = ""
        var userHeadUrl: String? = null
        var timeMinutes: Int = 0
        var vipPackage: String = ""
    }
}
