/*
 * Checks the result screen's one-time tip when the device brand is changed. The test opens the
 * result screen directly with a generated photo. The first confirm must show the tip, and
 * cancelling it must start no VIP page. A second confirm must show no new tip and must lead to the
 * VIP page. Started intents are drained in both phases, so each check only sees starts made after
 * the previous one.
 */
package com.quaronia.finevideo.guide

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.splash.NewUserGuideBResultActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowDialog
import testkit.AppTestKit.runFor
import testkit.AppTestKit.waitFor
import testkit.ServerTest
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * On an OPPO phone the guide's result screen first shows its tip (once): cancelling makes nothing;
 * confirming again goes straight to making, and the made video opens the VIP page.
 */
@RunWith(RobolectricTestRunner::class)
class OppoGuideTipTest : ServerTest() {

    @Test
    fun tipShowsOnceAndOnlyItsConfirmMakes() {
        // The brand is set before any activity is built, so code that reads Build.BRAND sees the
        // changed value.
        ShadowBuild.setBrand("OPPO")
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.filesDir, "selfie.jpg")
        ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB).apply {
            createGraphics().run { color = java.awt.Color(230, 190, 170); fillOval(20, 30, 80, 100) }
        }, "jpg", photo)
        val guide = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        NewUserGuideBResultActivity.start(guide, photo.path, true, true)
        val result = Robolectric.buildActivity(NewUserGuideBResultActivity::class.java,
            shadowOf(guide).nextStartedActivityForResult.intent).setup().get()

        // The tip; its cancel makes nothing.
        result.findViewById<View>(R.id.tv_confirm).performClick()
        // The tip is taken to be the most recently shown dialog after the first confirm.
        val tip = ShadowDialog.getShownDialogs().last()
        assertTrue(tip.isShowing)
        tip.findViewById<View>(R.id.tv_btn_cancel).performClick()
        // This gives any work started by the cancel time to run before the queue of started
        // activities is checked.
        runFor(8_000)
        // Draining the queue also clears it, so the later wait sees only starts made after the
        // second confirm.
        assertNull(generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == VipActivity::class.java.name })

        // Confirming again: no tip this time; the video is made and the VIP page opens.
        val tips = { ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.tv_btn_cancel) != null } }
        assertEquals(1, tips())
        result.findViewById<View>(R.id.tv_confirm).performClick()
        // The count of dialogs with a cancel button must stay at one, meaning the second confirm
        // showed no new tip.
        assertEquals(1, tips())
        var vip = false
        waitFor("the VIP page opens", 30) {
            // Each poll consumes the queue, so a VIP intent seen once would be gone on the next
            // poll; the OR keeps the flag true once it is found.
            vip = vip || generateSequence { shadowOf(app).nextStartedActivity }.any { it.component?.className == VipActivity::class.java.name }
            vip
        }
    }
}
