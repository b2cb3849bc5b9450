// Stand-in for the Sensors Analytics SDK entry point (com.sensorsdata.analytics.android.sdk.SensorsDataAPI).
// Nothing is sent anywhere: every tracked event is kept in memory, with the registered super
// properties merged in, and handed to the registered event listeners.
package com.sensorsdata.analytics.android.sdk;

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SensorsDataAPI {
    private static final SensorsDataAPI INSTANCE = new SensorsDataAPI();

    private final JSONObject superProperties = new JSONObject();
    private final JSONObject profile = new JSONObject();
    private final List<JSONObject> events = new ArrayList<>();
    private final List<SAEventListener> listeners = new ArrayList<>();

    private SensorsDataAPI() {}

    public static SensorsDataAPI sharedInstance() {
        return INSTANCE;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject record = new JSONObject();
        try {
            JSONObject merged = new JSONObject();
            copy(superProperties, merged);
            if (properties != null) copy(properties, merged);
            record.put("event", eventName);
            record.put("time", System.currentTimeMillis());
            record.put("properties", merged);
        } catch (JSONException e) {
            return;
        }
        events.add(record);
        for (SAEventListener listener : new ArrayList<>(listeners)) {
            listener.trackEvent(record);
        }
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        if (properties != null) copy(properties, superProperties);
    }

    /** Sets each profile value only if the profile does not have it yet. */
    public synchronized void profileSetOnce(JSONObject properties) {
        if (properties == null) return;
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            profileSetOnce(key, properties.opt(key));
        }
    }

    public synchronized void profileSetOnce(String key, Object value) {
        if (key == null || profile.has(key)) return;
        try {
            profile.put(key, value);
        } catch (JSONException ignored) {
        }
    }

    public synchronized void addEventListener(SAEventListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /** The events tracked so far, oldest first; each is {event, time, properties}. */
    public synchronized List<JSONObject> getTrackedEvents() {
        return new ArrayList<>(events);
    }

    public synchronized JSONObject getProfile() {
        return profile;
    }

    private static void copy(JSONObject from, JSONObject to) {
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                to.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
