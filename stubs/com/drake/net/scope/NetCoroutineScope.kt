// Stand-in for drake Net's NetCoroutineScope: an AndroidScope meant for network work.
package com.drake.net.scope

import android.util.Log
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job

open class NetCoroutineScope(
    parent: Job? = null,
    dispatcher: CoroutineDispatcher = Dispatchers.Main
) : AndroidScope(parent, dispatcher) {

    override fun handleError(e: Throwable) {
        Log.w("NetCoroutineScope", "request failed: $e")
        super.handleError(e)
    }
}
