@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.collections.builders.MapBuilder

/**
 * This class represents a view into the map's values.
 * All modifications are made directly to the backing builder.
 *
 * Some operations are not supported: add, addAll.
 */
internal class ValuesCollection<V>(val backing: MapBuilder<*, V>) : AbstractValuesCollection<V>() {

    /**
     * Counts entries, so two keys holding the same value count twice.
     */
    override val size: Int get() = backing.size
    override fun contains(element: V): Boolean = backing.containsValue(element)
    /**
     * A value cannot be added without a key, so add and addAll always throw.
     */
    override fun add(element: V): Boolean =  throw UnsupportedOperationException()
    override fun addAll(elements: Collection<V>): Boolean =  throw UnsupportedOperationException()
    override fun clear() = backing.clear()
    override fun remove(element: V): Boolean = backing.removeValue(element)
    override fun isEmpty(): Boolean = backing.isEmpty()

    override fun iterator(): MutableIterator<V> = backing.valuesIterator()

    // The backing map must be mutable before anything is removed
    override fun removeAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.removeAll(elements)
    }

    /**
     * Checked up front, as in removeAll, so a read-only backing map throws even when no element
     * would be removed.
     */
    override fun retainAll(elements: Collection<V>): Boolean {
        backing.checkIsMutable()
        return super.retainAll(elements)
    }
}
