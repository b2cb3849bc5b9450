package com.quaronia.finevideo.guide

import android.app.Activity
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.AppTestKit.buyOnVipPage
import testkit.AppTestKit.idleFor
import testkit.AppTestKit.putInWritableMedia
import testkit.AppTestKit.saved
import testkit.AppTestKit.waitFor
import testkit.ServerTest
import java.io.File

/**
 * The VIP page the new-user guide ends on, paid (the payment stand-in told to answer paid): the
 * guide's made video is saved to the gallery and shown in its saved dialog over the success dialog,
 * which asks a signed-out user to sign in; the page answers OK.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserGuideVipPaidTest : ServerTest() {

    @Test
    fun paidGuideSavesItsVideoAndAsksToSignIn() {
        val app = RuntimeEnvironment.getApplication()
        putInWritableMedia()
        val video = File(app.filesDir, "guide_made.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // The page as the guide's result screen opens it.
        val guide = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        VipActivity.launchFromNewUserGuide(guide, video.path)
        val asked = shadowOf(guide).nextStartedActivityForResult
        assertEquals(1029, asked.requestCode)

        val vip = buyOnVipPage(asked.intent)
        waitFor("saved dialog") { ShadowDialog.getShownDialogs().any { it.findViewById<View>(R.id.tv_save_success) != null } }

        // The guide's video is in the gallery; the saved dialog closes by itself.
        assertEquals(1, saved.size)
        assertArrayEquals(video.readBytes(), saved[0].readBytes())
        val savedDialog = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.tv_save_success) != null }
        idleFor(4)
        assertFalse(savedDialog.isShowing)

        val success = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.tv_vip_validity) != null }
        assertEquals(Activity.RESULT_OK, shadowOf(vip).resultCode)
        success.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(vip).nextStartedActivity.component!!.className)
    }
}
