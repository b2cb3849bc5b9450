/*
 * Callback contract for logging a message together with a Throwable.
 */
package unnamed;

public interface Logger3 {
    void log(String message, Throwable throwable);
}
