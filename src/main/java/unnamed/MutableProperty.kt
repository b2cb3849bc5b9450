/*
 * Extends KProperty with a setter that is both its accessor and a Unit-returning function.
 */
package unnamed

/**
 * 可变 [gg1]。
 */
interface MutableProperty<V> : kotlin.reflect.KProperty<V> {

    val setter: Setter<V>

    interface Setter<V> : kotlin.reflect.KProperty.Accessor<V>, kotlin.reflect.KFunction<Unit>
}
