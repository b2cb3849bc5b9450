/*
 * Declares an interface pairing a Boolean check on an event with dispatch into a caller's mutable
 * collection.
 */
package unnamed

/**
 * 事件过滤器。
 */
interface EventFilter : yb2 {

    fun accepts(event: jl0): Boolean

    fun dispatch(event: jl0, appends: MutableCollection<wb2>)
}
