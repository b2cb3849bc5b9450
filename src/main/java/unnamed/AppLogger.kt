/*
 * Writes to Android's Log. Every short form and alias ends in log(priority, tag, msg, tr), which
 * builds the text and falls back to a default tag, so callers may pass null for tag or message.
 */
package unnamed

import android.util.Log

/**
 * The app's logger. AdLog is the same logger under another name.
 */
object AppLogger {
    /**
     * Used when the tag is null and by the one-argument forms.
     */
    private const val DEFAULT_TAG = "FineVideo"

    @JvmStatic
    fun log(priority: Int, tag: String?, msg: String?, tr: Throwable?) {
        // With no throwable, a null msg becomes "null"; with one, a null msg becomes empty and the
        // stack trace follows a newline, so msg null plus an exception logs a line break and then
        // the trace.
        val text = if (tr == null) msg ?: "null" else (msg ?: "") + "\n" + Log.getStackTraceString(tr)
        Log.println(priority, tag ?: DEFAULT_TAG, text)
    }

    @JvmStatic fun v(tag: String?, msg: String?) = log(Log.VERBOSE, tag, msg, null)
    @JvmStatic fun d(tag: String?, msg: String?) = log(Log.DEBUG, tag, msg, null)
    @JvmStatic fun i(tag: String?, msg: String?) = log(Log.INFO, tag, msg, null)
    @JvmStatic fun w(tag: String?, msg: String?) = log(Log.WARN, tag, msg, null)
    @JvmStatic fun e(tag: String?, msg: String?) = log(Log.ERROR, tag, msg, null)
    @JvmStatic fun debug(tag: String?, msg: String?) = d(tag, msg)
    @JvmStatic fun logDebug(tag: String?, msg: String?) = d(tag, msg)
    @JvmStatic fun log(tag: String?, msg: String?) = d(tag, msg)
    @JvmStatic fun print(tag: String?, msg: String?) = d(tag, msg)
    @JvmStatic fun info(tag: String?, msg: String?) = i(tag, msg)
    @JvmStatic fun warning(tag: String?, msg: String?) = w(tag, msg)
    @JvmStatic fun error(tag: String?, msg: String?) = e(tag, msg)

    /**
     * The tagless forms log under DEFAULT_TAG at debug or info level.
     */
    @JvmStatic fun d(msg: String?) = d(DEFAULT_TAG, msg)
    @JvmStatic fun i(msg: String?) = i(DEFAULT_TAG, msg)
    @JvmStatic fun debug(msg: String?) = d(DEFAULT_TAG, msg)
    @JvmStatic fun log(msg: String?) = d(DEFAULT_TAG, msg)
    @JvmStatic fun logd(msg: String?) = d(DEFAULT_TAG, msg)
}

/**
 * Top-level function for callers that want the priority form without naming AppLogger.
 */
fun writeLog(priority: Int, tag: String?, msg: String?, tr: Throwable?) = AppLogger.log(priority, tag, msg, tr)
