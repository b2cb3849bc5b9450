package unnamed;

/**
 * Told once a load has finished, with what was loaded.
 */
public interface LoadCallback<T> {
    void onSuccess(T data);
}
