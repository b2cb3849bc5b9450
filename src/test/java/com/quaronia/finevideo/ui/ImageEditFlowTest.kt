package com.quaronia.finevideo.ui

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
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
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import unnamed.PreferenceHelper
import java.io.File
import javax.imageio.ImageIO
import testkit.AppTestKit.choosePhoto
import testkit.AppTestKit.nextStarted
import testkit.AppTestKit.photos
import testkit.AppTestKit.picture
import testkit.AppTestKit.putInMedia
import testkit.AppTestKit.row
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest

// Image templates: from a category's grid the editor takes a photo of the device's media into the
// template's slot and makes the picture on the device; the completed page saves it to the album and
// deletes it, and the day's first make is reported. A locked template sends a non-VIP user to the VIP page instead.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageEditFlowTest : ServerTest() {

    /** The editor of the grid's [position]th template of the ID-photo category, its picture shown. */
    private fun openEditor(position: Int): ImageEditActivity {
        val app = RuntimeEnvironment.getApplication()
        val grid = Robolectric.buildActivity(VideoClassifyActivity::class.java,
            Intent(app, VideoClassifyActivity::class.java).putExtra("classifyId", "501").putExtra("KEY_CLASSIFY_TITLE", "证件照")
        ).setup().get()
        val list = grid.findViewById<RecyclerView>(R.id.video_list)
        waitFor("the category's templates") { (list.adapter?.itemCount ?: 0) >= 3 }
        tap(row(list, position))
        val editor = Robolectric.buildActivity(ImageEditActivity::class.java, nextStarted(grid, ImageEditActivity::class.java)).setup().get()
        val frame = editor.findViewById<FrameLayout>(R.id.fl_material)
        waitFor("the template's picture") { (frame.getChildAt(0) as ImageView).drawable != null && frame.getChildAt(1).width > 0 }
        return editor
    }

    @Test
    fun photoMadeIntoTemplateIsSavedAndDeletedLockedAsksForVip() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        putInMedia(picture("portrait.png", java.awt.Color(255, 128, 0)))

        // The free template (红底证件照, third of the grid): the empty slot opens the device's photos.
        val editor = openEditor(2)
        // The editor's first open shows the guide: tapping the picture changes it.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(app.getString(R.string.metab_image_edit_guide), (shadowOf(app).latestPopupWindow.contentView as android.widget.TextView).text)
        val slot = editor.findViewById<FrameLayout>(R.id.fl_material).getChildAt(1)
        tap(slot)
        val pick = nextStarted(editor, SelectMaterialActivity::class.java)
        val picker = choosePhoto(editor, pick, 0)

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
