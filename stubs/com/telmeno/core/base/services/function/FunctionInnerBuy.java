// Stands in for the ad / support SDK (com.telmeno.core), a plain stand-in:
// FunctionInnerBuy, in-app purchase. There is no payment service here, so every order answers unpaid: the
// failure callback gets a CommonResp, posted on the main looper; the success callback is never called.
package com.telmeno.core.base.services.function;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.base.services.function.common.CommonResp;

public class FunctionInnerBuy {
    public static final int CODE_UNPAID = -1;

    public interface OrderSuccess {
        void onSuccess();
    }

    public interface OrderFailure {
        void onFailure(CommonResp resp);
    }

    /** payType: 1 WeChat, 2 Alipay. */
    public void orderWithCommodity(Activity activity, int payType, OrderConfig config, OrderSuccess onSuccess,
                                   OrderFailure onFailure) {
        if (onFailure == null) return;
        new Handler(Looper.getMainLooper()).post(() -> onFailure.onFailure(new CommonResp(CODE_UNPAID, "支付不可用，未支付")));
    }

    public static class OrderConfig {
        private String commodityID;
        private int commodityNum;

        public String getCommodityID() {
            return commodityID;
        }

        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
        }

        public int getCommodityNum() {
            return commodityNum;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }
    }
}
