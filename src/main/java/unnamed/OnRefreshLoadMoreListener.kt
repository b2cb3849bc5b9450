package unnamed

/**
 * One listener for both refresh and load-more: rxX is the refresh, u the load-more. Refresh does
 * nothing unless overridden, for screens that only page.
 */
interface u92 {
    fun rxX(refreshLayout: es2) {}
    fun u(refreshLayout: es2)
}
