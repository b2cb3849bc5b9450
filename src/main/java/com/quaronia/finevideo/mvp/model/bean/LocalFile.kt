package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/**
 * A photo or video on the device: its path, type (0 photo, 1 video) and length in seconds; a
 * clipped video also carries whether its sound is off and the second its clip starts at.
 */
data class LocalFile(
    val path: String,
    val type: Int = 0,
    val duration: Int = 0,
    val isMute: Boolean = false,
    val startTime: Long = 0L
) : Serializable
