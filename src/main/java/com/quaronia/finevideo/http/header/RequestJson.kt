package com.quaronia.finevideo.http.header

/** A request body: the common header plus the request's own parameters. */
class RequestJson<T>(val data: T) {
    val phead: BaseRequestData = BaseRequestData()
}
