/*
 * Opens the splash twice from the same launch intent. The first run declines the consent dialog,
 * then checks that the splash finishes and starts nothing. The second run checks that the dialog,
 * with its agree button, shows again.
 */
package com.quaronia.finevideo

import android.content.Intent
import android.view.View
import com.quaronia.finevideo.module.splash.SplashActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.AppTestKit.idleFor
import testkit.ServerTest

/** The first start's privacy dialog declined: the splash closes and nothing goes on; the next start asks again. */
@RunWith(RobolectricTestRunner::class)
class PrivacyDisagreeTest : ServerTest() {

    @Test
    fun declinedConsentLeavesAndIsAskedAgain() {
        val app = RuntimeEnvironment.getApplication()
        val launch = Intent(Intent.ACTION_MAIN).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        idleFor(3)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_privacy_disagree).performClick()
        // Twelve seconds are given before the checks, so a null next activity means nothing was
        // started, not just not started yet.
        idleFor(12)
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)

        // Clears the recorded dialogs, so the latest dialog below can only come from the second
        // splash.
        ShadowDialog.reset()
        Robolectric.buildActivity(SplashActivity::class.java, launch).setup()
        idleFor(3)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(ShadowDialog.getLatestDialog().findViewById<View>(R.id.btn_privacy_agree) == null)
    }
}
