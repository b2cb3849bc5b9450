package unnamed

/** Called when the user pulls the refresh holder up at the end of its content, or scrolls to the end. */
fun interface LoadMoreListener {
    fun onLoadMore(refreshLayout: RefreshLayout)
}
