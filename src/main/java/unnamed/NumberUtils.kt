package unnamed

/** Number helpers the editors use to order their lists. */
object NumberUtils {
    @JvmStatic
    fun compare(a: Int, b: Int): Int = Integer.compare(a, b)
}
