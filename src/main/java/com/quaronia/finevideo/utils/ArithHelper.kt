package com.quaronia.finevideo.utils

import java.math.BigDecimal
import java.math.RoundingMode

/** Exact decimal arithmetic for layout sizes and scales (no binary floating-point drift). */
object ArithHelper {
    private const val SCALE = 10

    @JvmStatic
    fun multiply(a: Number, b: Number): Float = BigDecimal(a.toString()).multiply(BigDecimal(b.toString())).toFloat()

    @JvmStatic
    fun divide(a: Number, b: Number): Float = div(a, b).toFloat()

    /** a / b to ten decimals, rounded half up. */
    @JvmStatic
    fun div(a: Number, b: Number): Double =
        BigDecimal(a.toString()).divide(BigDecimal(b.toString()), SCALE, RoundingMode.HALF_UP).toDouble()
}
