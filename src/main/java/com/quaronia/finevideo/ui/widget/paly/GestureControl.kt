/*
 * Installs itself as the view's touch listener and feeds every event to a GestureDetector, whose
 * callbacks forward taps and scrolls to the one listener set by setGestureListener. A scrolling
 * flag, raised by the first scroll callback, lets the touch listener report onScrollEnd once when
 * the finger lifts or the gesture is cancelled.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.annotation.SuppressLint
import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import kotlin.math.abs

/** Turns touches on the player view into taps, double taps and scrolls for its listener. */
@SuppressLint("ClickableViewAccessibility")
class GestureControl(context: Context, view: View) {

    interface GestureListener {
        fun onSingleTap()
        fun onDoubleTap()
        fun onHorizontalScroll(x: Float, y: Float)
        fun onVerticalScroll(x: Float, y: Float)
        fun onScale(x: Float, y: Float)
        fun onScrollEnd()
    }

    private var listener: GestureListener? = null
    private var scrolling = false

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Returning true makes the touch listener consume ACTION_DOWN; without that the view would
        // not receive the rest of the gesture.
        override fun onDown(e: MotionEvent): Boolean = true

        // A confirmed single tap waits out the double-tap timeout, so a double tap does not also
        // fire onSingleTap.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.onDoubleTap()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            scrolling = true
            // The larger axis of this step's delta picks the callback, and a tie goes horizontal.
            // E.g. distanceX -8, distanceY 3 reports horizontal with e2.x and -8; deltas are
            // previous minus current position, so moving right gives a negative distanceX.
            if (abs(distanceX) >= abs(distanceY)) listener?.onHorizontalScroll(e2.x, distanceX)
            else listener?.onVerticalScroll(e2.y, distanceY)
            return true
        }
    })

    init {
        view.setOnTouchListener { _, event ->
            val handled = detector.onTouchEvent(event)
            // Checked after the detector has seen the event, so the last scroll step arrives
            // before onScrollEnd; taps never raise the flag and so never end a scroll.
            if ((event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) && scrolling) {
                scrolling = false
                listener?.onScrollEnd()
            }
            handled
        }
    }

    fun setGestureListener(listener: GestureListener) {
        this.listener = listener
    }
}
