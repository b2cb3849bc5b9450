package com.quaronia.finevideo.http.header

/**
 * A request whose answer is a list of [T]; lets RetrofitHelper parse the answer from the request's
 * type alone.
 */
interface ListRequest<T>
