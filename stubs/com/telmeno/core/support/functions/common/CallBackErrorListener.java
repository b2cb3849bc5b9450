// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// CallBackErrorListener, the failure answer of a coin / withdraw request.
package com.telmeno.core.support.functions.common;

public interface CallBackErrorListener {
    void onError(CommonResp resp);
}
