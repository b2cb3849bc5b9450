package com.quaronia.finevideo.module.detail.face

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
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
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import javax.imageio.ImageIO

// Face swap against the replacement server: a free picture template made from a photo of the
// device's media is previewed and saved; a locked one (lock type 1, reward ad) stays locked.
@RunWith(RobolectricTestRunner::class)
class FaceSwapFlowTest {

    /** The device's media: the photos the picker lists, and what the app saves to the gallery. */
    class TestMedia : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { photos.forEach { addRow(arrayOf(it)) } }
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
        val photos = ArrayList<String>()
        val saved = ArrayList<File>()

        @BeforeClass
        @JvmStatic
        fun startServer() {
            ReplacementServer.start()
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("$what (last toast: ${ShadowToast.getTextOfLatestToast()})", done())
    }

    /** A tap, after the half second the app's double-tap guard wants. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
    }

    private fun nextStarted(from: Activity, cls: Class<*>): Intent {
        var intent: Intent? = null
        waitFor("${cls.simpleName} opens") {
            intent = intent ?: shadowOf(from).nextStartedActivity
            intent != null
        }
        assertEquals(cls.name, intent!!.component!!.className)
        return intent!!
    }

    @Test
    fun freeTemplateMakesFromTheChosenPhotoAndLockedStaysLocked() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app.filesDir, "selfie.png")
        ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB).apply {
            graphics.apply { color = java.awt.Color(255, 128, 0); fillRect(0, 0, 120, 160) }
        }, "png", photo)
        photos += photo.path
        Robolectric.setupContentProvider(TestMedia::class.java, MediaStore.AUTHORITY)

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
        val picker = Robolectric.buildActivity(SelectMaterialActivity::class.java, pick).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rv_select_material)
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        tap(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        shadowOf(detail).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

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
}
