/*
 * Runs the emoji editing flow with native graphics, so bitmaps are really decoded and pixels can
 * be compared. The first test puts a single-colour 200 by 200 picture into the device media and
 * opens emoji category 701. Each next activity is built from the intent the previous one started,
 * and receiveResult hands each page's result back to the page that started it. Pixel checks two
 * rows from the top at the horizontal middle compare the shown and made pictures with the photo's
 * colour. The second test opens the crop page on a file that does not exist.
 */
package com.quaronia.finevideo.ui

import android.content.Intent
import android.graphics.BitmapFactory
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.LocalCreation
import com.quaronia.finevideo.ui.activity.ChangeFaceActivity
import com.quaronia.finevideo.ui.activity.EmojiClassifyActivity
import com.quaronia.finevideo.ui.activity.EmojiEditActivity
import com.quaronia.finevideo.ui.activity.ImageMakeCompletedActivity
import com.quaronia.finevideo.ui.activity.SelectPicActivity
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
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import javax.imageio.ImageIO
import testkit.AppTestKit.choosePhoto
import testkit.AppTestKit.nextStarted
import testkit.AppTestKit.picture
import testkit.AppTestKit.putInMedia
import testkit.AppTestKit.row
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest

// Emoji templates: from an emoji category the editor takes a caption, changes the face for a photo
// of the device's media (crop page, then the photo picker), makes the emoji and shows it as an
// expression on the completed page; leaving that page closes the editor.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EmojiEditFlowTest : ServerTest() {

    @Test
    fun captionedEmojiWithChangedFaceIsMade() {
        val app = RuntimeEnvironment.getApplication()
        // The photo's colour, RGB 0,160,255, is the 0x00A0FF checked later in the made emoji.
        putInMedia(picture("face.png", java.awt.Color(0, 160, 255), 200, 200))

        val category = Robolectric.buildActivity(EmojiClassifyActivity::class.java,
            Intent(app, EmojiClassifyActivity::class.java).putExtra("classifyId", "701")).setup().get()
        val list = category.findViewById<RecyclerView>(R.id.rv_emoji)
        // Waiting for at least two templates makes sure row 0 exists before it is tapped.
        waitFor("the emoji templates") { (list.adapter?.itemCount ?: 0) >= 2 }
        tap(row(list, 0))
        val editorController = Robolectric.buildActivity(EmojiEditActivity::class.java, nextStarted(category, EmojiEditActivity::class.java)).setup()
        val editor = editorController.get()
        // The template's picture loads asynchronously, so the caption is typed only after it
        // shows.
        waitFor("the emoji's picture") { editor.findViewById<ImageView>(R.id.iv_emoji).drawable != null }
        editor.findViewById<EditText>(R.id.et_emoji_text).setText("好")

        // Change face: the crop page cuts the picture out, the picker's photo becomes the new picture.
        tap(editor.findViewById(R.id.btn_change_face))
        val cropIntent = nextStarted(editor, ChangeFaceActivity::class.java)
        val crop = Robolectric.buildActivity(ChangeFaceActivity::class.java, cropIntent).setup().get()
        val frame = crop.findViewById<android.widget.FrameLayout>(R.id.fl_material)
        // The crop page adds one ImageView to the frame and fills it once the picture loads.
        waitFor("the picture in the crop frame") { frame.childCount == 1 && (frame.getChildAt(0) as ImageView).drawable != null }
        tap(crop.findViewById(R.id.btn_select_pic))
        val pickIntent = nextStarted(crop, SelectPicActivity::class.java)
        // The crop page passes the clipped picture to the picker as a file path in emojiBg, and
        // that file must exist while the picker is open.
        val clipped = pickIntent.getStringExtra("emojiBg")!!
        assertTrue(File(clipped).exists())
        choosePhoto(crop, pickIntent, 0, SelectPicActivity::class.java)
        assertTrue(crop.isFinishing)
        assertTrue("the clip is deleted with the crop page", !File(clipped).exists())
        // Delivers the crop page's result code and intent to the editor, as if the crop page had
        // returned normally.
        shadowOf(editor).receiveResult(cropIntent, shadowOf(crop).resultCode, shadowOf(crop).resultIntent)
        // In the result intent, emojiBg now names the new picture's file.
        val newPicture = shadowOf(crop).resultIntent.getStringExtra("emojiBg")!!
        waitFor("the new picture") {
            val shown = (editor.findViewById<ImageView>(R.id.iv_emoji).drawable as? android.graphics.drawable.BitmapDrawable)?.bitmap
            // Compares the pixel two rows down at the middle of the shown bitmap with the same
            // pixel of the decoded new picture; a match means the editor swapped the new picture
            // in.
            shown != null && shown.getPixel(shown.width / 2, 2) == BitmapFactory.decodeFile(newPicture).getPixel(shown.width / 2, 2)
        }

        // Making draws the caption into the photo and opens the expression's completed page.
        tap(editor.findViewById(R.id.btn_make))
        val doneIntent = nextStarted(editor, ImageMakeCompletedActivity::class.java)
        // A creationType of 2 marks the work as an expression; 0 is the fallback if the extra is
        // missing.
        assertEquals(2, doneIntent.getIntExtra("creationType", 0))
        val made = ImageIO.read(File((doneIntent.getSerializableExtra("completedDetail") as LocalCreation).filePath))
        // Masking with 0xFFFFFF drops the alpha byte, so only RGB is compared against the photo's
        // 0x00A0FF.
        assertEquals(0x00A0FF, made.getRGB(made.width / 2, 2) and 0xFFFFFF)
        val done = Robolectric.buildActivity(ImageMakeCompletedActivity::class.java, doneIntent).setup().get()
        tap(done.findViewById(R.id.iv_back))
        // Passing the completed page's result back to the editor is what makes the editor finish.
        shadowOf(editor).receiveResult(doneIntent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
        assertTrue(editor.isFinishing)
    }

    @Test
    fun cropPageWhosePictureFailedToLoadStaysUsable() {
        val app = RuntimeEnvironment.getApplication()
        // emojiBg points at a cache-directory file that is never created, so loading the picture
        // fails.
        val crop = Robolectric.buildActivity(ChangeFaceActivity::class.java,
            Intent(app, ChangeFaceActivity::class.java).putExtra("emojiBg", File(app.cacheDir, "missing.png").path)).setup().get()
        // Even though no picture loads, the frame still gets its one child.
        waitFor("the crop frame") { crop.findViewById<android.widget.FrameLayout>(R.id.fl_material).childCount == 1 }
        tap(crop.findViewById(R.id.btn_select_pic))
        // getLatestDialog is null when no dialog was ever shown; comparing with true counts that
        // case as not showing.
        assertFalse("no loading left over the page", ShadowDialog.getLatestDialog()?.isShowing == true)
        assertNull(shadowOf(crop).nextStartedActivity)
    }
}
