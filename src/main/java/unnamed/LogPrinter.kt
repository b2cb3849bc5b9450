package unnamed

/** The app logger under the name the preview page uses: log(priority, tag, msg, throwable). */
typealias LogPrinter = AppLogger
