/*
 * Fronts the coin and withdrawal features: each public CoinService method wraps its network
 * request in runWhenLoggedIn, which makes sure a user is logged in before the request goes to
 * CoinApi or WithdrawNetController. Replies come back through Volley listener lambdas into the on*
 * handlers. These pull one field out of the JSON reply, optionally parse it with fastjson, and
 * pass the result to postSuccess, while failures go to postError. Both post helpers call the
 * caller's listeners through MainThreadRunner.runOnMainThread rather than on the thread that
 * delivered the reply. Withdrawals add a binding step: an unbound Wx or Ali account is authorized
 * first, and the withdrawal request is sent only after that authorization succeeds.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ActivityUtils;
import com.telmeno.core.adcore.ad.statistics.bean.StatisticsAdBean;
import com.telmeno.core.base.beans.ali.IAliCallback;
import com.telmeno.core.base.beans.wx.IWxCallback;
import com.telmeno.core.base.beans.wx.WxLoginResult;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.support.functions.coin.bean.CoinConfig;
import com.telmeno.core.support.functions.coin.bean.OperateCoinInfo;
import com.telmeno.core.support.functions.coin.bean.UserCoinInfo;
import com.telmeno.core.support.functions.common.CallBackErrorListener;
import com.telmeno.core.support.functions.common.CallBackListener;
import com.telmeno.core.support.functions.common.CommonResp;
import com.telmeno.core.support.functions.withdraw.controller.WithdrawNetController;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stateless apart from its two network collaborators. Every request builds fresh lambdas that
 * capture the caller's listeners, so concurrent calls do not share per-request state inside this
 * class.
 */
public class CoinWithdrawManager implements CoinService {
    /**
     * INSTANCE is created the first time InstanceHolder is touched, which happens in getInstance.
     * JVM class initialization runs that creation once, even when the first callers arrive
     * concurrently.
     */
    private static class InstanceHolder {
        private static final CoinWithdrawManager INSTANCE = new CoinWithdrawManager();
    }

    /**
     * Sends the coin requests: detail list, record, user coin, config, config list and the three
     * operate-coin variants. It is created once per instance and reused for every call.
     */
    private final CoinApi coinApi;
    /**
     * Sends the points-list, points-history and both withdrawal requests. Like coinApi, it is
     * bound to the context that was current when this instance was constructed.
     */
    private final WithdrawNetController withdrawController;

    /**
     * Both collaborators receive whatever AppConfigManager.getContext() returns at construction
     * time. The first getInstance call triggers this construction, so the context must already be
     * available by then. Each extra instance made through this public constructor builds its own
     * pair of collaborators.
     */
    public CoinWithdrawManager() {
        this.coinApi = new CoinApi(AppConfigManager.getContext());
        this.withdrawController = new WithdrawNetController(AppConfigManager.getContext());
    }

    /**
     * 单例获取
     */
    public static CoinWithdrawManager getInstance(){
        long time = System.currentTimeMillis();
        // Reading the holder's field is what first loads InstanceHolder and runs the constructor.
        // Every later call returns that same object.
        CoinWithdrawManager instance = InstanceHolder.INSTANCE;
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
        return instance;
    } 

    /**
     * Gate used by every public request method. The runnable runs at most once: immediately if a
     * user id is already known, otherwise after the loginByAdHead attempt finishes.
     */
    private void runWhenLoggedIn(Runnable runnable){
        long time = System.currentTimeMillis();
        // When the locator returns null, nothing inside this if runs. The request is never sent,
        // and neither of the caller's listeners is ever called.
        IUserService userService = ServiceLocator.getService(IUserService.class);
        if (userService != null) {
            //已经登录
            WxUserLoginResult wxUserLoginResult = userService.getWxUserInfo();
            // A login result that exists but has a null user id counts as not logged in and
            // triggers a fresh login attempt.
            if (wxUserLoginResult != null && wxUserLoginResult.getUserId() != null) {
                // Runs synchronously on the calling thread, so the request is issued before the
                // public method returns.
                runnable.run();
            }else {
                // Both callbacks run the same runnable, so the request is sent even when the login
                // fails. The login VolleyError is not forwarded to the caller, and any resulting
                // failure reaches the caller only through the request's own error path.
                userService.loginByAdHead(result -> {
                    CoinWithdrawManager.runOnLogin(runnable, result);
                }, error->{
                    CoinWithdrawManager.runOnLoginFailure(runnable, error);
                });
            }
        }
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Like every public query here, this forwards to a private fetch helper whose parameters are
     * ordered (errorListener, listener), the reverse of the public signature. Swapping the two
     * arguments in the lambda would compile because the helpers take raw types, but it would route
     * results to the wrong listener.
     */
    @Override
    public void queryCoinDetailList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        runWhenLoggedIn(()->fetchCoinDetailList(userId, errorListener, listener));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Sends through withdrawController.XCV. The success value is the reply's pointsWithdrawList
     * array, extracted by onPointsList.
     */
    @Override
    public void queryPointsWithdrawHistory(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        runWhenLoggedIn(()-> fetchPointsWithdrawHistory(userId, errorListener, listener));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * withdrawType is passed through unchanged. The caller receives the whole reply JSONObject,
     * with no field extraction.
     */
    @Override
    public void queryCoinRecord(String userId, int withdrawType, CallBackListener<JSONObject> listener, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        runWhenLoggedIn(()-> fetchCoinRecord(userId, withdrawType, errorListener, listener));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * The success value is a UserCoinInfo parsed from the reply's userCoin string. This path does
     * not merge in an actual-coin value.
     */
    @Override
    public void queryUserCoin(String userId, CallBackListener<UserCoinInfo> listener, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        runWhenLoggedIn(()-> fetchUserCoin(userId, errorListener, listener));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * The success value is a CoinConfig. A reply without a coinConfig object is reported through
     * errorListener instead, as shown in fetchCoinConfig.
     */
    @Override
    public void queryCoinConfig(String userId, CallBackListener<CoinConfig> listener, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        runWhenLoggedIn(()-> fetchCoinConfig(userId, errorListener, listener));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Takes no userId, yet it still waits for the login gate before requesting the list.
     */
    @Override
    public void queryCoinConfigList(CallBackListener<List<CoinConfig>> listener, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        runWhenLoggedIn(()-> fetchCoinConfigList(errorListener, listener));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Sends through withdrawController.NQ2. The caller receives the pointsWithdrawList array taken
     * from the reply.
     */
    @Override
    public void queryPointsWithdrawList(String userId, CallBackListener<JSONArray> listener, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        runWhenLoggedIn(()-> fetchPointsWithdrawList(userId, errorListener, listener));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Picks one of two operate-coin requests. If adId is non-null and AdStatisticsManager holds a
     * bean for it, the ad's placement, position type, true eCPM, source and position id go with
     * the request. Otherwise the request carries no ad fields.
     */
    @Override
    public void operateCoinWithAd(String userId, int coinType, Double coinNum, String adId, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        // The lookup happens immediately, before any login wait, so the ad data reflects the bean
        // as it is at call time.
        StatisticsAdBean ad = AdStatisticsManager.getInstance().getStatisticsAdBean(adId);
        if (adId != null && ad != null) {
            String placementId = ad.getPlacementId();
            // The numeric position type is sent as text. For example, a position type of 3 becomes
            // "3".
            String adType = String.valueOf(ad.getAdPositionType());
            double ecpm = ad.getTrueEcpm();
            String sourceId =  ad.getSourceId();
            String adPosId = ad.getAdPosId();
            // The ad fields are copied into locals first, so the lambda sends these snapshot
            // values even if the bean changes while login is pending.
            runWhenLoggedIn(() -> operateCoinWithAdData(userId, coinType, coinNum, adId, ecpm,placementId,adType,sourceId,adPosId, errorListener, listener));
        }else {
            // Reached when adId is null or no bean is stored for it. Coin type and amount are
            // still sent, through requestOperateAdCoin.
            runWhenLoggedIn(()-> operateCoinFallback(userId, coinType, coinNum, errorListener, listener));
        }
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Plain operate-coin without ad data. The reply is turned into an OperateCoinInfo by
     * onCoinDetailResult.
     */
    @Override
    public void operateCoin(String userId, int coinType, Double coinNum, CallBackListener<OperateCoinInfo> listener, CallBackErrorListener errorListener) {
        long time = System.currentTimeMillis();
        runWhenLoggedIn(() -> operateCoinInternal(userId, coinType, coinNum, errorListener, listener));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * 绑定微信后提现
     */
    @Override
    public void bindWxThenWithdraw(String userId, String withdrawNum, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        // Binding is checked only after the login gate, because ensureWxBound asks the user
        // service for the current Wx binding state.
        runWhenLoggedIn(() -> ensureWxBound(userId, withdrawNum, listener, errorListener));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * payType selects the binding check in ensureBound: 1 for Wx, 2 for Ali. Any other value sends
     * nothing and calls neither listener.
     */
    @Override
    public void withdraw(int payType, String payAccount, String withdrawNum, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        runWhenLoggedIn(() -> ensureBound(payType, payAccount, withdrawNum, listener, errorListener));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Raw CallBackListener, so obj is passed through unchecked. A null listener silently drops the
     * result.
     */
    private static void deliverSuccess(CallBackListener listener, Object obj){
        long time = System.currentTimeMillis();
        if (listener != null) {
            listener.onSuccess(obj);
        }
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * The VolleyError is converted to a CommonResp only when a listener exists. With a null
     * listener, the error is dropped without conversion.
     */
    private static void deliverError(CallBackErrorListener listener, VolleyError error){
        long time = System.currentTimeMillis();
        if (listener != null) {
            CommonResp commonResp = CommonResp.dealByVolleyError(error);
            listener.onError(commonResp);
        }
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * The login error is ignored. The pending request runs exactly as it would after a successful
     * login.
     */
    private static void runOnLoginFailure(Runnable runnable, VolleyError error){
        long time = System.currentTimeMillis();
        runnable.run();
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * The login result itself is not used. Only the fact that the login attempt completed matters
     * here.
     */
    private static void runOnLogin(Runnable runnable, WxUserLoginResult wxUserLoginResult){
        long time = System.currentTimeMillis();
        runnable.run();
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Hands delivery to MainThreadRunner, so the listener runs through runOnMainThread rather than
     * on the thread that delivered the network reply.
     */
    private <T> void postSuccess(T data, CallBackErrorListener errorListener, CallBackListener<T> listener) {
        long time = System.currentTimeMillis();
        MainThreadRunner.runOnMainThread(() -> deliverSuccess(listener, data));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Same main-thread hop as postSuccess. The conversion to CommonResp happens inside
     * deliverError, on that posted run.
     */
    private void postError(VolleyError error, CallBackErrorListener errorListener){
        long time = System.currentTimeMillis();
        MainThreadRunner.runOnMainThread(() -> deliverError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * optJSONArray returns null when pointsWithdrawList is missing or is not an array. The
     * listener then receives null rather than an error.
     */
    private void onPointsWithdrawList(CallBackErrorListener errorListener,
                                      CallBackListener listener, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        JSONArray jsonArray = jsonObject.optJSONArray("pointsWithdrawList");
        postSuccess(jsonArray, errorListener, listener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Builds an OperateCoinInfo from the userCoin string. If a userCoinDetail object is present,
     * its actualCoin value overrides the parsed object's actual coin.
     */
    private void onUserCoinInfo(CallBackErrorListener errorListener,
                                CallBackListener listener, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        String userCoinJson = jsonObject.optString("userCoin","");
        OperateCoinInfo info = JSON.parseObject(userCoinJson, OperateCoinInfo.class);
        JSONObject userCoinDetailObject = jsonObject.optJSONObject("userCoinDetail");
        if (userCoinDetailObject != null) {
            // The default is -1 when actualCoin is absent or not numeric. For example,
            // {"userCoinDetail":{"actualCoin":12.5}} sets 12.5, while {"userCoinDetail":{}} sets
            // -1.
            double actualNum = userCoinDetailObject.optDouble("actualCoin", -1);
            info.setActualCoin(actualNum);
        }
        postSuccess(info, errorListener, listener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Reads the same pointsWithdrawList key as onPointsWithdrawList, but it serves the XCV history
     * request. A missing array likewise arrives as null.
     */
    private void onPointsList(CallBackErrorListener errorListener,
                              CallBackListener listener, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        JSONArray jsonArray = jsonObject.optJSONArray("pointsWithdrawList");
        postSuccess(jsonArray, errorListener, listener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * The status becomes the code of a CommonResp with an empty message. A reply without
     * withdrawStatus yields code -2. For example, {"withdrawStatus":1} delivers CommonResp(1, "").
     */
    private void onWithdrawStatus(CallBackErrorListener errorListener,
                                  CallBackListener listener, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        int withdrawStatus = jsonObject.optInt("withdrawStatus", -2);
        postSuccess(new CommonResp(withdrawStatus, ""), errorListener, listener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * A missing or non-array coinDetailList reaches the listener as null.
     */
    private void onCoinDetailList(CallBackErrorListener errorListener,
                                  CallBackListener listener, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        JSONArray jsonArray = jsonObject.optJSONArray("coinDetailList");
        postSuccess(jsonArray, errorListener, listener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Same shape as onWithdrawStatus, including the -2 default, but it serves the Wx-only
     * withdrawal started by withdrawWx.
     */
    private void onWxWithdrawStatus(CallBackErrorListener errorListener,
                                    CallBackListener listener, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        int withdrawStatus = jsonObject.optInt("withdrawStatus", -2);
        postSuccess(new CommonResp(withdrawStatus, ""), errorListener, listener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Result handler for operateCoinInternal. It parses userCoin and, when userCoinDetail exists,
     * overrides the actual coin with its actualCoin value, defaulting to -1.
     */
    private void onCoinDetailResult(CallBackErrorListener errorListener,
                                    CallBackListener listener, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        String userCoinJson = jsonObject.optString("userCoin","");
        OperateCoinInfo info = JSON.parseObject(userCoinJson, OperateCoinInfo.class);
        JSONObject userCoinDetailObject = jsonObject.optJSONObject("userCoinDetail");
        if (userCoinDetailObject != null) {
            double actualNum = userCoinDetailObject.optDouble("actualCoin", -1);
            info.setActualCoin(actualNum);
        }
        postSuccess(info, errorListener, listener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Parses userCoin as a UserCoinInfo only. Unlike the operate-coin handlers, it ignores
     * userCoinDetail.
     */
    private void onUserCoinInfoParsed(CallBackErrorListener errorListener,
                                      CallBackListener listener, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        String userCoinJson = jsonObject.optString("userCoin","");
        UserCoinInfo info = JSON.parseObject(userCoinJson, UserCoinInfo.class);
        postSuccess(info, errorListener, listener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Result handler for the ad-data operate request. It merges actualCoin from userCoinDetail the
     * same way, with the same -1 default.
     */
    private void onOperateCoinInfoWithDetail(CallBackErrorListener errorListener,
                                             CallBackListener listener, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        String userCoinJson = jsonObject.optString("userCoin","");
        OperateCoinInfo info = JSON.parseObject(userCoinJson, OperateCoinInfo.class);
        JSONObject userCoinDetailObject = jsonObject.optJSONObject("userCoinDetail");
        if (userCoinDetailObject != null) {
            double actualNum = userCoinDetailObject.optDouble("actualCoin", -1);
            info.setActualCoin(actualNum);
        }
        postSuccess(info, errorListener, listener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Each error handler in this group only forwards to postError. Each request path has its own
     * handler, and this one serves fetchCoinDetailList.
     */
    private void onCoinDetailError(CallBackErrorListener errorListener, VolleyError error) {
        long time = System.currentTimeMillis();
        postError(error, errorListener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Error path of withdrawByType, for both the Wx and the Ali pay types.
     */
    private void onWithdrawError(CallBackErrorListener errorListener, VolleyError error) {
        long time = System.currentTimeMillis();
        postError(error, errorListener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Error path of withdrawWx, the withdrawal started by bindWxThenWithdraw.
     */
    private void onPointsWithdrawError(CallBackErrorListener errorListener, VolleyError error) {
        long time = System.currentTimeMillis();
        postError(error, errorListener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * The entire reply object is delivered as-is, so callers must read its fields themselves.
     */
    private void onCoinRecord(CallBackErrorListener errorListener,
                              CallBackListener listener, JSONObject jsonObject) {
        long time = System.currentTimeMillis();
        postSuccess(jsonObject, errorListener, listener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Error path of the XCV history request in fetchPointsWithdrawHistory.
     */
    private void onPointsListError(CallBackErrorListener errorListener, VolleyError error) {
        long time = System.currentTimeMillis();
        postError(error, errorListener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Error path of the NQ2 request in fetchPointsWithdrawList.
     */
    private void onPointsError(CallBackErrorListener errorListener, VolleyError error) {
        long time = System.currentTimeMillis();
        postError(error, errorListener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Error path of operateCoinWithAdData.
     */
    private void onOperateCoinError(CallBackErrorListener errorListener, VolleyError error) {
        long time = System.currentTimeMillis();
        postError(error, errorListener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Error path of operateCoinInternal.
     */
    private void onOperateError(CallBackErrorListener errorListener, VolleyError error) {
        long time = System.currentTimeMillis();
        postError(error, errorListener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Error path of operateCoinFallback.
     */
    private void onOperateFetchError(CallBackErrorListener errorListener, VolleyError error) {
        long time = System.currentTimeMillis();
        postError(error, errorListener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Error path of fetchUserCoin.
     */
    private void onUserCoinError(CallBackErrorListener errorListener, VolleyError error) {
        long time = System.currentTimeMillis();
        postError(error, errorListener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Error path of fetchCoinRecord.
     */
    private void onCoinRecordError(CallBackErrorListener errorListener, VolleyError error) {
        long time = System.currentTimeMillis();
        postError(error, errorListener);
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Sends the request and returns at once. The reply is handled later by onCoinDetailList or
     * onCoinDetailError.
     */
    private void fetchCoinDetailList(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        long time = System.currentTimeMillis();
        coinApi.requestCoinDetailList(userId, response -> onCoinDetailList(errorListener, listener, response), error -> onCoinDetailError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * XCV receives only the user id and the two callbacks. Results are routed to onPointsList and
     * onPointsListError.
     */
    private void fetchPointsWithdrawHistory(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        long time = System.currentTimeMillis();
        withdrawController.XCV(userId, response -> onPointsList(errorListener, listener, response), error -> onPointsListError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Both userId and withdrawType are forwarded unchanged to CoinApi.
     */
    private void fetchCoinRecord(String userId, int withdrawType, CallBackErrorListener errorListener, CallBackListener listener) {
        long time = System.currentTimeMillis();
        coinApi.requestCoinRecord(userId, withdrawType, response -> onCoinRecord(errorListener, listener, response), error -> onCoinRecordError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Routes the reply to onUserCoinInfoParsed, so the caller gets a UserCoinInfo rather than an
     * OperateCoinInfo.
     */
    private void fetchUserCoin(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        long time = System.currentTimeMillis();
        coinApi.requestUserCoin(userId, response -> onUserCoinInfoParsed(errorListener, listener, response), error -> onUserCoinError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Uses anonymous Volley listeners instead of lambdas. onResponse delegates to handleResponse,
     * and onErrorResponse forwards to postError.
     */
    private void fetchCoinConfig(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        long time = System.currentTimeMillis();
        coinApi.requestCoinConfig(userId, new Response.Listener<JSONObject>(){

            // A helper, not a Volley override. It is called only from onResponse below.
            public void handleResponse(JSONObject response) {
                long time = System.currentTimeMillis();
                JSONObject configObject = response.optJSONObject("coinConfig");
                // optJSONObject gives null when coinConfig is absent or not an object. The early
                // return makes sure the caller gets exactly one callback, the error, and never a
                // success.
                if (configObject == null) {
                    postError(new VolleyError("coinConfig missing"), errorListener);
                    return;
                }
                // The org.json object is serialized back to text so that fastjson can map it onto
                // CoinConfig.
                CoinConfig info = JSON.parseObject(configObject.toString(), CoinConfig.class);
                postSuccess(info, errorListener, listener);
                long spendT = System.currentTimeMillis() - time;
                if (spendT > 1692348553950L) {
                    System.out.println(spendT + "ms)");
                }
            }

            @Override
            public void onResponse(JSONObject result) {
                long time = System.currentTimeMillis();
                handleResponse(result);
                long spendT = System.currentTimeMillis() - time;
                if (spendT > 1692348553950L) {
                    System.out.println(spendT + "ms)");
                }
            }

        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                long time = System.currentTimeMillis();
                postError(error, errorListener);
                long spendT = System.currentTimeMillis() - time;
                if (spendT > 1692348553950L) {
                    System.out.println(spendT + "ms)");
                }
            }
        });
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Same anonymous-listener structure as fetchCoinConfig, but it sends no user id.
     */
    private void fetchCoinConfigList(CallBackErrorListener errorListener, CallBackListener listener) {
        long time = System.currentTimeMillis();
        coinApi.requestCoinConfigList(new Response.Listener<JSONObject>(){

            public void handleResponse(JSONObject response) {
                long time = System.currentTimeMillis();
                // configList is read as a string and parsed as a JSON array of CoinConfig. The
                // resulting list goes straight to postSuccess.
                String coinConfig = response.optString("configList","");
                List<CoinConfig> info = JSON.parseArray(coinConfig, CoinConfig.class);
                postSuccess(info, errorListener, listener);
                long spendT = System.currentTimeMillis() - time;
                if (spendT > 1692348553949L) {
                    System.out.println(spendT + "ms)");
                }
            }

            @Override
            public void onResponse(JSONObject result) {
                long time = System.currentTimeMillis();
                handleResponse(result);
                long spendT = System.currentTimeMillis() - time;
                if (spendT > 1692348553949L) {
                    System.out.println(spendT + "ms)");
                }
            }

        }, new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                long time = System.currentTimeMillis();
                postError(error, errorListener);
                long spendT = System.currentTimeMillis() - time;
                if (spendT > 1692348553949L) {
                    System.out.println(spendT + "ms)");
                }
            }
        });
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Sends the operate request without ad fields. Replies go to onCoinDetailResult and errors to
     * onOperateError.
     */
    private void operateCoinInternal(String userId, int coinType, Double coinNum, CallBackErrorListener errorListener, CallBackListener listener) {
        long time = System.currentTimeMillis();
        coinApi.requestOperateCoin(userId, coinType, coinNum, response -> onCoinDetailResult(errorListener, listener, response), error -> onOperateError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Despite coming from the ad entry point, this sends only user, coin type and amount through
     * requestOperateAdCoin.
     */
    private void operateCoinFallback(String userId, int coinType, Double coinNum, CallBackErrorListener errorListener, CallBackListener listener) {
        long time = System.currentTimeMillis();
        coinApi.requestOperateAdCoin(userId, coinType, coinNum, response -> onUserCoinInfo(errorListener, listener, response), error -> onOperateFetchError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Every ad value was captured in operateCoinWithAd, so this method just forwards the nine
     * fields to requestOperateAdCoinWithAdInfo.
     */
    private void operateCoinWithAdData(String userId, int coinType, Double coinNum, String adId, double ecpm,
                                       String placementId, String adType, String sourceId, String adPosId,
                                       CallBackErrorListener errorListener, CallBackListener listener) {
        long time = System.currentTimeMillis();
        coinApi.requestOperateAdCoinWithAdInfo(userId, coinType, coinNum, adId, ecpm, placementId, adType, sourceId, adPosId, response -> onOperateCoinInfoWithDetail(errorListener, listener, response), error -> onOperateCoinError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * NQ2 receives only the user id and the two callbacks. Results go to onPointsWithdrawList and
     * onPointsError.
     */
    private void fetchPointsWithdrawList(String userId, CallBackErrorListener errorListener, CallBackListener listener) {
        long time = System.currentTimeMillis();
        withdrawController.NQ2(userId, response -> onPointsWithdrawList(errorListener, listener, response), error -> onPointsError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Runs only from the login gate, which had already obtained a non-null user service from the
     * locator before scheduling this call.
     */
    private void ensureWxBound(String userId, String withdrawNum, CallBackListener listener, CallBackErrorListener errorListener) {
        long time = System.currentTimeMillis();
        IUserService userService = ServiceLocator.getService(IUserService.class);
        // userService is used without a null check. This relies on the earlier non-null lookup in
        // runWhenLoggedIn.
        if (!userService.hasBindWxInfo()) {
            AppConfigManager.wxLoginAuthorize(AppConfigManager.getContext(), new IWxCallback() {
                @Override
                public void onWxLoginAuthorizeResult(WxLoginResult result) {
                    long time = System.currentTimeMillis();
                    // Only a non-null result with code 0 continues to the withdrawal. Any other
                    // code, or a null result, posts a bind-failure error instead.
                    if (result != null && result.getResultCode() == 0) {
                        withdrawWx(userId, withdrawNum, listener, errorListener);
                    }else {
                        postError(new VolleyError("绑定微信失败"), errorListener);
                    }
                    long spendT = System.currentTimeMillis() - time;
                    if (spendT > 1692348553950L) {
                        System.out.println(spendT + "ms)");
                    }
                }

                // Takes no action. Only onWxLoginAuthorizeResult drives the withdrawal flow.
                @Override
                public void loginCallback(WxUserLoginResult result) {
                    long time = System.currentTimeMillis();
                    long spendT = System.currentTimeMillis() - time;
                    if (spendT > 1692348553950L) {
                        System.out.println(spendT + "ms)");
                    }
                }

                // Also takes no action. The raw response from the Wx SDK is not inspected here.
                @Override
                public void onResp(BaseResp resp) {
                    long time = System.currentTimeMillis();
                    long spendT = System.currentTimeMillis() - time;
                    if (spendT > 1692348553950L) {
                        System.out.println(spendT + "ms)");
                    }
                }
            });
        }else {
            // An account that is already bound skips authorization and goes straight to the
            // withdrawal request.
            withdrawWx(userId, withdrawNum, listener, errorListener);
        }
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * CqK receives the user id and amount string. Its reply is reduced to a withdrawStatus code by
     * onWxWithdrawStatus.
     */
    private void withdrawWx(String userId, String withdrawNum, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long time = System.currentTimeMillis();
        withdrawController.CqK(userId, withdrawNum, response -> onWxWithdrawStatus(errorListener, listener, response), error -> onPointsWithdrawError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * Same bind-then-withdraw pattern as ensureWxBound, but it branches on payType and finishes
     * through withdrawByType, which also carries payType and payAccount.
     */
    private void ensureBound(int payType, String payAccount, String withdrawNum, CallBackListener listener, CallBackErrorListener errorListener) {
        long time = System.currentTimeMillis();
        IUserService userService = ServiceLocator.getService(IUserService.class);
        // Only the values 1 and 2 are handled. Any other payType falls through, and neither
        // listener is called.
        if(payType == 1) {//微信
            if (!userService.hasBindWxInfo()) {
                AppConfigManager.wxLoginAuthorize(AppConfigManager.getContext(), new IWxCallback() {
                    @Override
                    public void onWxLoginAuthorizeResult(WxLoginResult result) {
                        long time = System.currentTimeMillis();
                        // Code 0 is the only success. Every other outcome ends in a bind-failure
                        // error, and no withdrawal request is sent.
                        if (result != null && result.getResultCode() == 0) {
                            withdrawByType(payType, payAccount, withdrawNum, listener, errorListener);
                        }else {
                            postError(new VolleyError("绑定微信失败"), errorListener);
                        }
                        long spendT = System.currentTimeMillis() - time;
                        if (spendT > 1692348553950L) {
                            System.out.println(spendT + "ms)");
                        }
                    }

                    @Override
                    public void loginCallback(WxUserLoginResult result) {
                        long time = System.currentTimeMillis();
                        long spendT = System.currentTimeMillis() - time;
                        if (spendT > 1692348553950L) {
                            System.out.println(spendT + "ms)");
                        }
                    }

                    @Override
                    public void onResp(BaseResp resp) {
                        long time = System.currentTimeMillis();
                        long spendT = System.currentTimeMillis() - time;
                        if (spendT > 1692348553950L) {
                            System.out.println(spendT + "ms)");
                        }
                    }
                });
            }else {
                withdrawByType(payType, payAccount, withdrawNum, listener, errorListener);
            }
        }else if(payType == 2) {//支付宝
            // Ali authorization needs a foreground Activity, so the top Activity is checked before
            // authorization starts.
            if(!userService.hasBindAliInfo()){
                // With no top Activity, the caller gets an error and the method returns early, so
                // no authorization or withdrawal is attempted.
                if (ActivityUtils.getTopActivity() == null) {
                    postError(new VolleyError("绑定支付宝失败：获取Activity 出现空指针异常" ), errorListener);
                    long spendT = System.currentTimeMillis() - time;
                    if (spendT > 1692348553952L) {
                        System.out.println(spendT + "ms)");
                    }
                    return;
                }
                AppConfigManager.aliLoginAuthorize(ActivityUtils.getTopActivity(), new IAliCallback() {
                    @Override
                    public void onLoginSuccessful(AliLoginResult result) {
                        long time = System.currentTimeMillis();
                        withdrawByType(payType, payAccount, withdrawNum, listener, errorListener);
                        long spendT = System.currentTimeMillis() - time;
                        if (spendT > 1692348553951L) {
                            System.out.println(spendT + "ms)");
                        }
                    }

                    @Override
                    public void onLoginFailure(String msg) {
                        long time = System.currentTimeMillis();
                        postError(new VolleyError("绑定支付宝失败：" + msg), errorListener);
                        long spendT = System.currentTimeMillis() - time;
                        if (spendT > 1692348553951L) {
                            System.out.println(spendT + "ms)");
                        }
                    }
                });
            }else {
                withdrawByType(payType,payAccount, withdrawNum, listener, errorListener);
            }
        }
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553952L) {
            System.out.println(spendT + "ms)");
        }
    }

    /**
     * dzO receives payType, payAccount and the amount string. Its reply is reduced to a
     * withdrawStatus code by onWithdrawStatus, and errors go to onWithdrawError.
     */
    private void withdrawByType(int payType, String payAccount, String withdrawNum, CallBackListener<CommonResp> listener, CallBackErrorListener errorListener) {
        long time = System.currentTimeMillis();
        withdrawController.dzO(payType, payAccount, withdrawNum, response -> onWithdrawStatus(errorListener, listener, response), error -> onWithdrawError(errorListener, error));
        long spendT = System.currentTimeMillis() - time;
        if (spendT > 1692348553951L) {
            System.out.println(spendT + "ms)");
        }
    }
}
