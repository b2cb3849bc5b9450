// Stand-in for the ad SDK's common answer of its functions (here: the in-app purchase): a code
// (0 success) and a message.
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
