// Stands in for the library marker interface that Marker (copied into unnamed/) extends; it declares
// nothing, as Marker adds nothing.
package unnamed

interface BaseMarker
