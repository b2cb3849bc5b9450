package unnamed;

/**
 * Listeners for data loaded in the background and handed back by type.
 */
public interface ResultCallbacks {

    interface OnResultListener {
        <T> void onDataLoaded(int type, T result);
    }
}
