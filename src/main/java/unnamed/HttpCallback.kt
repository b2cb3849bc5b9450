package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Callback of RetrofitHelper. The answer is parsed into the type argument the caller writes, e.g.
 * `object : HttpCallback<HttpResult<LogoutRespone>>()`.
 */
abstract class HttpCallback<T> {

    abstract fun onSuccess(data: T)

    /** Called when the request fails or the server answers a non-zero code. */
    open fun onError(e: Throwable) {}

    /** The type argument given by the (anonymous) subclass. */
    val resultType: Type
        get() {
            var cls: Class<*>? = javaClass
            while (cls != null && cls != Any::class.java) {
                val sup = cls.genericSuperclass
                if (sup is ParameterizedType) return sup.actualTypeArguments[0]
                cls = cls.superclass
            }
            return Any::class.java
        }
}
