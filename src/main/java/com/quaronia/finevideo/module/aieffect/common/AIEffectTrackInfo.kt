package com.quaronia.finevideo.module.aieffect.common

import java.io.Serializable

/** What an AI-effect screen reports with its events: the lock type and the material chosen. */
data class AIEffectTrackInfo(
    var lockType: Int,
    var templateType: String,
    var templateCategory: String,
    var templateName: String
) : Serializable
