package unnamed

import kotlinx.coroutines.InternalCoroutinesApi

/**
 * Callers of registerSelect must opt in to InternalCoroutinesApi because of its annotation.
 */
public interface SelectRegistrar {

    /**
     * Registers [block] in the given [select] instance.
     */
    @InternalCoroutinesApi
    public fun <R> registerSelect(select: b03<R>, block: suspend () -> R)

}
