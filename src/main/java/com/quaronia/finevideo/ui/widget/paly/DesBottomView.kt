/*
 * Builds the player's bottom bar in code: a title line above a row holding the elapsed time, the
 * seek bar, the total time and the full-screen button. Setting mediaInfo sizes the seek bar and
 * the thin progress bar to the video's duration. updateProgress then moves both bars and the
 * elapsed label together. Before mediaInfo is set, the seek bar keeps its default max and clamps
 * positions to it. User drags arrive at the OnSeekListener as onSeek calls, and onSeekEnd follows
 * when the finger lifts.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import com.aliyun.vodplayer.media.AliyunMediaInfo
import com.quaronia.finevideo.R
import java.util.Locale

/**
 * The player's bottom bar: titles, elapsed time, seek bar, length and the full-screen button. It
 * keeps the thin progress bar of the player in step, and tells seeks to its listener.
 */
class DesBottomView(context: Context, private var layoutStyle: Int) : FrameLayout(context) {

    /**
     * onSeek receives the dragged position in milliseconds on each user move; onSeekEnd fires when
     * tracking stops.
     */
    interface OnSeekListener {
        fun onSeek(progress: Int)
        fun onSeekEnd()
    }

    var mCurrDurationText: TextView? = TextView(context)
    var mDurationText: TextView? = TextView(context)
    var mSeekBar: SeekBar? = SeekBar(context)
    var mFullStateBtn: ImageView? = ImageView(context)
    /**
     * Starts null and is set from outside; every use goes through ?., so the bar works without it,
     * and it is never added to this view's layout.
     */
    var mBottomProgress: ProgressBar? = null
    private val titleText = TextView(context)
    private var seekListener: OnSeekListener? = null

    var mediaInfo: AliyunMediaInfo? = null
        set(value) {
            field = value
            // A null mediaInfo sets both maxima to zero and the length label to 00:00.
            val duration = value?.duration ?: 0
            mSeekBar?.max = duration
            mBottomProgress?.max = duration
            mDurationText?.text = format(duration)
        }

    init {
        // 0xFFFFFFFF is a Long literal, so toInt() turns it into the opaque white ARGB int.
        val white = 0xFFFFFFFF.toInt()
        listOf(titleText, mCurrDurationText!!, mDurationText!!).forEach {
            it.setTextColor(white)
            it.textSize = 12f
        }
        mCurrDurationText?.text = format(0)
        mDurationText?.text = format(0)
        mFullStateBtn?.setImageResource(R.drawable.ic_play_full)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            addView(mCurrDurationText)
            // Zero width with weight 1 lets the seek bar take all the width the labels and the
            // button leave over.
            addView(mSeekBar, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            addView(mDurationText)
            // 36 dp converted to pixels, for example 108 px at density 3.
            val side = (36 * resources.displayMetrics.density).toInt()
            addView(mFullStateBtn, LinearLayout.LayoutParams(side, side))
        }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleText)
            addView(row)
        }
        addView(column, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        mSeekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) seekListener?.onSeek(progress)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seekListener?.onSeekEnd()
            }
        })
    }

    fun setCurrLayoutStyle(style: Int) {
        layoutStyle = style
    }

    fun setTitles(title: String?, typeTitle: String?) {
        // Null parts are dropped, so a lone title shows without the separator, while two parts
        // give "title · type".
        titleText.text = listOfNotNull(title, typeTitle).joinToString(" · ")
    }

    fun setFullClickListener(listener: OnClickListener) {
        mFullStateBtn?.setOnClickListener(listener)
    }

    fun setOnSeekListener(listener: OnSeekListener) {
        seekListener = listener
    }

    fun setScreenMode(mode: DesPlayView.ScreenMode) {
        // Hides the button in full-screen mode and shows it in every other mode.
        mFullStateBtn?.visibility = if (mode == DesPlayView.ScreenMode.Full) View.GONE else View.VISIBLE
    }

    /** Position and buffered position in milliseconds. */
    fun updateProgress(position: Int, buffered: Int) {
        // position and buffered are measured against the same maximum, the mediaInfo duration.
        mSeekBar?.progress = position
        mSeekBar?.secondaryProgress = buffered
        mBottomProgress?.progress = position
        mCurrDurationText?.text = format(position)
    }

    /** Fades in or out; [hide] leaves the bar gone when the animation ends. */
    fun setVisibilityWithAnimation(animation: Animation, hide: Boolean) {
        // Replaces any listener already on the animation. The bar is made visible at the start so
        // a fade-in shows, and is set GONE only at the end so a fade-out plays through first.
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(a: Animation) {
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(a: Animation) {
                visibility = if (hide) View.GONE else View.VISIBLE
            }

            override fun onAnimationRepeat(a: Animation) {}
        })
        startAnimation(animation)
    }

    private fun format(ms: Int): String {
        // Integer division drops the milliseconds: 125999 ms gives 125 s, shown as 02:05. Minutes
        // are not capped, so 3600000 ms shows as 60:00.
        val s = ms / 1000
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60)
    }
}
