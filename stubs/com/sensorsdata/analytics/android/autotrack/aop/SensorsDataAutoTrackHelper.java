// Stand-in for the Sensors Analytics SDK auto-track helper: clicks, dialog buttons, menu items and
// tab selections become $AppClick events in the in-memory SensorsDataAPI stand-in.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONException;
import org.json.JSONObject;

public final class SensorsDataAutoTrackHelper {
    private SensorsDataAutoTrackHelper() {}

    public static void trackViewOnClick(View view) {
        if (view == null) return;
        click("$element_type", view.getClass().getSimpleName(), view.getContext().getClass().getName());
    }

    public static void trackDialog(DialogInterface dialog, int which) {
        // Puts the button index in $screen_name, where the SDK records the dialog's page; the
        // dialog itself is not read.
        click("$element_type", "Dialog", String.valueOf(which));
    }

    public static void trackMenuItem(Object page, MenuItem item) {
        click("$element_content", item == null ? "" : String.valueOf(item.getTitle()), name(page));
    }

    public static void trackTabLayoutSelected(Object page, Object tab) {
        click("$element_type", "TabLayout", name(page));
    }

    private static String name(Object page) {
        return page == null ? "" : page.getClass().getName();
    }

    private static void click(String key, String value, String screen) {
        JSONObject properties = new JSONObject();
        try {
            properties.put(key, value);
            properties.put("$screen_name", screen);
        } catch (JSONException ignored) {
        }
        SensorsDataAPI.sharedInstance().track("$AppClick", properties);
    }
}
