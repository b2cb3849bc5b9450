package unnamed

/**
 * Creates an already *completed* [Deferred] with a given [value] as a result.
 */
@Suppress("FunctionName")
public fun <T> CompletableDeferred(value: T): Deferred<T> = DeferredImpl<T>(null).apply { complete(value) }

/**
 * Completes this deferred value *exceptionally* if [result] is failed or *with a value* if it is successful.
 */
public fun <T> Deferred<T>.completeWith(result: Result<T>): Boolean = result.fold({ complete(it) }, { completeExceptionally(it) })

/**
 * Creates a [Deferred] instance with an optional [parent] job.
 */
@Suppress("FunctionName")
internal fun <T> CompletableDeferred(parent: Job? = null): Deferred<T> = DeferredImpl(parent)
