// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// WxLoginResult, the outcome of a WeChat authorization (0 = success).
package com.telmeno.core.base.beans.wx;

public class WxLoginResult {
    private int resultCode;

    public WxLoginResult(int resultCode) {
        this.resultCode = resultCode;
    }

    public int getResultCode() {
        return resultCode;
    }
}
