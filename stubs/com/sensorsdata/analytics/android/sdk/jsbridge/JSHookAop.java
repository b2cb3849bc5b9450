// Stand-in for the Sensors Analytics SDK web-page hook. The real hook joins the page's JavaScript
// to the SDK; with no SDK behind it there is nothing to join, so it leaves the page as loaded.
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.view.View;

public final class JSHookAop {
    private JSHookAop() {}

    public static void loadUrl(View webView, String url) {
    }
}
