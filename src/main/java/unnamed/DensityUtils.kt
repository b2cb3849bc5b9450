/*
 * Every dp-to-pixel call here, including the aliases and Number extensions, ends in dp2px(dp,
 * context). That call multiplies by the display density and adds 0.5 before truncating to Int. The
 * one exception is dpf, which returns the unrounded Float. Screen width and height always come
 * from the system resources, never from a passed context.
 */
package unnamed

import android.content.Context
import android.content.res.Resources

/**
 * dp to px conversion and screen size; DimenUtils, DimenUtil and DensityUtil are the same helper.
 * Calls without a context use the system display metrics.
 */
object DensityUtils {
    private fun density(context: Context?): Float =
        (context?.resources ?: Resources.getSystem()).displayMetrics.density

    /** Fractional dp (e.g. 107.33) to whole pixels. */
    @JvmStatic fun floatDp2px(dp: Number, context: Context?): Int = dp2px(dp, context)
    @JvmStatic fun dp2pxF(dp: Number, context: Context?): Int = dp2px(dp, context)
    /**
     * Adding 0.5 rounds positive values: 10 dp at density 2.75 gives 27.5 + 0.5 = 28 px. For -10
     * dp at density 2.0, -20 + 0.5 = -19.5 truncates to -19.
     */
    @JvmStatic fun dp2px(dp: Number, context: Context?): Int = (dp.toFloat() * density(context) + 0.5f).toInt()
    @JvmStatic fun dp2px(context: Context?, dp: Number): Int = dp2px(dp, context)
    @JvmStatic fun dp2px(dp: Number): Int = dp2px(dp, null)
    @JvmStatic fun dpToPx(dp: Number, context: Context?): Int = dp2px(dp, context)
    @JvmStatic fun dpToPx(dp: Number): Int = dp2px(dp, null)
    @JvmStatic fun dp(dp: Number): Int = dp2px(dp, null)

    /**
     * System display metrics follow the current orientation, so width and height swap when the
     * device rotates.
     */
    @JvmStatic fun screenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
    @JvmStatic fun screenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
    @JvmStatic fun getScreenWidth(): Int = screenWidth()
}

typealias DimenUtils = DensityUtils
typealias DimenUtil = DensityUtils
typealias DensityUtil = DensityUtils

fun Number.dp2px(context: Context?): Int = DensityUtils.dp2px(this, context)

fun Number.dp(context: Context?): Int = DensityUtils.dp2px(this, context)

/**
 * No rounding here: 10 dp at density 2.75 gives 27.5f.
 */
fun Number.dpf(context: Context?): Float = this.toFloat() * (context?.resources ?: android.content.res.Resources.getSystem()).displayMetrics.density

fun Number.dpWToPx(context: Context?): Int = DensityUtils.dp2px(this, context)
