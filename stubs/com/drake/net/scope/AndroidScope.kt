// Stand-in for drake Net's AndroidScope: a coroutine scope whose catch/finally blocks run on the
// main thread, cancelled with its owner (ViewModel or lifecycle).
package com.drake.net.scope

import android.os.Handler
import android.os.Looper
import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

open class AndroidScope(
    parent: Job? = null,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : CoroutineScope {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var catch: (AndroidScope.(Throwable) -> Unit)? = null
    private var finally: (AndroidScope.(Throwable?) -> Unit)? = null
    private val scopeJob = SupervisorJob(parent)

    private val exceptionHandler = CoroutineExceptionHandler { _, e -> onMain { handleError(e) } }

    override val coroutineContext: CoroutineContext = dispatcher + exceptionHandler + scopeJob

    open fun launch(block: suspend CoroutineScope.() -> Unit): AndroidScope {
        launch(context = coroutineContext) { block() }.invokeOnCompletion { e ->
            // The exception handler posts catch first; finally is posted after it.
            onMain { finally?.invoke(this, e) }
            scopeJob.complete()
        }
        return this
    }

    /** Handles any failure of the block except cancellation. Runs on the main thread. */
    open fun catch(block: AndroidScope.(e: Throwable) -> Unit): AndroidScope {
        catch = block
        return this
    }

    /** Runs when the block ends, whether it succeeded, failed or was cancelled. */
    open fun finally(block: AndroidScope.(e: Throwable?) -> Unit): AndroidScope {
        finally = block
        return this
    }

    protected open fun handleError(e: Throwable) {
        if (e is CancellationException) return
        val block = catch
        if (block != null) block(this, e) else Log.e("AndroidScope", "uncaught in scope", e)
    }

    open fun cancel(cause: CancellationException? = null) {
        scopeJob.cancel(cause)
    }

    // Posting lets a caller chain .catch{}/.finally{} before a fast failure is handled.
    private fun onMain(action: () -> Unit) {
        mainHandler.post(action)
    }
}
