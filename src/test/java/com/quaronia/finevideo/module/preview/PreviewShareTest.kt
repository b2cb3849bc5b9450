package com.quaronia.finevideo.module.preview

import android.app.WallpaperManager
import android.content.Intent
import android.net.Uri
import android.view.View
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testkit.AppTestKit.madePicture
import testkit.AppTestKit.putInWritableMedia
import testkit.AppTestKit.saved
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * Sharing a made picture: the preview's share saves it to the gallery once and opens the share
 * sheet; "more" hands it to the system chooser and stays on the preview, WeChat hands it to WeChat
 * and, back on the preview, the completed page follows; the completed page shares it again and
 * sets it as the wallpaper.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewShareTest : ServerTest() {

    /** The share sheet the preview shows, after a tap on its share button. */
    private fun shareSheet(preview: TemplatePreviewActivity): android.app.Dialog {
        tap(preview.findViewById(R.id.tv_share))
        waitFor("share sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_preview_share_wechat) != null && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun sharedPictureGoesToTheChosenAppThenToTheCompletedPage() {
        val app = RuntimeEnvironment.getApplication()
        putInWritableMedia()
        // The picture made from 红底证件照 (50103, free) as the making step hands it on.
        val (made, intent) = madePicture("50103", "红底证件照", 0)
        val controller = Robolectric.buildActivity(TemplatePreviewActivity::class.java, intent).setup()
        val preview = controller.get()

        // "More": the system chooser with the picture; back on the preview, no page follows.
        tap(shareSheet(preview).findViewById(R.id.tv_preview_share_more))
        val chooser = shadowOf(preview).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val more = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, more.action)
        assertTrue(more.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith(made.name))
        assertEquals(1, saved.size)
        controller.pause().resume()
        assertNull(shadowOf(preview).nextStartedActivity)

        // WeChat: the picture goes to WeChat; it was saved once only; back on the preview the
        // completed page opens with the shared work.
        tap(shareSheet(preview).findViewById(R.id.tv_preview_share_wechat))
        val wechat = shadowOf(preview).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, wechat.action)
        assertEquals("com.tencent.mm", wechat.`package`)
        assertEquals(1, saved.size)
        assertEquals(made.length(), saved[0].length())
        controller.pause().resume()
        val done = shadowOf(preview).nextStartedActivity
        assertEquals(CompletedActivity::class.java.name, done.component!!.className)
        val work = Gson().fromJson(done.getStringExtra(CompletedActivity.EXTRA_MAKE_INFO_JSON), FaceMakingInfo::class.java)
        assertEquals(FaceMakingExportType.SHARE, work.exportType)

        // The completed page shares the same picture to QQ.
        val completed = Robolectric.buildActivity(CompletedActivity::class.java, done).setup().get()
        assertEquals(View.VISIBLE, completed.findViewById<View>(R.id.iv_cover).visibility)
        tap(completed.findViewById(R.id.tv_share_qq))
        val qq = shadowOf(completed).nextStartedActivity
        assertEquals("com.tencent.mobileqq", qq.`package`)
        assertTrue(qq.getParcelableExtra<Uri>(Intent.EXTRA_STREAM).toString().endsWith(made.name))

        // A free template's work is set as the wallpaper from the completed page itself.
        tap(completed.findViewById(R.id.btn_set_wallpaper))
        assertEquals("桌面壁纸设置成功", ShadowToast.getTextOfLatestToast())
        assertNotNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM))
    }
}
