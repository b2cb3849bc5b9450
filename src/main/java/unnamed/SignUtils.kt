package unnamed

import java.security.MessageDigest

/** Request signature: the lower-case hex MD5 of the text, or null when there is none. */
object SignUtils {
    @JvmStatic
    fun sign(text: String?): String? {
        if (text == null) return null
        return MessageDigest.getInstance("MD5").digest(text.toByteArray())
            .joinToString("") { "%02x".format(it) }
    }
}
