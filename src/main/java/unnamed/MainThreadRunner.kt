package unnamed

import android.os.Handler
import android.os.Looper

/**
 * Runs work on the main thread; MainHandler is the same runner.
 */
object MainThreadRunner {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic
    fun post(task: Runnable) {
        handler.post(task)
    }

    @JvmStatic
    fun postDelayed(task: Runnable, delayMillis: Long) {
        handler.postDelayed(task, delayMillis)
    }

    @JvmStatic
    fun removeCallbacks(task: Runnable) {
        handler.removeCallbacks(task)
    }
}

typealias MainHandler = MainThreadRunner
