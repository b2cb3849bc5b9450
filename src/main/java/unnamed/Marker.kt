/*
 * Makes Marker a subtype of BaseMarker with no members of its own.
 */
package unnamed

interface Marker : BaseMarker
