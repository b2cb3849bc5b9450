/*
 * Extends t00 with a member scope, owner, type parameters, emptiness flag and fqName.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

open interface MemberScopeHolder : t00 {
    val memberScope: MemberScope

    val owner: az1

    val typeParameters: List<wb2>

    val isEmpty: Boolean

    val fqName: jl0
}
