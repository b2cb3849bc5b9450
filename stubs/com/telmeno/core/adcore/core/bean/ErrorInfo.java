// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in where no ad ever loads:
// ErrorInfo, why an ad could not be loaded or shown.
package com.telmeno.core.adcore.core.bean;

public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return code + ": " + message;
    }
}
