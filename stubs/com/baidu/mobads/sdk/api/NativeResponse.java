// Stands in for Baidu ads' NativeResponse (com.baidu.mobads.sdk.api): one loaded feed ad (never produced here).
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface NativeResponse {
    String getECPMLevel();

    int getStyleType();

    void biddingSuccess(String ecpm);

    void biddingFail(String reason, HashMap info);
}
