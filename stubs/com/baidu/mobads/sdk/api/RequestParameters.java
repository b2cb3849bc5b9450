// Stands in for Baidu ads' RequestParameters (com.baidu.mobads.sdk.api): options of an ad request.
package com.baidu.mobads.sdk.api;

public class RequestParameters {
    private RequestParameters() {
    }

    public static class Builder {
        public RequestParameters build() {
            return new RequestParameters();
        }
    }
}
