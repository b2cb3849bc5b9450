// Stands in for WeChat OpenSDK's BaseResp (com.tencent.mm.opensdk.modelbase): a reply from the WeChat app.
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;
    public String openId;

    public abstract int getType();
}
