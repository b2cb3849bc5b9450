/*
 * Loads and shows a Baidu full-screen video ad for one ad position and passes the SDK's callbacks
 * on to the shared IAdListener. loadAfterInit builds the callback listener, creates the
 * FullScreenVideoAd with this loader's context and positionId, applies the request parameters and
 * app SID, then starts the load. The other methods all work on the fullScreenAd field it sets.
 * adListener is told the ad is ready only once the video file has downloaded, and either failure
 * callback records a failure stat and calls loadNext. Bidding results go back to the SDK: a
 * success with the ad's ECPM level when the ad is shown, and a failure through biddingECPMLoss.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.blankj.utilcode.util.ReflectUtils;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public class BaiduFullVideoLoader extends BaseAdLoader {

    /**
     * Assigned only in loadAfterInit and null until then; doShow and onVideoDownloadSuccess
     * dereference it without a check, while biddingECPMLoss and onAdShow test for null first.
     */
    private FullScreenVideoAd fullScreenAd;

    public BaiduFullVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        super(context, adSource, positionConfigItem, adListener, adWorkerParams, positionId);
    }

    @Override
    protected AdSourceType getAdSourceType() {
        long start = System.currentTimeMillis();
        // Tells the base loader that this source serves the full-screen video format.
        AdSourceType type = AdSourceType.FULL_VIDEO;
        long deadline = start + 1692348558462L;
        if (System.currentTimeMillis() > deadline) {
            System.out.println((System.currentTimeMillis() - start) + "ms)");
        }
        return type;
    }

    @Override
    public boolean isSupportCalculateECPM() {
        long start = System.currentTimeMillis();
        boolean supportCalculateECPM = super.isSupportCalculateECPM();
        long deadline = start + 1692348558462L;
        if (System.currentTimeMillis() > deadline) {
            System.out.println((System.currentTimeMillis() - start) + "ms)");
        }
        return supportCalculateECPM;
    }

    // Reads the SDK's internal ad object via reflection.
    @Override
    protected Object getBaiduAdData() throws Throwable {
        long start = System.currentTimeMillis();
        // Follows two private fields in turn, first mAdProd on the ad object and then y on that
        // result; if either name is absent from the SDK object, the reflective lookup fails and
        // the error propagates through the throws clause.
        Object obj = ReflectUtils.reflect((Object) ReflectUtils.reflect(this.fullScreenAd).field("mAdProd").get()).field("y").get();
        long deadline = start + 1692348558462L;
        if (System.currentTimeMillis() > deadline) {
            System.out.println((System.currentTimeMillis() - start) + "ms)");
        }
        return obj;
    }

    @Override
    protected void biddingECPMLoss(AdLoader adLoader) {
        long start = System.currentTimeMillis();
        // Base handling always runs, but the SDK is told of the loss only when an ad object was
        // created; the null check skips the report otherwise.
        super.biddingECPMLoss(adLoader);
        if (this.fullScreenAd != null) {
            String bFReason = getBiddingFailReason();
            // The bidding info is built from the loader passed in, and the same map is both logged
            // and handed to biddingFail.
            HashMap biddingInfo = getBiddingInfo(adLoader);
            AdLog.i(AD_LOG_TAG, "平台：" + getSource().getSourceType() + "，代码位：" + this.positionId + " 回传媒体竞价失败，" + bFReason + ", 回传信息：" + biddingInfo.toString());
            this.fullScreenAd.biddingFail(bFReason, biddingInfo);
        }
        long deadline = start + 1692348558462L;
        if (System.currentTimeMillis() > deadline) {
            System.out.println((System.currentTimeMillis() - start) + "ms)");
        }
    }

    @Override
    protected void doShow(Activity activity) {
        long start = System.currentTimeMillis();
        // Requires loadAfterInit to have run first, because fullScreenAd is assigned only there.
        this.fullScreenAd.show();
        long deadline = start + 1692348558462L;
        if (System.currentTimeMillis() > deadline) {
            System.out.println((System.currentTimeMillis() - start) + "ms)");
        }
    }

    @Override
    protected void loadAfterInit() {
        long start = System.currentTimeMillis();
        FullScreenVideoAd.FullScreenVideoAdListener listener = new FullScreenVideoAd.FullScreenVideoAdListener() {
            @Override
            public void onAdClick() {
                long start = System.currentTimeMillis();
                AdLog.d(AD_LOG_TAG, "BaiduLoader14 onAdClicked");
                if (adListener != null) {
                    adListener.onAdClicked();
                }
                long deadline = start + 1692348558461L;
                if (System.currentTimeMillis() > deadline) {
                    System.out.println((System.currentTimeMillis() - start) + "ms)");
                }
            }

            @Override
            public void onAdClose(float f) {
                long start = System.currentTimeMillis();
                AdLog.d(AD_LOG_TAG, "BaiduLoader14 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                long deadline = start + 1692348558461L;
                if (System.currentTimeMillis() > deadline) {
                    System.out.println((System.currentTimeMillis() - start) + "ms)");
                }
            }

            @Override
            public void onAdFailed(String message) {
                long start = System.currentTimeMillis();
                AdLog.e(AD_LOG_TAG, "BaiduLoader14 onAdFailed " + message);
                // Records the SDK's message as the failure reason and then calls loadNext;
                // adListener receives no error callback on this path.
                loadFailStat(message);
                loadNext();
                long deadline = start + 1692348558461L;
                if (System.currentTimeMillis() > deadline) {
                    System.out.println((System.currentTimeMillis() - start) + "ms)");
                }
            }

            @Override
            public void onAdLoaded() {
                long start = System.currentTimeMillis();
                // Only logged: adListener learns of the load from onVideoDownloadSuccess, once the
                // video file has downloaded.
                AdLog.d(AD_LOG_TAG, "BaiduLoader14 onAdLoaded");
                long deadline = start + 1692348558461L;
                if (System.currentTimeMillis() > deadline) {
                    System.out.println((System.currentTimeMillis() - start) + "ms)");
                }
            }

            @Override
            public void onAdShow() {
                long start = System.currentTimeMillis();
                AdLog.d(AD_LOG_TAG, "BaiduLoader14 onAdShowed");
                if (adListener != null) {
                    adListener.onAdShowed();
                }
                // Showing counts as winning the bid, so the ad's own ECPM level is sent back to
                // the SDK as the winning price.
                if (BaiduFullVideoLoader.this.fullScreenAd != null) {
                    AdLog.i(AD_LOG_TAG, "平台：" + BaiduFullVideoLoader.this.getSource().getSourceType() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + BaiduFullVideoLoader.this.fullScreenAd.getECPMLevel());
                    BaiduFullVideoLoader.this.fullScreenAd.biddingSuccess(BaiduFullVideoLoader.this.fullScreenAd.getECPMLevel());
                }
                long deadline = start + 1692348558461L;
                if (System.currentTimeMillis() > deadline) {
                    System.out.println((System.currentTimeMillis() - start) + "ms)");
                }
            }

            @Override
            public void onAdSkip(float f) {
                long start = System.currentTimeMillis();
                AdLog.d(AD_LOG_TAG, "BaiduLoader14 onAdClosed");
                if (adListener != null) {
                    // A skip is forwarded as onSkippedVideo, not as a close; closing is reported
                    // separately by onAdClose.
                    adListener.onSkippedVideo();
                }
                long deadline = start + 1692348558461L;
                if (System.currentTimeMillis() > deadline) {
                    System.out.println((System.currentTimeMillis() - start) + "ms)");
                }
            }

            @Override
            public void onVideoDownloadFailed() {
                long start = System.currentTimeMillis();
                AdLog.e(AD_LOG_TAG, "BaiduLoader14 onVideoDownloadFailed");
                // Takes the same failure path as onAdFailed but with a fixed reason string, since
                // this callback carries no message.
                loadFailStat("BaiduLoader14 onVideoDownloadFailed");
                loadNext();
                long deadline = start + 1692348558461L;
                if (System.currentTimeMillis() > deadline) {
                    System.out.println((System.currentTimeMillis() - start) + "ms)");
                }
            }

            @Override
            public void onVideoDownloadSuccess() {
                long start = System.currentTimeMillis();
                AdLog.d(AD_LOG_TAG, "BaiduLoader14 onVideoDownloadSuccess");
                // The price is stored before onAdLoaded fires, so it is already in place when the
                // listener reacts; convertEcpmPrice turns the SDK's ECPM level into the form the
                // base loader stores.
                if (BaiduFullVideoLoader.this.isEcpmRequired()) {
                    setCurADSourceEcpmPrice(BaiduFullVideoLoader.this.convertEcpmPrice(BaiduFullVideoLoader.this.fullScreenAd.getECPMLevel()));
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
                long deadline = start + 1692348558461L;
                if (System.currentTimeMillis() > deadline) {
                    System.out.println((System.currentTimeMillis() - start) + "ms)");
                }
            }

            @Override
            public void playCompletion() {
                long start = System.currentTimeMillis();
                AdLog.d(AD_LOG_TAG, "BaiduLoader14 playCompletion");
                if (adListener != null) {
                    adListener.onVideoFinish();
                }
                long deadline = start + 1692348558461L;
                if (System.currentTimeMillis() > deadline) {
                    System.out.println((System.currentTimeMillis() - start) + "ms)");
                }
            }
        };
        // A new ad object is created on each call and replaces any earlier one held in the field.
        this.fullScreenAd = new FullScreenVideoAd(this.context, this.positionId, listener, false);
        // Request parameters and the app SID are set before load() so that they apply to this
        // request.
        this.fullScreenAd.setRequestParameters(getRequestParametersBuilder().build());
        this.fullScreenAd.setAppSid(AppConfigManager.getInstance().getAppSid());
        this.fullScreenAd.load();
        long deadline = start + 1692348558462L;
        if (System.currentTimeMillis() > deadline) {
            System.out.println((System.currentTimeMillis() - start) + "ms)");
        }
    }
}
