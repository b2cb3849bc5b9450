/*
 * Callback factory whose instances can be built only through the marker-taking constructor.
 */
package unnamed;

final class ConnectionCallbacksFactory implements CallbacksFactory {
    private ConnectionCallbacksFactory() {
    }

    ConnectionCallbacksFactory(ConstructorAccessMarker marker) {
    }
}
