package unnamed

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.selects.SelectInstance

/**
 * Callers of registerSelect must opt in to InternalCoroutinesApi because of its annotation.
 */
public interface SelectRegistrar {

    /**
     * Registers [block] in the given [select] instance.
     */
    @InternalCoroutinesApi
    public fun <R> registerSelect(select: SelectInstance<R>, block: suspend () -> R)

}
