/*
 * Opens a page served by the replacement server through the ARouter route and drives its
 * JavaScript bridge from the test. The test gets the bridge object the WebView registered under
 * the name "XM" and calls its methods directly. It then reads the resulting clipboard, the started
 * intents and the finishing state through Robolectric shadows. The main looper is paused, so the
 * test runs posted work itself by idling it at the points where it reads results.
 */
package com.quaronia.finevideo.web

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import com.quaronia.finevideo.ui.activity.CommonH5ForARouterActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import server.ReplacementServer
import unnamed.UrlConfig
import unnamed.WebJsBridge
import java.net.URL

// Route /com/CommWebActivity opens the server's bridge page in the web page, and the page's bridge
// calls (made here on the bridge object as the page's JavaScript would) reach the code they name;
// the page's close button closes it.
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WebBridgeTest {

    @Test
    fun routeOpensServerPageAndBridgeCallsArrive() {
        ReplacementServer.start()
        val url = UrlConfig.h5Url("bridge.html")
        // The page must call XM.copy, so "XM" is the bridge name its script expects.
        assertTrue("the server serves the bridge page", URL(url).readText().contains("XM.copy("))

        val app = RuntimeEnvironment.getApplication()
        ARouter.getInstance().build("/com/CommWebActivity")
            .withString("h5Url", url).withString("h5Title", "bridge").navigation(app)
        // Work posted to the paused looper runs only here, before the started activity is read.
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(CommonH5ForARouterActivity::class.java.name, started.component!!.className)

        // The activity is built from the routed intent, so it receives h5Url and h5Title.
        val activity = Robolectric.buildActivity(CommonH5ForARouterActivity::class.java, started).setup().get()
        val webView = activity.agentWeb.webCreator.webView
        assertEquals(url, shadowOf(webView).lastLoadedUrl)
        val bridge = shadowOf(webView).getJavascriptInterface("XM") as WebJsBridge

        bridge.copy("bridge")
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("bridge", clipboard.primaryClip!!.getItemAt(0).text.toString())

        bridge.launchVipPage("h5", "h5")
        // The VIP start is read at once, with no idle, while navigateTo's start below is read only
        // after idling.
        assertEquals(VipActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        bridge.navigateTo("反馈", UrlConfig.h5Url("feedback.html"), true)
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(CommonH5Activity::class.java.name, next.component!!.className)
        // The feedback URL must reach the new page unchanged as its h5Url extra.
        assertEquals(UrlConfig.h5Url("feedback.html"), next.getStringExtra("h5Url"))

        bridge.close(org.json.JSONObject())
        assertTrue(activity.isFinishing)

        // the page's own close button closes it too
        val again = Robolectric.buildActivity(CommonH5ForARouterActivity::class.java, started).setup().get()
        // A fresh activity from the same intent is used because the first one is already
        // finishing.
        again.findViewById<View>(com.prirara.show.R.id.tv_common_h5_close).performClick()
        assertTrue(again.isFinishing)
    }
}
