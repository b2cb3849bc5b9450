package unnamed

import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject

/**
 * Watches analytics for the first app start of this install and then marks it as seen, so
 * SensorsTracker.registerFirstAppStart stops adding listeners.
 */
class FirstAppStartListener : SAEventListener {
    override fun trackEvent(event: JSONObject) {
        if (event.optString("event") == APP_START && PreferenceHelper.getBoolean(KEY_FIRST_START, true)) {
            PreferenceHelper.putBoolean(KEY_FIRST_START, false)
            AppLogger.i("FirstAppStartListener", "first \$AppStart tracked")
        }
    }

    private companion object {
        const val APP_START = "\$AppStart"
        const val KEY_FIRST_START = "key_is_first_track_app_start"
    }
}
