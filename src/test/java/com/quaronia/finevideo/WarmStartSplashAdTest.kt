package com.quaronia.finevideo

import android.os.Looper
import com.quaronia.finevideo.module.splashad.SplashAdActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration
import testkit.ServerTest

// The warm start: a return after a short background shows nothing, not even once its timeout
// has passed with the app in front; after more than the ten
// seconds' timeout the splash-ad screen comes up, whose ad fails to load, so it closes again.
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WarmStartSplashAdTest : ServerTest() {
    @Test
    fun returnAfterTheTimeoutShowsTheSplashAd() {
        val app = RuntimeEnvironment.getApplication()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        while (shadowOf(app).nextStartedActivity != null) Unit

        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        main.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)
        // the timeout of that short background must not fire while the app is in front
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        main.pause().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedActivity)

        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        main.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val splash = shadowOf(app).nextStartedActivity
        assertEquals(SplashAdActivity::class.java.name, splash.component!!.className)

        val ad = Robolectric.buildActivity(SplashAdActivity::class.java, splash).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(ad.isFinishing)
    }
}
