// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// CommonResp, the answer of an in-app purchase order.
package com.telmeno.core.base.services.function.common;

public class CommonResp {
    private final int code;
    private final String message;

    public CommonResp(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
