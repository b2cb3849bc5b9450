package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar

/**
 * The play state over a list video: a spinner while loading, a play mark while not playing,
 * nothing while playing. A tap anywhere goes to the listener.
 */
class BottomView(context: Context) : FrameLayout(context) {

    enum class PlayState { Loading, NotPlaying, Playing }

    interface OnPlayStateClickListener {
        fun onPlayStateClick()
    }

    private val playIcon = ImageView(context).apply { setImageResource(android.R.drawable.ic_media_play) }
    private val loading = ProgressBar(context)
    private var listener: OnPlayStateClickListener? = null

    init {
        addView(playIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        addView(loading, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        setOnClickListener { listener?.onPlayStateClick() }
        setPlayState(PlayState.NotPlaying)
    }

    fun setOnPlayStateClickListener(listener: OnPlayStateClickListener?) {
        this.listener = listener
    }

    fun setPlayState(state: PlayState) {
        loading.visibility = if (state == PlayState.Loading) View.VISIBLE else View.GONE
        playIcon.visibility = if (state == PlayState.NotPlaying) View.VISIBLE else View.GONE
    }
}
