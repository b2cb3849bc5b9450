/*
 * Turns a fixed JSON string held in the class into an ad-pool configuration object and passes it
 * to a caller-supplied callback. loadConfig parses the string with fastjson into a
 * BottomAdPoolConfig, hands the result to the callback's onSuccess if a callback was given, then
 * measures how long that took. No state is kept besides the constant string, so each call parses
 * it again and yields a fresh object.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.telmeno.core.adcore.ad.data.BottomAdPoolConfig;

/**
 * 广告池配置加载器
 */
public class BottomAdPoolConfigLoader {
    /**
     * The JSON has a top-level poolConfigs array of three pool entries, plus resultCode 0 and an
     * empty errorMsg; each entry carries position and strategy fields, a configs list and a
     * bidConfigs list, holding 1 and 0, 2 and 1, and 3 and 4 items in order; key names and nesting
     * must line up with BottomAdPoolConfig's properties for fastjson to fill them.
     */
    private final String configJson = "{\"poolConfigs\":[{\"cpAdPosId\":\"C1810620242\",\"adPosId\":\"20242\",\"adPositionType\":1,\"adPositionTypeName\":\"信息流\"," +
            "\"audienceId\":\"PE00002\",\"stgId\":\"STG0020125\",\"stgName\":\"STG0017186\",\"crowdId\":\"PE00002\",\"adPosName\":\"反射-穿山甲-个性化模板信息流广告（勿删）\"" +
            ",\"intervalTime\":null,\"supportCacheStatus\":true,\"priceRatioStatus\":false,\"preLoadStatus\":false,\"cacheAfterShow\":true,\"moduleName\":null," +
            "\"moduleId\":null,\"highStatus\":true,\"showLimit\":0,\"ecpmLimit\":0,\"muted\":0,\"adPoolId\":\"20242\",\"baseAdCount\":2,\"configs\":[{\"adId\":\"949953569\",\"adName\":\"示例应用（旧）_信息流_0_摇一摇样式\",\"adPlatform\":\"CSJ\",\"adType\":16,\"adTypeName\":\"信息流\",\"adStyle\":null,\"ecpm\":1," +
            "\"appId\":\"CSJ_APP_ID\",\"property\":1,\"outSort\":1,\"inSort\":1,\"useIcon\":false,\"openShare\":true,\"revealEcpm\":0,\"shakeStatus\":false}],\"bidConfigs\":[],\"usePreStg\":false,\"limitStg\":null,\"limitPlatform\":null,\"limitAdId\":null,\"algStrategy\":false,\"predictEcpmMap\":null,\"predictId\":null,\"vadPosId\":null,\"vadPosName\":null}," +
            "{\"cpAdPosId\":\"C1810620250\",\"adPosId\":\"20250\",\"adPositionType\":4,\"adPositionTypeName\":\"全屏视频\",\"audienceId\":\"PE00002\",\"stgId\":\"STG0017225\",\"stgName\":\"STG0014534\",\"crowdId\":\"PE00002\"," +
            "\"adPosName\":\"反射-穿山甲-全屏视频（勿删）\",\"intervalTime\":null,\"supportCacheStatus\":true,\"priceRatioStatus\":false,\"preLoadStatus\":false,\"cacheAfterShow\":false," +
            "\"moduleName\":null,\"moduleId\":null,\"highStatus\":true,\"showLimit\":0,\"ecpmLimit\":0,\"muted\":0,\"adPoolId\":\"20250\",\"baseAdCount\":2," +
            "\"configs\":[{\"adId\":\"946297560\",\"adName\":\"示例应用_全屏视频_非M聚合_0_3\",\"adPlatform\":\"CSJ\",\"adType\":5,\"adTypeName\":\"全屏视频\",\"adStyle\":null,\"ecpm\":0," +
            "\"appId\":\"CSJ_APP_ID\",\"property\":1,\"outSort\":1,\"inSort\":1,\"useIcon\":false,\"openShare\":true,\"revealEcpm\":0,\"shakeStatus\":false}," +
            "{\"adId\":\"947877793\",\"adName\":\"示例应用（旧）_全屏视频_1_M聚合\",\"adPlatform\":\"CSJ\",\"adType\":5,\"adTypeName\":\"全屏视频\",\"adStyle\":null,\"ecpm\":1,\"appId\":\"CSJ_APP_ID\"," +
            "\"property\":1,\"outSort\":2,\"inSort\":1,\"useIcon\":false,\"openShare\":true,\"revealEcpm\":0,\"shakeStatus\":false}],\"bidConfigs\":[{\"adId\":\"947885347\",\"adName\":\"新插屏全屏\",\"adPlatform\":\"CSJ\"," +
            "\"adType\":25,\"adTypeName\":\"新全屏视频\",\"adStyle\":null,\"ecpm\":0,\"appId\":\"CSJ_APP_ID\",\"property\":5,\"outSort\":0,\"inSort\":null,\"useIcon\":false,\"openShare\":true,\"revealEcpm\":0," +
            "\"shakeStatus\":false}],\"usePreStg\":false,\"limitStg\":null,\"limitPlatform\":null,\"limitAdId\":null,\"algStrategy\":false,\"predictEcpmMap\":null,\"predictId\":null,\"vadPosId\":\"\",\"vadPosName\":null}," +
            "{\"cpAdPosId\":\"C1810620244\",\"adPosId\":\"20244\",\"adPositionType\":6,\"adPositionTypeName\":\"激励视频\",\"audienceId\":\"PE00002\",\"stgId\":\"STG0019996\",\"stgName\":\"CsjLoader2-勿动\"," +
            "\"crowdId\":\"PE00002\",\"adPosName\":\"反射-穿山甲-激励视频广告（勿删）\",\"intervalTime\":null,\"supportCacheStatus\":true,\"priceRatioStatus\":false,\"preLoadStatus\":false,\"cacheAfterShow\":false," +
            "\"moduleName\":null,\"moduleId\":null,\"highStatus\":true,\"showLimit\":0,\"ecpmLimit\":0,\"muted\":0,\"adPoolId\":\"20244\",\"baseAdCount\":2," +
            "\"configs\":[{\"adId\":\"946397419\",\"adName\":\"示例应用（旧）_激励视频\",\"adPlatform\":\"CSJ\",\"adType\":2,\"adTypeName\":\"激励视频\",\"adStyle\":null,\"ecpm\":101," +
            "\"appId\":\"CSJ_APP_ID\",\"property\":1,\"outSort\":1,\"inSort\":1,\"useIcon\":false,\"openShare\":true,\"revealEcpm\":60.55,\"shakeStatus\":false}," +
            "{\"adId\":\"1033091\",\"adName\":\"示例应用_激励视频6_0\",\"adPlatform\":\"bingomobi\",\"adType\":2,\"adTypeName\":\"激励视频\",\"adStyle\":null,\"ecpm\":10,\"appId\":\"BINGOMOBI_APP_ID\"," +
            "\"property\":1,\"outSort\":2,\"inSort\":1,\"useIcon\":false,\"openShare\":true,\"revealEcpm\":200.28,\"shakeStatus\":false}," +
            "{\"adId\":\"946318388\",\"adName\":\"旧的csj测试1\",\"adPlatform\":\"CSJ\",\"adType\":2,\"adTypeName\":\"激励视频\",\"adStyle\":null,\"ecpm\":0,\"appId\":\"CSJ_APP_ID\",\"property\":5,\"outSort\":3," +
            "\"inSort\":3,\"useIcon\":false,\"openShare\":true,\"revealEcpm\":0,\"shakeStatus\":false}],\"bidConfigs\":[{\"adId\":\"7647610\",\"adName\":\"激励视频bid\",\"adPlatform\":\"baidu\",\"adType\":6," +
            "\"adTypeName\":\"激励视频\",\"adStyle\":null,\"ecpm\":0,\"appId\":\"BAIDU_APP_ID\",\"property\":5,\"outSort\":0,\"inSort\":null,\"useIcon\":false,\"openShare\":true,\"revealEcpm\":null,\"shakeStatus\":false}," +
            "{\"adId\":\"329663#1543762\",\"adName\":\"mtg(勿删）激励视频1竞价\",\"adPlatform\":\"mobvista\",\"adType\":1,\"adTypeName\":\"激励视频\",\"adStyle\":null,\"ecpm\":0,\"appId\":\"MOBVISTA_APP_ID\",\"property\":5," +
            "\"outSort\":0,\"inSort\":null,\"useIcon\":false,\"openShare\":true,\"revealEcpm\":null,\"shakeStatus\":false},{\"adId\":\"7021372221590003\",\"adName\":\"示例应用_激励视频__多阶\"," +
            "\"adPlatform\":\"GDT\",\"adType\":6,\"adTypeName\":\"激励视频\",\"adStyle\":null,\"ecpm\":0,\"appId\":\"GDT_APP_ID\",\"property\":1,\"outSort\":0,\"inSort\":null," +
            "\"useIcon\":false,\"openShare\":true,\"revealEcpm\":237.78,\"shakeStatus\":false}," +
            "{\"adId\":\"947148676\",\"adName\":\"示例应用_android_激励视频_s2s bidding\",\"adPlatform\":\"CSJ\",\"adType\":2,\"adTypeName\":\"激励视频\",\"adStyle\":null,\"ecpm\":0,\"appId\":\"CSJ_APP_ID\"," +
            "\"property\":1,\"outSort\":0,\"inSort\":null,\"useIcon\":false,\"openShare\":true,\"revealEcpm\":200.28,\"shakeStatus\":false}],\"usePreStg\":false,\"limitStg\":null,\"limitPlatform\":null," +
            "\"limitAdId\":null,\"algStrategy\":false,\"predictEcpmMap\":null,\"predictId\":null,\"vadPosId\":\"\",\"vadPosName\":null}],\"resultCode\":0,\"errorMsg\":\"\"}";

    /**
     * Runs entirely on the caller's thread, so onSuccess has finished before this method returns;
     * any exception thrown while parsing or inside onSuccess leaves the method at once, and the
     * timing steps below are skipped.
     */
    public void loadConfig(LoadCallback<BottomAdPoolConfig> callback) {
        // Taken before parsing so the measured span covers both the parse and the callback.
        long startTime = System.currentTimeMillis();
        // Parsing happens even when callback is null, in which case the result is simply dropped.
        BottomAdPoolConfig data = JSON.parseObject(configJson, BottomAdPoolConfig.class);
        // A null callback is allowed and means no one is told about the result.
        if (callback != null) {
            // onSuccess is the only LoadCallback method called here; this method reports no other
            // outcome.
            callback.onSuccess(data);
        }
        // Time spent inside the callback counts toward this value, so a slow onSuccess makes it
        // larger.
        long time = System.currentTimeMillis() - startTime;
        // Elapsed milliseconds are printed only when they exceed this long constant; for example,
        // a 5 ms load is printed only if 5 is greater than the constant, and otherwise nothing is
        // output.
        if (time > 1692348552571L) {
            // Writes the elapsed count followed by "ms)" to standard output, for example "5ms)".
            System.out.println(time + "ms)");
        }
    }
}
