package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.VideoView

/**
 * A looping VideoView for the VIP retention dialogs: it starts by itself once
 * prepared when auto-play is on, and is released when the dialog goes.
 */
class LoopVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : VideoView(context, attrs, defStyle) {
    private var autoPlay = false

    init {
        setOnPreparedListener { player ->
            player.isLooping = true
            if (autoPlay) start()
        }
    }

    fun setAutoPlay(auto: Boolean) {
        autoPlay = auto
    }

    fun loadVideo(path: String) = setVideoPath(path)

    fun release() = stopPlayback()

    fun releasePlayer() = stopPlayback()
}
