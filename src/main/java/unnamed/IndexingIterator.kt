/*
 * Pairs each element of the wrapped iterator with its zero-based position. The counter goes up on
 * every next call and throws once it wraps past Int.MAX_VALUE.
 */
package unnamed

internal class IndexingIterator<out T>(private val iterator: Iterator<T>) : Iterator<IndexedValue<T>> {
    private var index = 0
    override fun hasNext(): Boolean = iterator.hasNext()
    override fun next(): IndexedValue<T> {
        val current = index++
        if (current < 0) throw ArithmeticException("Index overflow has happened.")
        return IndexedValue(current, iterator.next())
    }
}
