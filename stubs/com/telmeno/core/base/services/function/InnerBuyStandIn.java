// Stand-in for the ad SDK's in-app purchase service: the one FunctionInnerBuy. An order answers
// unpaid (code -1) on the main thread, as a pay app would when the user leaves it without paying.
// Only a test's own call to answerPaid(true) makes orders answer paid; the app never calls it.
package com.telmeno.core.base.services.function;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.telmeno.core.base.services.function.common.CommonResp;

import java.util.ArrayList;
import java.util.List;

public final class InnerBuyStandIn implements FunctionInnerBuy {
    private static final InnerBuyStandIn INSTANCE = new InnerBuyStandIn();
    private static volatile boolean answerPaid = false;
    private static final List<String> orders = new ArrayList<>();

    private InnerBuyStandIn() {
    }

    public static FunctionInnerBuy get() {
        return INSTANCE;
    }

    /** For tests only: whether later orders answer paid. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** The orders placed so far, as "payType:commodityID". */
    public static synchronized List<String> orders() {
        return new ArrayList<>(orders);
    }

    @Override
    public void orderWithCommodity(Activity activity, int payType, OrderConfig config,
                                   Callback success, Callback fail) {
        synchronized (InnerBuyStandIn.class) {
            orders.add(payType + ":" + (config == null ? null : config.getCommodityID()));
        }
        final boolean paid = answerPaid;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (paid) {
                if (success != null) success.onResult(new CommonResp(0, "支付成功"));
            } else if (fail != null) {
                fail.onResult(new CommonResp(-1, "支付未完成"));
            }
        });
    }
}
