package unnamed

/**
 * SmartRefreshLayout's one listener for both refresh and load-more. Refresh does
 * nothing unless overridden, for screens that only page.
 */
interface OnRefreshLoadMoreListener {
    fun onRefresh(refreshLayout: RefreshLayout) {}
    fun onLoadMore(refreshLayout: RefreshLayout)
}
