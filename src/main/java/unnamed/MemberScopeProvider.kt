/*
 * Declares lookups of variables, classifiers and filtered descriptors by name, each with a usage
 * location. By default the descriptor query uses KindFilter.ALL and the name filter taken from
 * MemberScope.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.descriptors.Kysh4
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

interface MemberScopeProvider {

    fun getContributedVariables(name: Identifier, location: UsageLocation): Collection<Kysh4>

    fun getContributedClassifier(name: Identifier, location: UsageLocation): Classifier?

    fun getContributedDescriptors(
        kindFilter: KindFilter = KindFilter.ALL,
        nameFilter: (Identifier) -> Boolean = MemberScope.sSy_4.sSy(),
    ): Collection<Descriptor>

    /**
     * The default recording performs a variable lookup at the given location and discards its
     * result.
     */
    fun recordLookup(name: Identifier, location: UsageLocation) {
        getContributedVariables(name, location)
    }
}
