/*
 * A collection of MatchedGroup values that also supports lookup by position and may return null
 * for it.
 */
package unnamed

interface ItemCollection : Collection<MatchedGroup> {
    operator fun get(index: Int): MatchedGroup?
}
