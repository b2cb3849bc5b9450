package unnamed

/**
 * A failed request, as screens report it: [userMessage] is the text shown to the user,
 * [serverMessage] what the server or the network said (for logs), [code] the server's error code.
 * The other names are the same two texts under the names different callers use.
 */
class ServerResponse(
    val userMessage: String,
    val serverMessage: String,
    val code: String = ""
) {
    val toastMsg: String get() = userMessage
    val errorMessage: String get() = userMessage
    val serverMsg: String get() = serverMessage
    val message: String get() = serverMessage

    fun toastMessage(): String = userMessage

    fun serverMessage(): String = serverMessage

    override fun toString() = "ServerResponse(code=$code, user=$userMessage, server=$serverMessage)"
}
