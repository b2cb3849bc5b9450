/*
 * Takes a list of permission strings and ignores it.
 */
package com.quaronia.finevideo.ui.activity

object NoOpSelectionCallback : Function1<List<String>, Unit> {
    // Intentionally does nothing.
    override fun invoke(permissions: List<String>) {
    }
}
