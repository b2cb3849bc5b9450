// Stand-in for the Sensors Analytics SDK event listener: told of every event the SDK tracks.
package com.sensorsdata.analytics.android.sdk.listener;

import org.json.JSONObject;

public interface SAEventListener {
    /** The tracked event as {event, time, properties}. */
    void trackEvent(JSONObject event);
}
