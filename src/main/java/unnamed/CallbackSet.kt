/*
 * Declares start, stop, resume, pause and ad-watch callbacks for implementers.
 */
package unnamed

open interface CallbackSet {
    open fun onStart()

    open fun onStop()

    open fun onResume()

    open fun onPause()

    open fun onWatchAd()
}
