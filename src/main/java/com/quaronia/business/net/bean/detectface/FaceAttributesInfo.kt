package com.quaronia.business.net.bean.detectface

import com.google.gson.annotations.SerializedName

/** What the face service tells of one face: age in years, gender 0 (female) .. 100 (male). */
data class FaceAttributesInfo(
    @SerializedName("Age") val age: Int = 0,
    @SerializedName("Gender") val gender: Int = 0,
    @SerializedName("Beauty") val beauty: Int = 0
)
