package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Sends an event a web page asks for, with the page's own properties, to the analytics SDK. */
object EventTracker {
    @JvmStatic
    fun track(eventName: String, properties: JSONObject) {
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }
}
