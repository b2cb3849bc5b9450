package unnamed

/** Another name for RefreshLayout. */
typealias es2 = RefreshLayout
