/*
 * Passes the annotations and the swU, S27, a and NQ2 queries straight to delegate. To refine, it
 * runs delegate through the refiner's J20_3 and wraps the result with replaceDelegate, and e
 * simply returns b.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope

abstract class DelegatingKotlinType : j53() {
    override fun getAnnotations(): k7 = delegate.getAnnotations()

    override fun swU(): kj3 = delegate.swU()

    override fun S27(): List<ck3> = delegate.S27()

    override fun a(): Boolean = delegate.a()

    override fun NQ2(): MemberScope = delegate.NQ2()

    protected abstract val delegate: j53

    abstract fun replaceDelegate(delegate: j53): DelegatingKotlinType

    override fun b(kotlinTypeRefiner: rh1): j53 =
        replaceDelegate(kotlinTypeRefiner.J20_3(delegate) as j53)

    override fun e(kotlinTypeRefiner: rh1): pn3 {
        return b(kotlinTypeRefiner)
    }
}
