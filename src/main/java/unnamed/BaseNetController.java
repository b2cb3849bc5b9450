/*
 * Base for controllers that send JSON requests through Volley. A subclass names its service,
 * getUrl joins the host, that service and a path through NetHelper, and requestBuilder hands out a
 * builder tied to one Volley queue shared by the whole process. A caller sets url, method, data
 * and listeners on the builder, calls build to wrap them in a JsonObjectRequest, then calls
 * request on the result to put it on the queue. Nothing is sent until request is called.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * Base of the Volley-side controllers: each names its service; requests go to
 * host/service/path on the app's backend, with a JSON body and a JSON answer.
 */
public abstract class BaseNetController {
    protected final Context context;
    protected final RequestQueue requestQueue;

    private static RequestQueue sharedQueue;

    protected BaseNetController(Context context) {
        // Keeping the application context means the controller and the queue never hold an
        // activity; the passed context is used only when getApplicationContext returns null.
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        this.requestQueue = obtainQueue(this.context);
    }

    /**
     * Synchronized so controllers built on different threads still end up with a single queue; the
     * first caller's context creates it.
     */
    private static synchronized RequestQueue obtainQueue(Context appContext) {
        if (sharedQueue == null) sharedQueue = Volley.newRequestQueue(appContext);
        return sharedQueue;
    }

    protected abstract String getServiceName();

    protected String getUrl(String path) {
        return NetHelper.buildUrl(NetHelper.getHost(), getServiceName(), path);
    }

    protected JsonRequestBuilder requestBuilder() {
        return new JsonRequestBuilder(requestQueue);
    }

    /** Builds one JSON request; method is a Volley Request.Method (0 GET, 1 POST). */
    public static class JsonRequestBuilder {
        private final RequestQueue queue;
        private String url;
        /**
         * Requests are POST unless method is called.
         */
        private int method = Request.Method.POST;
        private JSONObject requestData;
        private Response.Listener<JSONObject> success;
        private Response.ErrorListener fail;

        JsonRequestBuilder(RequestQueue queue) {
            this.queue = queue;
        }

        public JsonRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public JsonRequestBuilder method(int method) {
            this.method = method;
            return this;
        }

        public JsonRequestBuilder requestData(JSONObject requestData) {
            this.requestData = requestData;
            return this;
        }

        public JsonRequestBuilder success(Response.Listener<JSONObject> success) {
            this.success = success;
            return this;
        }

        public JsonRequestBuilder fail(Response.ErrorListener fail) {
            this.fail = fail;
            return this;
        }

        public JsonNetRequest build() {
            JSONObject body = requestData;
            // A non-GET request with no data sends an empty JSON object, so method(1) without
            // requestData posts "{}"; a GET with no data sends no body.
            if (body == null && method != Request.Method.GET) body = new JSONObject();
            // The lambdas read the builder's listener fields only when the answer arrives. A
            // missing success or fail listener just drops that outcome instead of throwing.
            JsonObjectRequest request = new JsonObjectRequest(method, url, body,
                    response -> { if (success != null) success.onResponse(response); },
                    error -> { if (fail != null) fail.onErrorResponse(error); });
            return new JsonNetRequest(queue, request);
        }
    }

    /** A built request; [request] puts it on the queue. */
    public static class JsonNetRequest {
        private final RequestQueue queue;
        private final JsonObjectRequest request;

        JsonNetRequest(RequestQueue queue, JsonObjectRequest request) {
            this.queue = queue;
            this.request = request;
        }

        public void request() {
            queue.add(request);
        }
    }
}
