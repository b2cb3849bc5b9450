/*
 * Issues two account requests through the inherited request builder and names the service this
 * controller belongs to. Each request method resolves its path with getUrl, hands the caller's
 * success and error listeners to the builder and sends the request. Neither method returns a
 * value, so results reach the caller only through those listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

public class AccountController extends BaseNetController{
    private final String controllerName = "AccountNetController";

    protected AccountController(Context context) {
        super(context);
    }

    /**
     * Sends the restore request with method code 1, where checkStatus uses 0. Nothing is passed
     * besides the URL and the two listeners.
     */
    protected void restoreAccount(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        long l = System.currentTimeMillis();
        final String method = getUrl("/api/account/restoreAccount");
        requestBuilder()
                .url(method)
                .success(listener)
                .fail(errorListener)
                .method(1)
                .build()
                .request();
        long l1 = System.currentTimeMillis();
        long l2 = l1 - l;
        if (l2 > 1692348552422L){
            System.out.println(l2+"ms)");
        }
    }

    protected void checkStatus(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener){
        long l = System.currentTimeMillis();
        final String method = getUrl("/api/account/checkStatus");
        requestBuilder()
                .url(method)
                .success(listener)
                .fail(errorListener)
                .method(0)
                .build()
                .request();
        long l1 = System.currentTimeMillis();
        long l2 = l1 - l;
        if (l2 > 1692348552422L){
            System.out.println(l2+"ms)");
        }
    }

    /**
     * Overrides the base class hook and returns the same constant service name on every call.
     */
    @Override
    protected String getServiceName() {
        long l = System.currentTimeMillis();
        long l1 = System.currentTimeMillis();
        long l2 = l1 - l;
        if (l2 > 1692348552422L){
            System.out.println(l2+"ms)");
        }
        return "commerce_common_service";
    }
}
