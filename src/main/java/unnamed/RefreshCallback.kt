package unnamed

/** Called when the user pulls the refresh holder down far enough. */
fun interface RefreshCallback {
    fun onRefresh(refreshLayout: RefreshLayout)
}
