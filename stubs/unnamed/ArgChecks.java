// Stands in for Play services' argument checks that ScopeUtils (copied into unnamed/) calls.
package unnamed;

public final class ArgChecks {
    private ArgChecks() {
    }

    /** The reference itself; a NullPointerException with the message when it is null. */
    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        }
        return reference;
    }
}
