/*
 * Callback contract for download progress, completion, success with path, or failure.
 */
package unnamed;

public interface DownloadListener {
    void onProgressChanged(int progress);

    void onComplete();

    void onSuccess(String path);

    void onFailed(String errMsg);
}
