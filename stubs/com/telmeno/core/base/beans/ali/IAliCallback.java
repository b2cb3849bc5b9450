// Stands in for the ad / support SDK (com.telmeno.core): IAliCallback, told how an Alipay sign-in ended.
package com.telmeno.core.base.beans.ali;

import unnamed.AliLoginResult;

public interface IAliCallback {
    void onLoginSuccessful(AliLoginResult result);

    void onLoginFailure(String msg);
}
