// Stands in for the synthetic constructor-access marker that ConnectionCallbacksFactory (copied into
// unnamed/) takes in its package-visible constructor; declared only.
package unnamed;

public final class ConstructorAccessMarker {
}
