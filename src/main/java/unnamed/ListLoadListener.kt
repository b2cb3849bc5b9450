package unnamed

/** Another name for RefreshCallback (the refresh listener). */
typealias ListLoadListener = RefreshCallback
