/*
 * Logging contract with five levels; info, warn and error also take a Throwable.
 */
package unnamed;

public interface MessageLogger {
    void verbose(String message);

    void debug(String message);

    void info(String s, Throwable t);

    void warn(String s, Throwable t);

    void error(String s, Throwable t);
}
