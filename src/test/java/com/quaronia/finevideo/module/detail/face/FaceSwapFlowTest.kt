package com.quaronia.finevideo.module.detail.face

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import testkit.AppTestKit.choosePhoto
import testkit.AppTestKit.lastToast
import testkit.AppTestKit.nextStarted
import testkit.AppTestKit.pickPhoto
import testkit.AppTestKit.picture
import testkit.AppTestKit.putInMedia
import testkit.AppTestKit.row
import testkit.AppTestKit.saved
import testkit.AppTestKit.startApp
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest

// Face swap against the replacement server: a free picture template made from a photo of the
// device's media is previewed and saved; a locked one (lock type 1, reward ad) stays locked; a two-face
// template of the effects tab asks for both faces and fuses both.
@RunWith(RobolectricTestRunner::class)
class FaceSwapFlowTest : ServerTest() {

    @Test
    fun freeTemplateMakesFromTheChosenPhotoAndLockedStaysLocked() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = picture("selfie.png", java.awt.Color(255, 128, 0))
        putInMedia(photo)

        // A free picture template of the photo studio (stubs/server/data/video_list.json).
        val detail = Robolectric.buildActivity(FaceDetailActivity::class.java,
            Intent(app, FaceDetailActivity::class.java).putExtra(FaceDetailActivity.EXTRA_POSITION, 0)
                .putStringArrayListExtra(FaceDetailActivity.EXTRA_TEMPLATE_IDS, arrayListOf("50103"))
        ).setup().get()
        val page = { detail.supportFragmentManager.findFragmentByTag("f0")?.view }
        waitFor("template detail shown") { page()?.findViewById<View>(R.id.ll_user_info)?.visibility == View.VISIBLE }

        // No photo yet: making opens the picker, which lists the media's photo.
        tap(page()!!.findViewById(com.prirara.show.R.id.btn_make))
        val pick = nextStarted(detail, SelectMaterialActivity::class.java)
        choosePhoto(detail, pick, 0)

        // Making runs through the face services of the server, showing its tips meanwhile.
        tap(page()!!.findViewById(com.prirara.show.R.id.btn_make))
        val making = Robolectric.buildActivity(TemplateMakingActivity::class.java,
            nextStarted(detail, TemplateMakingActivity::class.java)).setup().get()
        assertTrue(making.findViewById<TextView>(R.id.tv_making_tips2).text.isNotEmpty())
        val previewIntent = nextStarted(making, TemplatePreviewActivity::class.java)
        val made = Gson().fromJson(previewIntent.getStringExtra(TemplatePreviewActivity.EXTRA_PENDING_MAKE_INFO_JSON), FaceMakingInfo::class.java)
        assertEquals(listOf(photo.path), made.facePaths)
        // The server fuses the photo into the template half and half: the orange shows through.
        val result = ImageIO.read(File(made.outputPath))
        val centre = result.getRGB(result.width / 2, result.height / 2)
        assertTrue("red from the photo", (centre shr 16 and 255) >= 127)

        // The preview shows the result; a free template saves to the gallery and completes.
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java, previewIntent).setup().get()
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.iv_cover).visibility)
        tap(preview.findViewById(R.id.tv_save))
        nextStarted(preview, CompletedActivity::class.java)
        assertEquals(1, saved.size)
        assertEquals(File(made.outputPath).length(), saved[0].length())

        // The same result for a template unlocked by a reward ad: no ad loads, nothing is saved.
        val lockedJson = Gson().toJson(made.copy(templateId = "50101", templateLockType = 1))
        val locked = Robolectric.buildActivity(TemplatePreviewActivity::class.java,
            Intent(app, TemplatePreviewActivity::class.java)
                .putExtra(TemplatePreviewActivity.EXTRA_PENDING_MAKE_INFO_JSON, lockedJson)
        ).setup().get()
        tap(locked.findViewById(R.id.tv_save))
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); Thread.sleep(20) }
        assertNull(shadowOf(locked).nextStartedActivity)
        assertEquals(1, saved.size)
        assertFalse(locked.viewModel.isUnlocked())
    }

    @Test
    fun twoFaceTemplateAsksForBothFacesAndFusesBoth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        putInMedia(picture("red.png", java.awt.Color.RED), picture("blue.png", java.awt.Color.BLUE))

        // From the app's start: 新年快乐, first of the effects tab's 热门 list, takes two faces.
        val main = startApp()
        val list = main.findViewById<RecyclerView>(R.id.rv_list)
        waitFor("the template list") { (list.adapter?.itemCount ?: 0) > 0 }
        row(list, 0).performClick()
        val detail = Robolectric.buildActivity(FaceDetailActivity::class.java, nextStarted(main, FaceDetailActivity::class.java)).setup().get()
        val page = { detail.supportFragmentManager.findFragmentByTag("f0")?.view }
        waitFor("the two face slots") { page()?.findViewById<View>(R.id.cl_dual_face_container)?.visibility == View.VISIBLE }

        // One face chosen: making asks for the other.
        tap(page()!!.findViewById(R.id.iv_dual_face_user_0))
        pickPhoto(detail, 0)
        tap(page()!!.findViewById(com.prirara.show.R.id.btn_make))
        waitFor("asked for the other face") { lastToast() == "请完善您的图片后再制作~" }

        // Both chosen: the result has the first photo's red on its left, the second's blue on its right.
        tap(page()!!.findViewById(R.id.iv_dual_face_user_1))
        pickPhoto(detail, 1)
        tap(page()!!.findViewById(com.prirara.show.R.id.btn_make))
        val making = Robolectric.buildActivity(TemplateMakingActivity::class.java,
            nextStarted(detail, TemplateMakingActivity::class.java)).setup().get()
        val made = Gson().fromJson(nextStarted(making, TemplatePreviewActivity::class.java)
            .getStringExtra(TemplatePreviewActivity.EXTRA_PENDING_MAKE_INFO_JSON), FaceMakingInfo::class.java)
        val result = ImageIO.read(File(made.outputPath))
        val (left, right) = listOf(1, 3).map { result.getRGB(it * result.width / 4, result.height / 2) }
        assertTrue("red of the first photo on the left", (left shr 16 and 255) > (right shr 16 and 255) + 60)
        assertTrue("blue of the second photo on the right", (right and 255) > (left and 255) + 60)
    }
}
