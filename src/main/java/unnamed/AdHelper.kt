package unnamed

import android.content.Context
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/**
 * The app's own ads and banners (AdInfo from the backend): their picture, their web link, and
 * click reporting, which goes to analytics. AdUtils is the same helper.
 */
object AdHelper {
    /** The web page a web-page ad (redirectType 1) opens, or null when it names none. */
    @JvmStatic
    fun getAdH5Url(adInfo: AdInfo): String? = adInfo.redirectUrl?.takeIf { it.isNotBlank() }

    /** The first picture of the list, else the single picture, else "". */
    @JvmStatic
    fun getPicUrl(picUrlList: List<String>?, picUrl: String?): String =
        picUrlList?.firstOrNull { it.isNotEmpty() } ?: picUrl ?: ""

    @JvmStatic
    fun reportAdClick(statAdId: String?) {
        if (statAdId.isNullOrEmpty()) return
        SensorsDataAPI.sharedInstance().track("AppAdClick", JSONObject().put("stat_ad_id", statAdId))
    }

    @JvmStatic
    fun reportClick(statAdId: String?) = reportAdClick(statAdId)

    /** Reports an ad event given as its event text. */
    @JvmStatic
    fun reportEvent(event: String, context: Context) {
        SensorsDataAPI.sharedInstance().track("AppAdEvent", JSONObject().put("event_text", event))
    }
}

typealias AdUtils = AdHelper
