/*
 * Stacks three centred children in one FrameLayout and switches between them by visibility alone.
 * setPlayState records the state and picks between the play button and the spinner, while
 * setReplayVisibility lays the replay text over them. The two listeners route taps on the play
 * button and on the replay text back to the player.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The player's centre: a play button while not playing, a spinner while loading, nothing while
 * playing, and a replay button after the end.
 */
class DesMiddleView(context: Context) : FrameLayout(context) {

    enum class PlayState { Playing, NotPlaying, Loading }

    interface OnPlayStateClickListener {
        fun onPlayStateClick()
    }

    /**
     * Changed only through setPlayState; setReplayVisibility alters what is shown without touching
     * it.
     */
    var mPlayState: PlayState = PlayState.NotPlaying
        private set
    var mOnPlayStateClickListener: OnPlayStateClickListener? = null

    private val playButton = ImageView(context).apply {
        setImageResource(android.R.drawable.ic_media_play)
        // The listener is read at tap time, so it can be set or replaced after construction; while
        // it is null a tap does nothing.
        setOnClickListener { mOnPlayStateClickListener?.onPlayStateClick() }
    }
    private val loading = ProgressBar(context).apply { visibility = View.GONE }
    private val replayButton = TextView(context).apply {
        text = "重播"
        setTextColor(0xFFFFFFFF.toInt())
        visibility = View.GONE
    }

    init {
        // 56dp in pixels, e.g. 112 px at density 2.0.
        val side = (56 * resources.displayMetrics.density).toInt()
        addView(playButton, LayoutParams(side, side, Gravity.CENTER))
        addView(loading, LayoutParams(side, side, Gravity.CENTER))
        addView(replayButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    fun setPlayState(state: PlayState) {
        mPlayState = state
        playButton.visibility = if (state == PlayState.NotPlaying) View.VISIBLE else View.GONE
        loading.visibility = if (state == PlayState.Loading) View.VISIBLE else View.GONE
        // NotPlaying leaves the replay text as it was, so an ended video keeps its replay button;
        // every other state hides it.
        if (state != PlayState.NotPlaying) replayButton.visibility = View.GONE
    }

    fun setReplayVisibility(visibility: Int) {
        replayButton.visibility = visibility
        // Showing replay hides the play button, but hiding replay does not bring it back; a later
        // setPlayState(NotPlaying) does.
        if (visibility == View.VISIBLE) playButton.visibility = View.GONE
    }

    fun setReplayClickListener(listener: OnClickListener) {
        replayButton.setOnClickListener(listener)
    }
}
