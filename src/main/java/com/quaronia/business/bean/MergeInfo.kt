package com.quaronia.business.bean

import com.google.gson.annotations.SerializedName

/**
 * One face to merge into a face-fusion template: the user's photo (base64) and, for templates with
 * several faces, which template face it replaces.
 */
data class MergeInfo(
    @SerializedName("TemplateFaceID") val templateFaceId: String? = null,
    @SerializedName("Image") val imageBase64: String? = null,
    @SerializedName("Url") val url: String? = null
)
