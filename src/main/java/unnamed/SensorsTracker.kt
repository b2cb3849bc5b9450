package unnamed

/** The analytics front that reports template, share and ad events: AnalyticsTracker2. */
typealias SensorsTracker = AnalyticsTracker2
