// Stands in for the ad SDK's helper that readies and redraws an ad's decoration view (the marquee frame).
package unnamed;

import android.view.View;

public final class AdViewUtils {
    private AdViewUtils() {
    }

    public static void prepare(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void refresh(View view) {
        if (view != null) {
            view.invalidate();
        }
    }
}
