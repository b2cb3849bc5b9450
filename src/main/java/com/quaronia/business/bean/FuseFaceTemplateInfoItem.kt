package com.quaronia.business.bean

/** One face of a face-fusion template. */
data class FuseFaceTemplateInfoItem(val faceId: String = "")
