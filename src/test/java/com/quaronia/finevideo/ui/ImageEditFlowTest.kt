package com.quaronia.finevideo.ui

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.ui.activity.ImageEditActivity
import com.quaronia.finevideo.ui.activity.ImageMakeCompletedActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VideoClassifyActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.DateTimeUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer
import unnamed.PreferenceHelper
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

// Image templates: from a category's grid the editor takes a photo of the device's media into the
// template's slot and makes the picture on the device; the completed page saves it to the album and
// deletes it, and the day's first make is reported. A locked template sends a non-VIP user to the VIP page instead.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditFlowTest {

    /** The device's media: the photos the picker lists. */
    class TestMedia : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { photos.forEach { addRow(arrayOf(it)) } }
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        val photos = ArrayList<String>()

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
        assertTrue(what, done())
    }

    /** A tap, after the half second the app's double-tap guard wants. */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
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

    /** The editor of the grid's [position]th template of the ID-photo category, its picture shown. */
    private fun openEditor(position: Int): ImageEditActivity {
        val app = RuntimeEnvironment.getApplication()
        val grid = Robolectric.buildActivity(VideoClassifyActivity::class.java,
            Intent(app, VideoClassifyActivity::class.java).putExtra("classifyId", "501").putExtra("KEY_CLASSIFY_TITLE", "证件照")
        ).setup().get()
        val list = grid.findViewById<RecyclerView>(R.id.video_list)
        waitFor("the category's templates") { (list.adapter?.itemCount ?: 0) >= 3 }
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView)
        val editor = Robolectric.buildActivity(ImageEditActivity::class.java, nextStarted(grid, ImageEditActivity::class.java)).setup().get()
        val frame = editor.findViewById<FrameLayout>(R.id.fl_material)
        waitFor("the template's picture") { (frame.getChildAt(0) as ImageView).drawable != null && frame.getChildAt(1).width > 0 }
        return editor
    }

    @Test
    fun photoMadeIntoTemplateIsSavedAndDeletedLockedAsksForVip() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val photo = File(app.filesDir, "portrait.png")
        ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB).apply {
            graphics.apply { color = java.awt.Color(255, 128, 0); fillRect(0, 0, 120, 160) }
        }, "png", photo)
        photos += photo.path
        Robolectric.setupContentProvider(TestMedia::class.java, MediaStore.AUTHORITY)

        // The free template (红底证件照, third of the grid): the empty slot opens the device's photos.
        val editor = openEditor(2)
        // The editor's first open shows the guide: tapping the picture changes it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.metab_image_edit_guide), (shadowOf(app).latestPopupWindow.contentView as android.widget.TextView).text)
        val slot = editor.findViewById<FrameLayout>(R.id.fl_material).getChildAt(1)
        tap(slot)
        val pick = nextStarted(editor, SelectMaterialActivity::class.java)
        val picker = Robolectric.buildActivity(SelectMaterialActivity::class.java, pick).setup().get()
        val photosGrid = picker.findViewById<RecyclerView>(R.id.rv_select_material)
        photosGrid.measure(0, 0)
        photosGrid.layout(0, 0, 1080, 1920)
        tap(photosGrid.findViewHolderForAdapterPosition(0)!!.itemView)
        shadowOf(editor).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()

        // A tap on the filled slot opens the edit panel; zooming counts as an edit.
        tap(slot)
        val panel = shadowOf(app).latestPopupWindow
        tap(panel.contentView.findViewById(R.id.tv_material_bigger))
        assertEquals(1, editor.step)
        tap(panel.contentView.findViewById(com.quaronia.base.R.id.tv_confirm))
        assertFalse(panel.isShowing)

        // Making draws the photo into the slot in the template's middle; the template stays round it.
        tap(editor.findViewById(R.id.btn_make))
        val done = nextStarted(editor, ImageMakeCompletedActivity::class.java)
        val creation = done.getSerializableExtra("completedDetail") as LocalCreation
        assertEquals("50103", creation.templateId)
        val made = ImageIO.read(File(creation.filePath))
        val centre = made.getRGB(made.width / 2, made.height / 2)
        assertTrue("the photo's orange in the slot", (centre shr 16 and 255) > 240 && (centre shr 8 and 255) in 112..144)
        assertTrue("template round the slot", made.getRGB(2, 2) and 0xFFFFFF != 0xFF8000)

        // The completed page exports the picture to the album, then deletes the work.
        val completed = Robolectric.buildActivity(ImageMakeCompletedActivity::class.java, done).setup().get()
        val today = DateTimeUtils.formatTime(DateTimeUtils.now(), DateTimeUtils.FormatTimeType.yyyyMMdd_zh)
        waitFor("the day's first make reported") { PreferenceHelper.getString("key_today_is_mark") == today }
        tap(completed.findViewById(R.id.iv_export))
        val exported = LitePal.where("filePath=?", creation.filePath).find(LocalCreation::class.java)[0].exportPath
        assertEquals(File(creation.filePath).length(), File(exported).length())
        tap(completed.findViewById(R.id.iv_toolbar_more))
        tap(shadowOf(app).latestPopupWindow.contentView.findViewById(R.id.rl_delete))
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(File(creation.filePath).exists())
        assertTrue(LitePal.where("filePath=?", creation.filePath).find(LocalCreation::class.java).isEmpty())
        assertTrue(completed.isFinishing)

        // A template unlocked by a reward ad (蓝底证件照, first): no VIP, so making opens the VIP page.
        val locked = openEditor(0)
        val lockedSlot = locked.findViewById<FrameLayout>(R.id.fl_material).getChildAt(1)
        tap(lockedSlot)
        val pick2 = nextStarted(locked, SelectMaterialActivity::class.java)
        shadowOf(locked).receiveResult(pick2, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
        tap(locked.findViewById(R.id.btn_make))
        assertNotNull(nextStarted(locked, VipActivity::class.java))
    }
}
