package unnamed

/**
 * The pull-to-refresh holder as its listeners see it. SmartRefreshLayout implements it.
 */
interface RefreshLayout {
    fun setEnableRefresh(enabled: Boolean): RefreshLayout
    fun setEnableLoadMore(enabled: Boolean): RefreshLayout
    fun setEnableOverScrollBounce(enabled: Boolean): RefreshLayout
    fun setEnableAutoLoadMore(enabled: Boolean): RefreshLayout
    /** Height in dp the header must be pulled down to start a refresh. */
    fun setHeaderHeight(heightDp: Float): RefreshLayout
    fun setNoMoreData(noMoreData: Boolean): RefreshLayout
    fun setOnRefreshListener(listener: RefreshCallback?): RefreshLayout
    fun setOnLoadMoreListener(listener: LoadMoreListener?): RefreshLayout
    fun finishRefresh(): RefreshLayout
    fun finishLoadMore(): RefreshLayout
    fun finishLoadMoreWithNoMoreData(): RefreshLayout
}
