package unnamed

/**
 * Asks the main screen to switch tabs (sent as event 10034): [eventType] is the main tab (2 effects,
 * 14 image matting …), [tabId] the page inside it (for effects 1 video, 2 photo, 3 play way; -1 or 0
 * keeps the page), [classifyId] the category to open there, if any.
 */
data class TabChangeEvent(val eventType: Int, val tabId: Int, val classifyId: String?)
