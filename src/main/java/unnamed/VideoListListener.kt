package unnamed

/** A template list screen listens to its pull-to-refresh holder. */
typealias VideoListListener = RefreshCallback
