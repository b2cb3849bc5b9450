/*
 * Resumes the waiting coroutine with true when invoked, taking no arguments.
 */
package com.quaronia.finevideo.ui.activity

import kotlin.coroutines.Continuation

class PermissionGrantedCallback(private val continuation: Continuation<Boolean>) : Function0<Unit> {
    override fun invoke() {
        continuation.resumeWith(Result.success(true))
    }
}
