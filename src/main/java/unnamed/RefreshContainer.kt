package unnamed

/** Another name for RefreshLayout. */
typealias RefreshContainer = RefreshLayout
