package unnamed

/**
 * 可变 [gg1]。
 */
interface MutableProperty<V> : gg1<V> {

    val setter: Setter<V>

    interface Setter<V> : gg1.sSy<V>, sf1<Unit>
}
