package com.quaronia.finevideo.http.bean

/** New profile of the user ("user/updateInfo"); gender 1 male, 2 female. */
data class UpdateUserRequest(
    val avatarUrl: String?,
    val gender: Int,
    val nickname: String?,
    val province: String?,
    val city: String?,
    val district: String?,
    val describe: String?
)
