package com.quaronia.business.net.bean

/** The image an image service made, as base64. */
data class VolcResult(val image: String)
