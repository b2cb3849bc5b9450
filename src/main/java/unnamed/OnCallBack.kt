package unnamed

/** A RetrofitHelper callback; see [HttpCallback]. */
abstract class OnCallBack<T> : HttpCallback<T>()
