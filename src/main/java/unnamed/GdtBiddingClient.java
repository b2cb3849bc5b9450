/*
 * Builds a bidding request for one ad slot from device, app and network state, sends it as a
 * protocol-buffer request to the "/api/pb/gdt" path of the "commerce_xmustang_service" service,
 * and hands the result to the caller's ResponseCallback. Callers share one lazily created instance
 * through getInstance. requestBid assembles Ext, App, Imp and Device messages, wraps them in a
 * Req, and queues a ProtoRequest on the requestQueue inherited from BaseNetController. requestBid
 * returns nothing, so outcomes reach the caller only through onBidSuccess, which passes the parsed
 * GDTS2SBiddingBean.Resp, or onBidFailure, which passes the error message.
 */
package unnamed;

import android.os.Build;

import com.android.volley.VolleyError;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.googlecode.protobuf.format.JsonFormat;
import com.telmeno.core.gdtcore.bidding.pb.GDTS2SBiddingBean;

public final class GdtBiddingClient extends BaseNetController {
    /**
     * The nested holder class is initialised on the first getInstance call, and the JVM's
     * class-initialisation rules make that single construction thread-safe without explicit
     * locking.
     */
    private static class InstanceHolder {
        private static final GdtBiddingClient INSTANCE = new GdtBiddingClient();
    }

    /**
     * Private, so InstanceHolder.INSTANCE is the only instance; the base controller receives the
     * application from AppConfigManager when it is built.
     */
    private GdtBiddingClient() {
        super(AppConfigManager.getApplication());
    }

    public static GdtBiddingClient getInstance() {
        long functionStartTime = System.currentTimeMillis();
        GdtBiddingClient result = InstanceHolder.INSTANCE;
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348560242L) {
			System.out.println(functionElapsedTime + "ms)");
        }
        return result;
    }

    @Override
    protected String getServiceName() {
        long functionStartTime = System.currentTimeMillis();
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348560242L) {
			System.out.println(functionElapsedTime + "ms)");
        }
        return null;
    }

    /**
     * Logs the response rendered by JsonFormat.fhY under the request path, then passes it on;
     * because logging comes first, the response is logged even if the callback throws.
     */
    private static void onBidSuccess(final ResponseCallback callback, GDTS2SBiddingBean.Resp b) {
        long functionStartTime = System.currentTimeMillis();
        AdLog.print("xmscenesdk_NET_REQUEST", "【" + "/api/pb/gdt" + "】proto : " + JsonFormat.fhY(b));
        callback.onSuccess(b);
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348560242L) {
			System.out.println(functionElapsedTime + "ms)");
        }
    }

    /**
     * Only the error's message text is forwarded, and Throwable.getMessage may return null, so
     * onFail can receive null.
     */
    private static void onBidFailure(final ResponseCallback callback, VolleyError error) {
        long functionStartTime = System.currentTimeMillis();
        callback.onFail(error.getMessage());
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348560242L) {
			System.out.println(functionElapsedTime + "ms)");
        }
    }

    /**
     * placementId becomes App.id, crid becomes Imp.tagid and appId becomes Ext.buyerId; each of
     * them, like every other string source below, passes through StringUtil.nullToEmpty before
     * reaching a builder.
     */
    public final void requestBid(String placementId, String crid, String appId, final ResponseCallback<GDTS2SBiddingBean.Resp> callback) {
        long functionStartTime = System.currentTimeMillis();
        NetworkUtils.NetworkType networkType = NetworkUtils.getNetworkType();
        // Maps the network type to a numeric connection code: ethernet 1, Wi-Fi 2, 2G 4, 3G 5, 4G
        // 6; any other type keeps 0, so a phone on 4G sends connectiontype 6.
        int connType = 0;
        if (networkType == NetworkUtils.NetworkType.NETWORK_ETHERNET) {
            connType = 1;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_WIFI) {
            connType = 2;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_2G) {
            connType = 4;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_3G) {
            connType = 5;
        } else if (networkType == NetworkUtils.NetworkType.NETWORK_4G) {
            connType = 6;
        }

        GDTS2SBiddingBean.Ext ext = GDTS2SBiddingBean.Ext.newBuilder()
                .setBuyerId(StringUtil.nullToEmpty(appId))
                .build_3();

        GDTS2SBiddingBean.App app = GDTS2SBiddingBean.App.newBuilder()
                .setId(StringUtil.nullToEmpty(placementId))
                .setBundle(StringUtil.nullToEmpty(AppUtils.getAppPackageName()))
                .setName(StringUtil.nullToEmpty(AppUtils.getAppName()))
                .build_3();

        // The bid floor currency is fixed to CNY; the video size comes from
        // getAppScreenHeight/Width, while Device below uses getScreenHeight/Width, so the two
        // sizes can differ.
        GDTS2SBiddingBean.Imp imp = GDTS2SBiddingBean.Imp.newBuilder()
                .setBidfloorcur("CNY")
                .setTagid(StringUtil.nullToEmpty(crid))
                .setVideo(GDTS2SBiddingBean.Video.newBuilder()
                        .setH(ScreenUtils.getAppScreenHeight())
                        .setW(ScreenUtils.getAppScreenWidth())
                        .build_3())
                .build_3();

        // Combines the user agent, the DeviceInfo id as ifa, the build make, model and OS release,
        // and an ext with OAID and Android ID; OS, device type, language and country are fixed
        // literals, not read from the device.
        GDTS2SBiddingBean.Device device = GDTS2SBiddingBean.Device.newBuilder()
                .setUa(StringUtil.nullToEmpty(DeviceInfo.getUserAgent()))
                .setH(ScreenUtils.getScreenHeight())
                .setW(ScreenUtils.getScreenWidth())
                .setConnectiontype(connType)
                .setIfa(StringUtil.nullToEmpty(DeviceInfo.getDeviceId(AppConfigManager.getApplication())))
                .setMake(StringUtil.nullToEmpty(Build.MANUFACTURER))
                .setModel(StringUtil.nullToEmpty(Build.MODEL))
                .setOsv(StringUtil.nullToEmpty(Build.VERSION.RELEASE))
                .setOs("Android")
                .setDevicetype("1")
                .setLanguage("zh")
                .setGeo(GDTS2SBiddingBean.Geo.newBuilder()
                        .setCountry("CN")
                        .build_3())
                .setExt(GDTS2SBiddingBean.DeviceExt.newBuilder()
                        .setOaid(StringUtil.nullToEmpty(AppConfigManager.getIdentifierProvider().getOaid()))
                        .setAndroidId(StringUtil.nullToEmpty(NetHelper.getAndroidId(AppConfigManager.getApplication())))
                        .build_3())
                .build_3();

        // The request carries exactly one impression, since addImp is called once.
        GDTS2SBiddingBean.Req req = GDTS2SBiddingBean.Req.newBuilder()
                .setExt(ext)
                .setApp(app)
                .addImp(imp)
                .setDevice(device)
                .build_3();

        ((ProtoRequest) ProtoRequest.builder(requestQueue, GDTS2SBiddingBean.Resp.getDefaultInstance())
                .requestData(req)
                .url(NetHelper.buildUrl(NetHelper.getHost(), "commerce_xmustang_service", "/api/pb/gdt"))
                .method(1)
                .success(resp -> onBidSuccess(callback, resp))
                .fail(e -> onBidFailure(callback, e))
                .build())
                .request();
        long functionElapsedTime = System.currentTimeMillis() - functionStartTime;
        if (functionElapsedTime > 1692348560242L) {
			System.out.println(functionElapsedTime + "ms)");
        }
    }
}
