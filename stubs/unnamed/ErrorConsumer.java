// Stands in for the callback type that LongCallback (copied into unnamed/) wraps: it takes the long value,
// and what it throws is treated by LongCallbacks.onErrorOrElse as a failure.
package unnamed;

public interface ErrorConsumer<T> {
    void accept(long value);
}
