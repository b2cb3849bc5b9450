// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// WithdrawNetController, the coin-withdraw requests. There is no withdraw service here, so every request answers
// with a VolleyError on the main looper. Obfuscated names: XCV = points withdraw history, NQ2 = points withdraw list,
// CqK = withdraw to WeChat, dzO = withdraw by pay type.
package com.telmeno.core.support.functions.withdraw.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import org.json.JSONObject;

public class WithdrawNetController {
    private final Handler main = new Handler(Looper.getMainLooper());

    public WithdrawNetController(Context context) {
    }

    public void XCV(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        fail(errorListener);
    }

    public void NQ2(String userId, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        fail(errorListener);
    }

    public void CqK(String userId, String withdrawNum, Response.Listener<JSONObject> listener,
                    Response.ErrorListener errorListener) {
        fail(errorListener);
    }

    public void dzO(int payType, String payAccount, String withdrawNum, Response.Listener<JSONObject> listener,
                    Response.ErrorListener errorListener) {
        fail(errorListener);
    }

    private void fail(Response.ErrorListener errorListener) {
        if (errorListener != null) main.post(() -> errorListener.onErrorResponse(new VolleyError("withdraw service unavailable")));
    }
}
