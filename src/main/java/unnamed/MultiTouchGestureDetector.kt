/*
 * Turns a stream of MotionEvents into multi-finger gesture callbacks. Each event yields a focus
 * (the mean pointer position), a span (the diagonal of twice the mean absolute deviation) and an
 * angle (the direction between the first two active pointers). These are kept as start, previous
 * and current values and reported through MultiTouchGestureListener. A gesture begins once the
 * span or focus passes a slop threshold and onBegin returns true. It ends on up, cancel, a new
 * down, or any pointer being added or removed. After each move the previous values catch up, so
 * the deltas read zero between events.
 */
package unnamed

import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration

class MultiTouchGestureDetector(mContext: Context, private val mListener: MultiTouchGestureListener) {

    /** 当前的两指跨度 */
    private var currentSpan = DEFAULT_ZERO

    /** 当前的焦点X轴坐标 */
    private var currentFocusX = DEFAULT_ZERO

    /** 当前的焦点Y轴坐标 */
    private var currentFocusY = DEFAULT_ZERO

    /** 当前的旋转角度 */
    private var currentAngle = DEFAULT_ZERO

    /** 上次的两指跨度 */
    private var prevSpan = DEFAULT_ZERO

    /** 上次的焦点X轴坐标 */
    private var prevFocusX = DEFAULT_ZERO

    /** 上次的焦点Y轴坐标 */
    private var prevFocusY = DEFAULT_ZERO

    /** 上次的旋转角度 */
    private var prevAngle = DEFAULT_ZERO

    /** 开始时的两指跨度 */
    private var startSpan = DEFAULT_ZERO

    /** 开始时的焦点X轴坐标 */
    private var startFocusX = DEFAULT_ZERO

    /** 开始时的焦点Y轴坐标 */
    private var startFocusY = DEFAULT_ZERO

    /** 开始时的事件时间点 */
    private var startTime: Long = 0

    /** 触发事件的事件时间点 */
    var eventTime: Long = 0L
        private set

    /** 触发开始的跨度变化阈值，为 getScaledTouchSlop() 的两倍 */
    private val touchSlop: Int

    /** getScaledTouchSlop() 的平方，用于与焦点位移的平方比较 */
    private val touchSlopSquare: Int

    /** 是否正处于滑动状态 */
    private var inProgress = false

    companion object {
        const val DEFAULT_ZERO = 0f
        const val ONE = 1f
        /**
         * Added before the modulo to move atan2 degrees from the −180..180 range into 0..360, so
         * −90 becomes 270.
         */
        const val FULL_CIRCLE_DEGREES = 360
        const val ZERO = 0f
        const val TAG = "MultiTouchGestureDetector"
    }

    /**
     * startTime-eventTime 之间的时间差(间隔多少的连续触发间隔时间的计算)
     */
    val timeDelta: Long
        get() = eventTime - startTime

    /**
     * 基于前一次的事件，判断两点之间的距离缩放倍数
     */
    val scaleFactor: Float
        get() = if (prevSpan > 0) currentSpan / prevSpan else 1f


    /**
     * 基于前一次的事件的焦点X轴坐标的位移量
     */
    val focusXDelta: Float
        get() = currentFocusX - prevFocusX

    /**
     * 基于前一次的事件的焦点Y轴坐标的位移量
     */
    val focusYDelta: Float
        get() = currentFocusY - prevFocusY

    /**
     * 基于前一次的事件的旋转角度的偏移量
     */
    val angleDelta: Float
        get() = currentAngle - prevAngle

    /**
     * 当前的触发事件的焦点X轴坐标
     */
    val focusX: Float
        get() = currentFocusX

    /**
     * 当前的触发事件的焦点Y轴坐标
     */
    val focusY: Float
        get() = currentFocusY

    /**
     * 返回事件触发的时候，是否正在滑动
     */
    val isInProgress: Boolean
        get() = inProgress

    /**
     * touchSlop, used for the span, is twice the platform slop, while touchSlopSquare is the plain
     * slop squared so the focus distance needs no square root. With a slop of 8 px, the span must
     * change by more than 16 px or the focus must move more than 8 px.
     */
    init {
        val config = ViewConfiguration.get(mContext)
        val touchSlop = config.scaledTouchSlop
        this.touchSlopSquare = touchSlop * touchSlop
        this.touchSlop = config.scaledTouchSlop * 2
    }

    /**
     * 设置一个多点触摸的回调，用来计算多点
     */
    interface MultiTouchGestureListener{
        /**
         * The return value becomes inProgress; returning false keeps the gesture idle, and the
         * thresholds are tested again on the next event.
         */
        fun onBegin(detector: MultiTouchGestureDetector?): Boolean
        fun onTranslate(detector: MultiTouchGestureDetector?)
        fun onRotate(detector: MultiTouchGestureDetector?)
        fun onScale(detector: MultiTouchGestureDetector?)
        fun onEnd(detector: MultiTouchGestureDetector?)
        fun onMultiTouchMove(detector: MultiTouchGestureDetector?)
    }

   open class SimpleMultiTouchGestureListener: MultiTouchGestureListener{
        /**
         * 实现缩放逻辑
         * @param detector 当前的事件对象
         */
        override fun onScale(detector: MultiTouchGestureDetector?) {
        }

        /**
         * 实现旋转逻辑
         * @param detector 当前的事件对象
         */
        override fun onRotate(detector: MultiTouchGestureDetector?) {
        }

        /**
         * 实现移动逻辑
         * @param detector 当前的事件对象
         */
        override fun onTranslate(detector: MultiTouchGestureDetector?) {
        }

        override fun onMultiTouchMove(detector: MultiTouchGestureDetector?) {
        }


        /**
         * 开始
         */
        override fun onBegin(detector: MultiTouchGestureDetector?): Boolean {
            // Returning true lets every gesture start as soon as a threshold is passed.
            return true
        }

        /**
         * 结束
         */
        override fun onEnd(detector: MultiTouchGestureDetector?) {}

    }


    /**
     * 触摸事件，实现多点触摸记录
     */
    fun onTouchEvent(event: MotionEvent?): Boolean {
        // Every path returns true, so the caller is told the event was consumed even when nothing
        // is reported.
        var event = event ?: return true
        eventTime = event.eventTime
        val action: Int = event.actionMasked
        val pointerCount: Int = event.pointerCount
        val isUpOrCancel = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL
        // Up or cancel ends any running gesture and stops here; a fresh ACTION_DOWN also ends it
        // but goes on to reset the baselines below.
        if (action == MotionEvent.ACTION_DOWN || isUpOrCancel) {
            if (inProgress) {
                mListener.onEnd(this)
                inProgress = false
            }
            if (isUpOrCancel) {
                return true
            }
        }
        // On ACTION_POINTER_UP the lifting pointer is still in the event, so its index is skipped
        // and the divisor is one less; three pointers with one lifting are averaged over two.
        val upIndex = if (action == MotionEvent.ACTION_POINTER_UP) event.actionIndex else -1
        val div = if (action == MotionEvent.ACTION_POINTER_UP) pointerCount - 1 else pointerCount
        val prevInProgress = inProgress
        var sumX = ZERO.toFloat()
        var sumY = ZERO.toFloat()
        for (i in 0 until pointerCount) {
            if (upIndex == i) {
                continue
            }
            sumX += event.getX(i)
            sumY += event.getY(i)
        }
        // For pointers at (0,0) and (100,0) the focus is (50,0).
        val focusX = sumX / div
        val focusY = sumY / div
        var devSumX = ZERO.toFloat()
        var devSumY = ZERO.toFloat()
        for (i in 0 until pointerCount) {
            if (upIndex == i) {
                continue
            }
            devSumX += Math.abs(event.getX(i) - focusX)
            devSumY += Math.abs(event.getY(i) - focusY)
        }
        val devX: Float = devSumX / div
        val devY: Float = devSumY / div
        // For that pair devX = (50+50)/2 = 50, so spanX = 100, spanY = 0 and span = 100; a single
        // pointer gives span 0, which keeps scaleFactor at 1.
        val spanX = 2 * devX
        val spanY = 2 * devY
        val span = Math.hypot(spanX.toDouble(), spanY.toDouble()).toFloat()
        var angle = ZERO.toFloat()
        var i = 0
        // Only the first pair of non-lifting pointers sets the angle, because the labelled break
        // leaves both loops; for the pair above atan2(0, −100) gives 180°, and with one pointer
        // the angle stays 0.
        loop@ while (i < pointerCount) {
            if (upIndex == i) {
                i++
                continue
            }
            var j = i + 1
            while (j < pointerCount) {
                if (upIndex == j) {
                    j++
                    continue
                }
                val deltaX: Float = event.getX(i) - event.getX(j)
                val deltaY: Float = event.getY(i) - event.getY(j)
                val toDegrees = Math.toDegrees(Math.atan2(deltaY.toDouble(), deltaX.toDouble()))
                angle += ((toDegrees + FULL_CIRCLE_DEGREES) % FULL_CIRCLE_DEGREES).toFloat()
                break@loop
            }
            i++
        }
        // Adding or removing a pointer ends the current gesture; because prevInProgress is still
        // true, the check below starts a new one at once with the changed pointers.
        if (prevInProgress && (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP ||
                        action == MotionEvent.ACTION_POINTER_DOWN)) {
            mListener.onEnd(this)
            inProgress = false
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP ||
                action == MotionEvent.ACTION_POINTER_DOWN) {
            // 触点变化时重置所有基准值，避免下一次移动产生跳变
            currentSpan = span
            prevSpan = span
            startSpan = span
            currentFocusX = focusX
            prevFocusX = focusX
            startFocusX = focusX
            currentFocusY = focusY
            prevFocusY = focusY
            startFocusY = focusY
            currentAngle = angle
            prevAngle = angle
        }
        // The span test uses this event's span, while the focus test uses the stored
        // currentFocusX/Y, which a MOVE only updates further down.
        if (!inProgress
                && (prevInProgress || Math.abs(span - startSpan) > touchSlop
                        || Math.pow((currentFocusX - startFocusX).toDouble(), 2.0) + Math.pow((currentFocusY - startFocusY).toDouble(), 2.0) > touchSlopSquare)
        ) {
            // The start values stay as they are, but previous and current are aligned so the first
            // callback sees no jump.
            currentSpan = span
            prevSpan = span
            startTime = eventTime
            currentFocusX = focusX
            prevFocusX = focusX
            currentFocusY = focusY
            prevFocusY = focusY
            currentAngle = angle
            prevAngle = angle
            inProgress = mListener.onBegin(this)
        }
        if (action == MotionEvent.ACTION_MOVE) {
            currentSpan = span
            currentFocusX = focusX
            currentFocusY = focusY
            currentAngle = angle
            if (inProgress) {
                // Callbacks run in the order scale, rotate, translate, and then onMultiTouchMove,
                // which fires only when scale or angle changed; a span going from 100 to 120 gives
                // a scaleFactor of 1.2.
                if (scaleFactor != ONE) mListener.onScale(this)
                if (angleDelta != ZERO) mListener.onRotate(this)
                if (focusXDelta != ZERO || focusYDelta != ZERO) mListener.onTranslate(this)
                if (scaleFactor != ONE || angleDelta != ZERO) mListener.onMultiTouchMove(this)
            }
            // Copying current into prev makes the next deltas relative to this event, and
            // resetting startTime makes timeDelta the gap between consecutive moves, such as 1016
            // − 1000 = 16 ms.
            prevSpan = currentSpan
            prevFocusX = currentFocusX
            prevFocusY = currentFocusY
            prevAngle = currentAngle
            startTime = eventTime
        }
        return true
    }

}
