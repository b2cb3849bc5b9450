/*
 * Declares an interface that adds no members beyond what it inherits.
 */
package unnamed

interface ConfigMarker : a7
