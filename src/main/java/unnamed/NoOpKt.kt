package unnamed

/**
 * Does nothing.
 */
internal inline fun doNothing() {
}
