package com.quaronia.finevideo.http.bean

/** Asks for a page of a user's videos ("video/user/list"). */
data class UserVideoRequest(val page: Int, val userId: String?, val pageSize: Int)
