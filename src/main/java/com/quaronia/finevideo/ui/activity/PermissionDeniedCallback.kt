/*
 * Resumes the waiting coroutine with false when called, ignoring the denied permission list passed
 * in.
 */
package com.quaronia.finevideo.ui.activity

import kotlin.coroutines.Continuation

class PermissionDeniedCallback(private val continuation: Continuation<Boolean>) : Function1<List<String>, Unit> {
    override fun invoke(permissions: List<String>) {
        continuation.resumeWith(Result.success(false))
    }
}
