package unnamed

/**
 * Does nothing.
 */
internal inline fun doNothingInline() {
}
