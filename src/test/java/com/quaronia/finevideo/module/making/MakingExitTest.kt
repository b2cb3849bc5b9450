package com.quaronia.finevideo.module.making

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer
import testkit.AppTestKit.picture
import testkit.AppTestKit.runFor
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * Back on the making screen asks whether to leave: "再看看" keeps the making going on to the
 * preview; "离开" stops it, closes the screen, and no preview follows when the server answers.
 */
@RunWith(RobolectricTestRunner::class)
class MakingExitTest : ServerTest() {

    @Test
    fun stayingGoesOnToThePreviewLeavingStopsTheMaking() {
        val app = RuntimeEnvironment.getApplication()
        val photo = picture("selfie.png")
        // 红底证件照 (50103) with a photo, as the template page hands it to the making screen.
        val info = FaceMakingInfo("红底证件照", "50103", 2, 0, 0, "证件照", "", "", "", "", "tpl_50103", "project_501",
            listOf(photo.path), 90 to 120, emptyList(), false, "", "", null, false)
        val intent = Intent(app, TemplateMakingActivity::class.java)
            .putExtra(TemplateMakingActivity.pendingMakeInfoJsonKey, Gson().toJson(info))

        // The face service answers only once back has been pressed, however fast it is.
        // Staying: the dialog names the picture, goes away, and the preview opens.
        ReplacementServer.hold("/tc/")
        val staying = Robolectric.buildActivity(TemplateMakingActivity::class.java, intent).setup().get()
        staying.onBackPressed()
        val ask = ShadowDialog.getShownDialogs().last()
        assertTrue(ask.isShowing)
        assertEquals("你的换装照即将制作完成", ask.findViewById<TextView>(R.id.tv_content).text.toString())
        ask.findViewById<View>(R.id.tv_dismiss).performClick()
        ReplacementServer.release()
        waitFor("the preview opens", 15) { shadowOf(staying).peekNextStartedActivity() != null }
        assertEquals(TemplatePreviewActivity::class.java.name, shadowOf(staying).nextStartedActivity.component!!.className)

        // Leaving, from a video template (its job is asked after a wait, so it is still going on):
        // the screen closes and the job's answer opens nothing.
        val video = Intent(app, TemplateMakingActivity::class.java)
            .putExtra(TemplateMakingActivity.pendingMakeInfoJsonKey, Gson().toJson(info.copy(templateType = 1)))
        ReplacementServer.hold("/tc/")
        val leaving = Robolectric.buildActivity(TemplateMakingActivity::class.java, video).setup().get()
        leaving.onBackPressed()
        ShadowDialog.getShownDialogs().last().findViewById<View>(R.id.tv_exit).performClick()
        assertTrue(leaving.isFinishing)
        ReplacementServer.release()
        runFor(8_000)
        assertNull(shadowOf(leaving).nextStartedActivity)
    }
}
