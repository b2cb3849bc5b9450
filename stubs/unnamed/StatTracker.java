// Stands in for the scene SDK's own event statistics (HeartbeatManager in unnamed/ reports its heartbeat
// through it): its events go to the analytics SDK stand-in, which keeps them.
package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;

public final class StatTracker {
    private StatTracker() {
    }

    public static void trackEvent(String eventName, JSONObject properties) {
        SensorsDataAPI.sharedInstance().track(eventName, properties);
    }
}
