/*
 * Null-safe checks callable from Java: null and "" count as empty, and nullToEmpty turns null into
 * "".
 */
package unnamed

/**
 * Null-safe text checks.
 */
object StringUtil {
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text.isNullOrEmpty()

    @JvmStatic
    fun isNotEmpty(text: CharSequence?): Boolean = !text.isNullOrEmpty()

    @JvmStatic
    fun nullToEmpty(text: String?): String = text ?: ""
}
