package com.quaronia.finevideo.mvp.model.bean

/** A page of the user's favourites ("app/collect/list"). */
class CollectListResponse(val total: Int = 0, val list: List<CollectBean> = emptyList()) {

    /** One favourite template. */
    class CollectBean(
        val id: String? = null,
        val templateId: String? = null,
        val name: String = "",
        val coverUrl: String? = null,
        val templateLockType: Int = 0
    )
}
