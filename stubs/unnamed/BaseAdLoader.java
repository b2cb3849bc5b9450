// Stands in for the ad SDK's base of one ad network's loader (BaiduFeedLoader and BaiduFullVideoLoader
// in unnamed/ extend it): it holds what the SDK hands a loader and the bidding helpers they call. No ad
// network answers here: a failed load is logged and, with no next loader to try, told to the listener.
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.telmeno.core.adcore.ad.data.PositionConfigBean;
import com.telmeno.core.adcore.ad.loader.AdLoader;
import com.telmeno.core.adcore.ad.source.AdSource;
import com.telmeno.core.adcore.core.AdWorkerParams;
import com.telmeno.core.adcore.core.IAdListener;
import com.telmeno.core.adcore.global.AdSourceType;

import java.util.HashMap;

public abstract class BaseAdLoader extends AdLoader {
    protected static final String AD_LOG_TAG = "xmscenesdk_AD_LOAD";

    protected final Context context;
    protected final AdSource adSource;
    protected final PositionConfigBean.PositionConfigItem positionConfigItem;
    protected final IAdListener adListener;
    protected final AdWorkerParams adWorkerParams;
    protected NativeAdData<?> nativeAdData;
    protected int adStyle;
    private RequestParameters.Builder requestParametersBuilder;
    private String lastFailMessage;

    public BaseAdLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                        IAdListener adListener, AdWorkerParams adWorkerParams, String positionId) {
        this.context = context;
        this.adSource = adSource;
        this.positionConfigItem = positionConfigItem;
        this.adListener = adListener;
        this.adWorkerParams = adWorkerParams;
        this.positionId = positionId;
    }

    protected abstract AdSourceType getAdSourceType();

    protected abstract void loadAfterInit();

    protected abstract void doShow(Activity activity);

    public AdSource getSource() {
        return adSource;
    }

    public boolean isSupportCalculateECPM() {
        return false;
    }

    protected boolean isBiddingMode() {
        return false;
    }

    protected boolean isEcpmRequired() {
        return isBiddingMode();
    }

    protected Object getAdInstanceInfo() throws Throwable {
        return null;
    }

    protected Object getBaiduAdData() throws Throwable {
        return null;
    }

    protected RequestParameters.Builder newRequestParametersBuilder() {
        return new RequestParameters.Builder();
    }

    protected RequestParameters.Builder getRequestParametersBuilder() {
        if (requestParametersBuilder == null) {
            requestParametersBuilder = newRequestParametersBuilder();
        }
        return requestParametersBuilder;
    }

    /** The eCPM the network quoted (a decimal string); 0 when it quoted none. */
    protected double parseEcpm(String ecpmLevel) {
        try {
            return ecpmLevel == null ? 0 : Double.parseDouble(ecpmLevel);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected double convertEcpmPrice(String ecpmLevel) {
        return parseEcpm(ecpmLevel);
    }

    protected void setCurADSourceEcpmPrice(double price) {
        ecpm = price;
    }

    protected void loadFailStat(String message) {
        lastFailMessage = message;
        AdLog.e(AD_LOG_TAG, "代码位：" + positionId + " 加载失败：" + message);
    }

    /** There is no further loader to try: the listener is told the load failed. */
    protected void loadNext() {
        if (adListener != null) {
            adListener.onAdFailed(lastFailMessage);
        }
    }

    protected void renderNativeView() {
    }

    protected void biddingECPMLoss(AdLoader winner) {
    }

    protected String getBiddingLossReason() {
        return "lower price";
    }

    protected String getBiddingFailReason() {
        return getBiddingLossReason();
    }

    /** The winner's price and source, as told back to the losing network. */
    protected HashMap<String, Object> buildBiddingLossInfo(AdLoader winner) {
        HashMap<String, Object> info = new HashMap<>();
        if (winner != null) {
            info.put("ecpm", winner.getEcpm());
            info.put("adn", winner instanceof BaseAdLoader && ((BaseAdLoader) winner).adSource != null
                    ? ((BaseAdLoader) winner).adSource.getSourceType() : "");
        }
        return info;
    }

    protected HashMap<String, Object> getBiddingInfo(AdLoader winner) {
        return buildBiddingLossInfo(winner);
    }
}
