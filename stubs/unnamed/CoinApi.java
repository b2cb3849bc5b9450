// Stands in for the support SDK's coin requests that CoinWithdrawManager (copied into unnamed/) makes:
// JSON requests to the coin service on the app's backend (its Volley controller base). The replacement
// server has no coin service, so these answer with the request's error.
package unnamed;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinApi extends BaseNetController {
    public CoinApi(Context context) {
        super(context);
    }

    @Override
    protected String getServiceName() {
        return "commerce_coin_service";
    }

    public void requestCoinDetailList(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/coin/detailList", body("userId", userId), listener, errorListener);
    }

    public void requestCoinRecord(String userId, int withdrawType, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/coin/record", body("userId", userId, "withdrawType", withdrawType), listener, errorListener);
    }

    public void requestUserCoin(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/coin/userCoin", body("userId", userId), listener, errorListener);
    }

    public void requestCoinConfig(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/coin/config", body("userId", userId), listener, errorListener);
    }

    public void requestCoinConfigList(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(getUrl("/api/coin/configList")).method(Request.Method.GET)
                .success(listener).fail(errorListener).build().request();
    }

    public void requestOperateCoin(String userId, int coinType, Double coinNum, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/coin/operate", body("userId", userId, "coinType", coinType, "coinNum", coinNum), listener, errorListener);
    }

    public void requestOperateAdCoin(String userId, int coinType, Double coinNum, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/coin/operateByAd", body("userId", userId, "coinType", coinType, "coinNum", coinNum), listener, errorListener);
    }

    public void requestOperateAdCoinWithAdInfo(String userId, int coinType, Double coinNum, String adId, double ecpm,
                                               String placementId, String adType, String sourceId, String adPosId,
                                               Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        post("/api/coin/operateByAd", body("userId", userId, "coinType", coinType, "coinNum", coinNum, "adId", adId,
                "ecpm", ecpm, "placementId", placementId, "adType", adType, "sourceId", sourceId, "adPosId", adPosId),
                listener, errorListener);
    }

    private void post(String path, JSONObject body, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        requestBuilder().url(getUrl(path)).method(Request.Method.POST).requestData(body)
                .success(listener).fail(errorListener).build().request();
    }

    private static JSONObject body(Object... keysAndValues) {
        JSONObject body = new JSONObject();
        try {
            for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
                body.put((String) keysAndValues[i], keysAndValues[i + 1]);
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return body;
    }
}
