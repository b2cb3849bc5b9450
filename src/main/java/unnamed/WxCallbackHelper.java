package unnamed;

import com.telmeno.core.base.beans.wx.IWxCallback;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Static-only helper that keeps no state between calls.
 */
public final class WxCallbackHelper {

    public static void handleWxResponse(IWxCallback callback, BaseResp resp) {
        // No handling is done for the response here.
    }
}
