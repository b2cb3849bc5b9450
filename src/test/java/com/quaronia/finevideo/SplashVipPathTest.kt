package com.quaronia.finevideo

import android.content.Intent
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.module.vip.styleb.VipStyleBActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.AppTestKit.idleFor
import testkit.AppTestKit.runUntilStarted
import testkit.ServerTest
import java.nio.file.Path

/**
 * The cold start of the A/B group newUserPurchasePop (the server's A/B answer): after the privacy
 * consent the splash opens the VIP page first, and main waits behind it; back from it, the splash
 * goes on to MainActivity. In the group vipPurchasePage too, the next start opens the page's B style.
 */
@RunWith(RobolectricTestRunner::class)
class SplashVipPathTest : ServerTest() {

    companion object {
        private lateinit var data: Path

        /** Shadows ServerTest.startServer: the server's A/B answer puts the user in group newUserPurchasePop. */
        @BeforeClass
        @JvmStatic
        fun startServer() = startServerWith {
            data = it
            replaceIn(it, "api/ab/getABValue.json", "\"newUserPurchasePopAbValue\": 0", "\"newUserPurchasePopAbValue\": 1")
        }
    }

    /** Task by task, as a phone runs them: the page that comes up on top pauses the [splash]. */
    private fun pageOnTop(splash: ActivityController<SplashActivity>): Intent {
        runUntilStarted()
        splash.pause()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    @Test
    fun vipPageComesFirstThenMain() {
        val app = RuntimeEnvironment.getApplication()
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity::class.java)).setup()
        idleFor(3)
        ShadowDialog.getLatestDialog().findViewById<android.view.View>(R.id.btn_privacy_agree).performClick()
        val vip = pageOnTop(splash)
        assertEquals(VipActivity::class.java.name, vip.component!!.className)
        assertEquals("冷启动直接展示内购页分组", vip.getStringExtra("key_track_source"))

        // While the VIP page is on top (the splash ad failing meanwhile) main waits; when the page
        // closes, the splash comes back and goes on to the main screen.
        idleFor(11)
        assertNull(shadowOf(app).nextStartedActivity)
        splash.resume()
        idleFor(1)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // The finished splash goes away, as on a phone, and its ad timeout (real time) with it.
        splash.pause().stop().destroy()

        // In the group vipPurchasePage too, the next start opens the VIP page's B style.
        replaceIn(data, "api/ab/getABValue.json", "\"vipPurchasePageAbValue\": 0", "\"vipPurchasePageAbValue\": 1")
        val next = pageOnTop(Robolectric.buildActivity(SplashActivity::class.java, splash.get().intent).setup())
        assertEquals(VipStyleBActivity::class.java.name, next.component!!.className)
    }
}
