package com.quaronia.finevideo.http.bean

/** Asks for the download address of a video ("video/download"). */
data class VideoDownLoadRequest(val videoId: String?, val withWatermark: Boolean, val isTemplate: Boolean)
