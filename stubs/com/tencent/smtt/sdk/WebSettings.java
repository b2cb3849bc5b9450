// Stands in for Tencent X5's WebSettings (com.tencent.smtt.sdk), handing on to android.webkit.WebSettings.
package com.tencent.smtt.sdk;

public class WebSettings {
    private final android.webkit.WebSettings settings;

    public WebSettings(android.webkit.WebSettings settings) {
        this.settings = settings;
    }

    public void setJavaScriptEnabled(boolean enabled) {
        settings.setJavaScriptEnabled(enabled);
    }

    public void setDomStorageEnabled(boolean enabled) {
        settings.setDomStorageEnabled(enabled);
    }

    /** The platform WebView no longer has an application cache, so there is nothing to switch. */
    public void setAppCacheEnabled(boolean enabled) {
    }
}
