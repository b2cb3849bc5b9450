package com.quaronia.finevideo.module.preview

import android.Manifest
import android.app.WallpaperManager
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/**
 * Sharing a made picture: the preview's share saves it to the gallery once and opens the share
 * sheet; "more" hands it to the system chooser and stays on the preview, WeChat hands it to WeChat
 * and, back on the preview, the completed page follows; the completed page shares it again and
 * sets it as the wallpaper.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewShareTest {

    /** The device's gallery: what the app saves there. */
    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "gallery_${saved.size}.jpg")
            saved += file
            return Uri.withAppendedPath(uri, "${saved.size}").also {
                shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        val saved = ArrayList<File>()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            ReplacementServer.start()
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("$what (last toast: ${ShadowToast.getTextOfLatestToast()})", done())
    }

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The share sheet the preview shows, after a tap on its share button. */
    private fun shareSheet(preview: TemplatePreviewActivity): android.app.Dialog {
        tap(preview.findViewById(R.id.tv_share))
        waitFor("share sheet") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_preview_share_wechat) != null && ShadowDialog.getLatestDialog().isShowing }
        return ShadowDialog.getLatestDialog()
    }

    @Test
    fun sharedPictureGoesToTheChosenAppThenToTheCompletedPage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        // The picture made from 红底证件照 (50103, free) as the making step hands it on.
        val made = File(app.filesDir, "made_50103.jpg")
        ImageIO.write(BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB), "jpg", made)
        val info = FaceMakingInfo("红底证件照", "50103", 2, 0, 0, "证件照", "", "", "", "", "", "",
            listOf(made.path), 90 to 120, emptyList(), false, "", made.path, null, false)
        val controller = Robolectric.buildActivity(TemplatePreviewActivity::class.java,
            Intent(app, TemplatePreviewActivity::class.java)
                .putExtra(TemplatePreviewActivity.EXTRA_PENDING_MAKE_INFO_JSON, Gson().toJson(info))
        ).setup()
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
