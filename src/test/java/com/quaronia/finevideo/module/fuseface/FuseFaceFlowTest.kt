package com.quaronia.finevideo.module.fuseface

import android.Manifest
import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import testkit.AppTestKit.fuseFaceDetail
import testkit.AppTestKit.pickPhoto
import testkit.AppTestKit.picture
import testkit.AppTestKit.putInMedia
import testkit.AppTestKit.settle
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest
import unnamed.PreferenceHelper

// Fuse face against the replacement server: the detail pages through the AI换脸 templates; a photo
// of the device's media is fused into the free one and shown; the locked one asks for VIP. The
// first visit shows the slide guide.
@RunWith(RobolectricTestRunner::class)
class FuseFaceFlowTest : ServerTest() {

    @Test
    fun pagesThroughTemplatesAndFusesTheChosenPhoto() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = picture("selfie.png", java.awt.Color(255, 128, 0))
        putInMedia(photo)

        // The AI换脸 category of stubs/server/data/video_list.json: 30101 free, 30102 locked.
        val (detail, page) = fuseFaceDetail("30101" to "古风美人", "30102" to "民国旗袍")
        val pager = detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_template_detail)
        val title = { detail.findViewById<TextView>(R.id.tv_toolbar_title).text.toString() }
        // The first visit shows the slide guide (a drag toward the next template and back), once.
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.fl_guide).visibility)
        assertFalse(PreferenceHelper.getBoolean("showVideoDetailSlideGuide", true))
        // a tap on the guide ends it, the pager back on its page
        tap(detail.findViewById(R.id.fl_guide))
        assertEquals(0, pager.currentItem)
        waitFor("free template shown") { page(0).findViewById<TextView>(R.id.tv_vip_tips).text == app.getString(R.string.fuse_free_tips) }
        assertEquals("古风美人", title())

        // Paging to the next template shows it from the server, locked: choosing asks for VIP.
        pager.currentItem = 1
        waitFor("locked template shown") { page(1).findViewById<TextView>(R.id.tv_vip_tips).text == app.getString(R.string.fuse_vip_tips) }
        assertEquals("民国旗袍", title())
        page(1).findViewById<TextView>(R.id.btn_select_pic).performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)

        // Back on the free one, the photo from the media is fused through the server and shown.
        pager.currentItem = 0
        shadowOf(Looper.getMainLooper()).idle()
        page(0).findViewById<TextView>(R.id.btn_select_pic).performClick()
        pickPhoto(detail, 0)
        waitFor("fused picture shown") { page(0).findViewById<TextView>(R.id.btn_select_pic).tag == photo.path }
        val fused = (page(0).findViewById<ImageView>(R.id.iv_cover).drawable as BitmapDrawable).bitmap
        // The server blends the photo into the template: the orange of the photo shows through.
        assertTrue("red from the photo", (fused.getPixel(fused.width / 2, fused.height / 2) shr 16 and 255) >= 127)
    }

    @Test
    fun openedAtTheFirstTemplateShowsTheNextHintAndKeepsItsTitle() {
        // Details wait at the server until the page is open, so what shows first is the page's own doing.
        ReplacementServer.hold("/nice-finevideo-service/api/video/detail")
        val (detail, _) = fuseFaceDetail("30101" to "古风美人", "30102" to "民国旗袍", "30103" to "港风复古")
        val hint = detail.findViewById<View>(R.id.lav_next_template).visibility
        val arrived = HashSet<String>()
        detail.viewModel.getVideoDetailLiveData().observeForever { arrived += it.videoTemplateId.orEmpty() }
        ReplacementServer.release()
        assertEquals(View.VISIBLE, hint)
        // the first template and, preloaded, the next one
        waitFor("details arrived") { arrived.containsAll(listOf("30101", "30102")) }
        tap(detail.findViewById(R.id.fl_guide))

        // On a slow network: a swipe to the next page and back; the third template's detail, asked
        // for meanwhile, arrives back on the first page, whose title stays.
        val pager = detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_template_detail)
        ReplacementServer.hold("/nice-finevideo-service/api/video/detail")
        pager.currentItem = 1
        settle()
        pager.currentItem = 0
        settle()
        ReplacementServer.release()
        waitFor("the third detail arrived") { "30103" in arrived }
        settle()
        assertEquals("古风美人", detail.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
    }
}
