package unnamed;

import com.quaronia.finevideo.mvp.model.bean.IHttpResult;

/**
 * Listeners of screens that load lists from the backend.
 */
public interface ApiCallback {

    interface HttpListener {
        void onRequestSuccess(String taskUrl, IHttpResult<?> result);

        void onRequestFailed(String errorMsg);
    }
}
