package unnamed;

/**
 * Listener for data loaded in the background (local media, folders...), told by type.
 */
public interface DataCallback {

    interface Listener {
        <T> void onLoadResult(int type, T result);
    }
}
