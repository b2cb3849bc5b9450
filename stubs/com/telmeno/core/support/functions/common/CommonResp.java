// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// CommonResp, a coin / withdraw answer: a status code and a message.
package com.telmeno.core.support.functions.common;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

public class CommonResp {
    public static final int CODE_NETWORK_ERROR = -1;

    private final int code;
    private final String message;

    public CommonResp(int code, String message) {
        this.code = code;
        this.message = message;
    }

    /** The HTTP status when the error carries a response, otherwise CODE_NETWORK_ERROR. */
    public static CommonResp dealByVolleyError(VolleyError error) {
        NetworkResponse response = error != null ? error.networkResponse : null;
        int code = response != null ? response.statusCode : CODE_NETWORK_ERROR;
        String message = error != null && error.getMessage() != null ? error.getMessage() : "网络错误";
        return new CommonResp(code, message);
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
