package com.quaronia.finevideo.http.bean

/** Asks for one user's detail. */
data class UserDeRequest(val userId: String?)
