package com.quaronia.finevideo.module.vip.privilege

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal list that scrolls itself: after [startSmoothScroll] sets the step and [start]
 * begins, it moves by the step every frame while it is attached, and stops when detached.
 */
class VipRightsAndInterestsGalleryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {
    private var stepX = 1
    private var stepY = 0
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            scrollBy(stepX, stepY)
            postDelayed(this, FRAME_MS)
        }
    }

    init {
        layoutManager = LinearLayoutManager(context, HORIZONTAL, false)
    }

    /** Pixels moved per frame along x and y. */
    fun startSmoothScroll(dx: Int, dy: Int) {
        stepX = dx
        stepY = dy
    }

    fun start() {
        if (running) return
        running = true
        postDelayed(tick, FRAME_MS)
    }

    fun stop() {
        running = false
        removeCallbacks(tick)
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val FRAME_MS = 16L
    }
}
