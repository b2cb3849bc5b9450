/*
 * Links ThreadLocals to coroutine contexts: asContextElement wraps a value, defaulting to the
 * calling thread's own, while both checks look for the ThreadLocal's key in the current context.
 */
package unnamed

import kotlin.coroutines.coroutineContext

public suspend inline fun ThreadLocal<*>.ensureInContext() {
    if (null == coroutineContext.get(hf3(this))) {
        throw IllegalStateException("ThreadLocal " + this + " is missing from context " + coroutineContext)
    }
}

public fun <T> ThreadLocal<T>.asContextElement(value: T = get()): df3<T> =
    ff3(value, this)

public suspend inline fun ThreadLocal<*>.isInContext(): Boolean {
    return null != coroutineContext.get(hf3(this))
}
