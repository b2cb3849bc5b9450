package com.quaronia.finevideo.http.bean

/** Asks for a page of the templates of one category ("video/list"). */
data class VideoListRequest(
    val page: Int,
    val pageSize: Int,
    val classifyId: String?,
    val isRecommend: Boolean,
    val categoryType: Int = 1
)
