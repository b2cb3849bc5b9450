package unnamed

import android.os.SystemClock

/**
 * Drops a second tap that comes within [INTERVAL_MS] of the last one the app accepted, so a
 * double tap does not open a page or place an order twice.
 */
object ClickGuard {
    private const val INTERVAL_MS = 500L
    private var lastClick = -INTERVAL_MS

    @JvmField
    val instance = this

    /** The same guard under the name some pages use. */
    @JvmField
    val Throttle = this

    /** True for a tap too soon after the last accepted one; an accepted tap is remembered. */
    @JvmStatic
    fun isFastClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        // a clock that went back (a new test's clock) does not make a tap fast
        if (now - lastClick in 0 until INTERVAL_MS) return true
        lastClick = now
        return false
    }
}

typealias FastClickChecker = ClickGuard
