/*
 * Requests a feed ad from the Baidu native SDK and wraps it for display and bidding. The
 * constructor ties a BaiduNativeManager to positionId, and loadAfterInit asks it for feed ads. The
 * first ad returned is kept in nativeResponse and wrapped as video or image data in nativeAdData,
 * then adListener is told the ad has loaded. If no ad comes back, the failure is recorded and
 * loadNext is called. Later, doShow attaches a show callback and renders. The bidding result goes
 * back to the same response: a win when the ad is shown, a loss through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedLoader extends BaseAdLoader {
    /**
     * First response from the latest successful load, or null until one arrives; both bidding
     * reports skip sending while it is null.
     */
    private NativeResponse nativeResponse;
    private BaiduNativeManager nativeManager;

    public BaiduFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String tag) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, tag);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    protected void loadAfterInit() {
        RequestParameters requestParameters = newRequestParametersBuilder().build();
        // The app sid is set on every load, before loadFeedAd, so each request carries it.
        nativeManager.setAppSid(AppConfigManager.getInstance().getBaiduAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                AdLog.info(AD_LOG_TAG, "BaiduLoader8 onAdLoaded");
                // A null or empty list counts as a failure and goes down the same path as onNoAd.
                if (list == null || list.size() == 0) {
                    loadFailStat("百度信息流返回数据为空");
                    loadNext();
                    return;
                }
                // Only the first response is used; any others in the list are dropped.
                nativeResponse = list.get(0);
                if (isBiddingMode()) {
                    // In bidding mode, the ECPM level string from the SDK is parsed into this
                    // source's price for the auction.
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setCurADSourceEcpmPrice(price);
                }
                // style type 37 is a video ad
                if (nativeResponse.getStyleType() == 37) {
                    AdLog.info(AD_LOG_TAG, "加载到视频类型广告");
                    nativeAdData = new NativeVideoAdData(context, nativeResponse, adListener);
                    ((XAdNativeResponse) nativeResponse).preloadVideoMaterial();
                } else {
                    AdLog.info(AD_LOG_TAG, "加载到图文类型广告");
                    nativeAdData = new NativeImageAdData(nativeResponse, adListener);
                }
                // The listener may be null, so it is checked before the loaded event is sent.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int i, String s) {
                // The code and message are joined with a dash, so code 1 with message "x" gives
                // "1-x".
                String errInfo = i + "-" + s;
                AdLog.error(AD_LOG_TAG, "BaiduLoader8 onNoAd " + errInfo);
                loadFailStat(errInfo);
                loadNext();
            }

            @Override
            public void onLpClosed() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader8 onLpClosed");
            }

            @Override
            public void onVideoDownloadSuccess() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader8 onVideoDownloadSuccess ");

            }

            @Override
            public void onVideoDownloadFailed() {
                AdLog.info(AD_LOG_TAG, "BaiduLoader8 onVideoDownloadFailed ");
            }

            @Override
            public void onNativeFail(int i, String s) {
                String errInfo = i + "-" + s;
                AdLog.error(AD_LOG_TAG, "BaiduLoader8 onNativeFail " + errInfo);
                loadFailStat(errInfo);
                loadNext();
            }
        });
    }

    @Override
    public boolean isSupportCalculateECPM() {
        return super.isSupportCalculateECPM();
    }

    @Override
    protected void biddingECPMLoss(final AdLoader winner) {
        // The base handling always runs first; the loss reason and info are sent to the SDK only
        // if an ad was loaded.
        super.biddingECPMLoss(winner);
        if (nativeResponse != null) {
            String reason = getBiddingLossReason();
            HashMap info = buildBiddingLossInfo(winner);
            AdLog.debug(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价失败，" + reason + ", 回传信息：" + info.toString());
            nativeResponse.biddingFail(reason, info);
        }
    }

    @Override
    protected void doShow(Activity activity) {
        // The field is read once into a local, so the null check and the call use the same value.
        NativeAdData nativeAdData = this.nativeAdData;
        if (nativeAdData != null) {
            nativeAdData.setShowListener(new AdShowCallback(adListener, null) {
                @Override
                public void onAdShowed() {
                    super.onAdShowed();
                    // A win is reported only when the ad is actually shown, and only in bidding
                    // mode. It passes the same ECPM level string that was parsed at load.
                    if (isBiddingMode() && nativeResponse != null) {
                        AdLog.debug(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // This runs even when nativeAdData is null, so renderNativeView is called either way.
        adStyle = 2;
        renderNativeView();
    }

    @Override
    protected Object getAdInstanceInfo() throws Throwable {
        // Reads the SDK's non-public mAdInstanceInfo field by reflection. If the field is missing
        // or nativeResponse is null, it throws, which is why the method declares Throwable.
        return ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
    }
}
