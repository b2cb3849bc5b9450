package com.quaronia.finevideo.utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Date and countdown formatting.
 */
object DateTimeUtils {

    enum class FormatTimeType(val pattern: String) {
        yyyyMMdd_en("yyyy-MM-dd"),
        yyyyMMdd_zh("yyyy年MM月dd日")
    }

    @JvmStatic
    fun now(): Long = System.currentTimeMillis()

    @JvmStatic
    fun formatTime(timeMillis: Long, type: FormatTimeType): String =
        SimpleDateFormat(type.pattern, Locale.getDefault()).format(Date(timeMillis))

    /** True when the time falls on today's calendar date. */
    @JvmStatic
    fun isToday(timeMillis: Long): Boolean {
        val day = Calendar.getInstance().apply { timeInMillis = timeMillis }
        val today = Calendar.getInstance()
        return day.get(Calendar.YEAR) == today.get(Calendar.YEAR) &&
                day.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR)
    }

    /** The current month, "1" to "12". */
    @JvmStatic
    fun getCurrentMonth(): String = (Calendar.getInstance().get(Calendar.MONTH) + 1).toString()

    /** Whole seconds left in a millisecond countdown, e.g. 59400 gives "59". */
    @JvmStatic
    fun formatMillis(millis: Long): String = (millis / 1000).toString()

    /** Seconds as "mm:ss", or "HH:mm:ss" from one hour up. */
    @JvmStatic
    fun formatSeconds(seconds: Long): String {
        val s = if (seconds < 0) 0 else seconds
        val hours = s / 3600
        val minutes = s % 3600 / 60
        val secs = s % 60
        return if (hours > 0) {
            String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs)
        } else {
            String.format(Locale.US, "%02d:%02d", minutes, secs)
        }
    }

    @JvmStatic
    fun formatCountdown(seconds: Long): String = formatSeconds(seconds)

    /** A play position or length in milliseconds as "mm:ss". */
    @JvmStatic
    fun formatDuration(millis: Long): String = formatSeconds(millis / 1000)
}
