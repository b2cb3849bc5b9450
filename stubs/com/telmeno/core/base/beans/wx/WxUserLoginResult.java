// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// WxUserLoginResult, the logged-in user of the SDK's account service (0 = success).
package com.telmeno.core.base.beans.wx;

public class WxUserLoginResult {
    private int resultCode;
    private String userId;

    public WxUserLoginResult(int resultCode, String userId) {
        this.resultCode = resultCode;
        this.userId = userId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public String getUserId() {
        return userId;
    }
}
