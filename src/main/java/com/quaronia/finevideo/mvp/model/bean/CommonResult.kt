package com.quaronia.finevideo.mvp.model.bean

/** The outcome of a step: whether it worked, and what to tell the user when it did not. */
data class CommonResult(val isSuccess: Boolean, val message: String? = null)
