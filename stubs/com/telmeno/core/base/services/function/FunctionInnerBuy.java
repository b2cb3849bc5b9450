// Stand-in for the ad SDK's in-app purchase function (order a commodity, pay with Alipay or
// WeChat). No payment service is rebuilt: every order answers unpaid through the fail callback,
// unless a test itself has called InnerBuyStandIn.answerPaid(true).
package com.telmeno.core.base.services.function;

import android.app.Activity;

import com.telmeno.core.base.services.function.common.CommonResp;

public interface FunctionInnerBuy {

    /** payType 1 is WeChat, 2 is Alipay. Exactly one of the callbacks runs, on the main thread. */
    void orderWithCommodity(Activity activity, int payType, OrderConfig config,
                            Callback success, Callback fail);

    interface Callback {
        void onResult(CommonResp resp);
    }

    /** What is ordered: one commodity id and a quantity. */
    class OrderConfig {
        private String commodityID;
        private int commodityNum;

        public void setCommodityID(String commodityID) {
            this.commodityID = commodityID;
        }

        public String getCommodityID() {
            return commodityID;
        }

        public void setCommodityNum(int commodityNum) {
            this.commodityNum = commodityNum;
        }

        public int getCommodityNum() {
            return commodityNum;
        }
    }
}
