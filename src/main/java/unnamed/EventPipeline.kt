/*
 * Runs posted Runnables one at a time on a private HandlerThread started at construction, and only
 * Factory.create can build one. post and postDelayed wrap each Runnable in a message that
 * PipelineHandler runs on that thread. After quit, every post and any repeated quit only logs and
 * returns.
 */
package unnamed

import android.os.Handler
import android.os.HandlerThread

/**
 * 事件队列。
 * [quit] 后不可再调用 [post] 等
 */
class EventPipeline private constructor(
    name: String
) {
    /**
     * Started here so init can read its looper; getLooper blocks until the thread has created one.
     */
    private val handlerThread = HandlerThread(name)
        .apply(HandlerThread::start)

    private val handler: Handler

    private var running = false

    init {
        val looper = handlerThread.looper
        handler = PipelineHandler(looper)

        running = true
    }

    fun quit() {
        if (running.not()) {
            log("EventPipeline has quited")

            return
        }

        running = false

        handlerThread.interrupt()
        // quitSafely still runs messages already due but drops those whose delay has not yet
        // passed.
        handlerThread.quitSafely()
    }

    fun post(event: Runnable) {
        if (running.not()) {
            log("EventPipeline has quited")

            return
        }

        handler.sendMessage(handler.obtainMessage(0, event))
    }

    fun postDelayed(event: Runnable, delayMillis: Long) {
        if (running.not()) {
            log("EventPipeline has quited")

            return
        }

        handler.sendMessageDelayed(handler.obtainMessage(0, event), delayMillis)
    }

    fun getName(): String =
        handlerThread.name

    fun getHandler(): Handler =
        handler

    fun log(name: String) {
        AppLogger.log(name)
    }

    fun isRunning(): Boolean =
        running

    companion object Factory{

        fun create(
            name: String
        ): EventPipeline =
            EventPipeline(name)
    }
}
