package unnamed

/** A callback that also hears of failure as a message; used by RetrofitHelper and the Volley side. */
abstract class ResponseCallback<T> : HttpCallback<T>() {

    open fun onFail(msg: String?) {}

    override fun onError(e: Throwable) = onFail(e.message)
}
