package com.quaronia.business.net.bean

import com.google.gson.annotations.SerializedName

/** The error a face service answers in "Response.Error", e.g. code "RequestLimitExceeded". */
class TCVisualError(
    @SerializedName("Code") val code: String,
    @SerializedName("Message") override val message: String
) : Exception("$code: $message")
