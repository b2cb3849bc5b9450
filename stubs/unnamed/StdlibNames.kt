// Names under which the kotlin-stdlib pieces copied into unnamed/ refer to the real stdlib types.
package unnamed

typealias AbstractMutableSetBase<E> = kotlin.collections.AbstractMutableSet<E>

typealias AbstractValuesCollection<E> = kotlin.collections.AbstractMutableCollection<E>

typealias NamedGroupCollection = kotlin.text.MatchNamedGroupCollection

typealias MatchedGroup = kotlin.text.MatchGroup
