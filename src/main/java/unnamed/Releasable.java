/*
 * Contract for a resettable, releasable object that reports validity and elapsed time.
 */
package unnamed;

public interface Releasable {
    boolean isValid();

    boolean isActive();

    void reset();

    void release();

    long elapsedMs();
}
