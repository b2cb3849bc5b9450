// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// IWxCallback, the replies of a WeChat authorization.
package com.telmeno.core.base.beans.wx;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWxCallback {
    void onWxLoginAuthorizeResult(WxLoginResult result);

    void loginCallback(WxUserLoginResult result);

    void onResp(BaseResp resp);
}
