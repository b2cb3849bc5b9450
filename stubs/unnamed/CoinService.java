// Stands in for the support SDK's coin and withdraw service contract that CoinWithdrawManager (copied into
// unnamed/) implements.
package unnamed;

import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public interface CoinService {
    void queryCoinDetailList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void queryPointsWithdrawHistory(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void queryCoinRecord(String userId, int withdrawType, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener);

    void queryUserCoin(String userId, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener);

    void queryCoinConfig(String userId, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener);

    void queryCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener);

    void queryPointsWithdrawList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener);

    void operateCoinWithAd(String userId, int coinType, Double coinNum, String adId, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    void operateCoin(String userId, int coinType, Double coinNum, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener);

    void bindWxThenWithdraw(String userId, String withdrawNum, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener);

    void withdraw(int payType, String payAccount, String withdrawNum, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener);
}
