// Stand-in for drake Net's HttpResponseException: thrown for a response whose status is not 2xx.
// The response keeps its body, so callers can still read it once.
package com.drake.net.exception

import okhttp3.Response
import java.io.IOException

open class HttpResponseException(
    val response: Response,
    message: String? = null,
    cause: Throwable? = null
) : IOException(message ?: "${response.code} ${response.message} ${response.request.url}", cause)
