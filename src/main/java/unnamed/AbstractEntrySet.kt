package unnamed

/**
 * Provides implementations of the [contains] and [remove] functions of an entry set,
 * which are implemented via [matchesEntry] and [removeEntry].
 */
public abstract class AbstractEntrySet<E : Map.Entry<K, V>, K, V> : AbstractMutableSetBase<E>() {
    /**
     * Checks the entry for being included.
     *
     * This method is used through the implementation of the [contains] function of the entry set,
     * after the entry value is tested to be an instance of the [Map.Entry].
     */
    public abstract fun matchesEntry(element: Map.Entry<K, V>): Boolean

    /**
     * Returns `true` if the set contains the specified entry value.
     */
    final override fun contains(element: E): Boolean {
        // No type check is needed here because the element is already typed E; the result rests
        // entirely on matchesEntry.
        return matchesEntry(element)
    }

    /**
     * Removes the given entry from the set and returns `true` if the entry was contained in it.
     */
    public open fun removeEntry(element: E): Boolean {
        // By default removal falls back to the superclass remove.
        return super.remove(element)
    }

    /**
     * Removes the specified element from the set.
     * Returns `true` if the element has been removed successfully.
     */
    final override fun remove(element: E): Boolean {
        // remove is final, so subclasses change removal only by overriding removeEntry.
        return removeEntry(element)
    }

}
