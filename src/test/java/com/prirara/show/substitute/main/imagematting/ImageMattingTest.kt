package com.prirara.show.substitute.main.imagematting

import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.PathUtils
import com.prirara.show.substitute.R
import com.prirara.show.substitute.main.MagicSubstituteMainActivity
import testkit.AppTestKit.assertColour
import testkit.AppTestKit.lastToast
import testkit.AppTestKit.nextStarted
import testkit.AppTestKit.pickPhoto
import testkit.AppTestKit.putPhotos
import testkit.AppTestKit.settle
import testkit.AppTestKit.waitFor
import com.prirara.show.substitute.main.imagematting.stickerview.MagicImageMattingView
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.ImageElement
import unnamed.MagicStickerItemBase
import java.awt.Color
import java.io.File
import testkit.AppTestKit.centre
import testkit.AppTestKit.picture
import testkit.AppTestKit.tap
import testkit.AppTestKit.touch
import testkit.ServerTest

// Image matting: the matting tab lists the server's matting templates, a template opens the editor
// on its background, the guide item opens the guide and its button the editor; in the editor the
// classify tabs put a background and a person, a photo of the device's media is cut out by the
// server, the pieces move, scale, mirror and delete by touch, and save writes what the editor
// shows; a photo the server refuses gives the error toast.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageMattingTest : ServerTest() {

    /** The Magic main page's matting entry → the editor, with the first classify tab's person in place. */
    private fun openEditor(): MagicImageMattingDetailActivity {
        val shell = Robolectric.buildActivity(MagicSubstituteMainActivity::class.java).setup().get()
        shell.findViewById<View>(R.id.iv_banner_image_matting).performClick()
        val editor = Robolectric.buildActivity(MagicImageMattingDetailActivity::class.java,
            nextStarted(shell, MagicImageMattingDetailActivity::class.java)).setup().get()
        waitFor("the template's person placed") { canvas(editor).getElementList().size == 1 }
        return editor
    }

    private fun rgb(c: Int) = listOf(c shr 16 and 255, c shr 8 and 255, c and 255)

    private fun canvas(editor: MagicImageMattingDetailActivity) = editor.findViewById<MagicImageMattingView>(R.id.cv_image)

    private fun selected(editor: MagicImageMattingDetailActivity) = canvas(editor).getElementList().last() as MagicStickerItemBase

    /** A canvas point where [hit] holds (a button of the selected piece). */
    private fun spot(view: View, hit: (Float, Float) -> Boolean): Pair<Float, Float> =
        (0 until view.height step 2).asSequence().flatMap { y -> (0 until view.width step 2).asSequence().map { x -> x.toFloat() to y.toFloat() } }
            .first { hit(it.first, it.second) }

    @Test
    fun mattingTabOpensTheEditorOnATemplateAndTheGuideLeadsToTheEditor() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(com.quaronia.finevideo.R.id.tv_tab_matting).performClick()
        settle()
        var list: RecyclerView? = null
        waitFor("the server's matting templates listed") {
            list = main.supportFragmentManager.findFragmentByTag("main_tab_${MainActivity.TAB_IMAGE_MATTING}")?.view
                ?.findViewById(com.quaronia.finevideo.R.id.rv_list)
            (list?.adapter?.itemCount ?: 0) >= 4
        }
        list!!.measure(0, 0)
        list!!.layout(0, 0, 1080, 10_000)
        list!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = nextStarted(main, MagicImageMattingDetailActivity::class.java)
        val editor = Robolectric.buildActivity(MagicImageMattingDetailActivity::class.java, detail).setup().get()
        // The template's picture (stubs/server: a placeholder it draws) is the background.
        waitFor("the template's background shown") { editor.findViewById<ImageView>(R.id.iv_background_image).drawable != null }

        list!!.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        val guide = Robolectric.buildActivity(ImageMattingGuideActivity::class.java,
            nextStarted(main, ImageMattingGuideActivity::class.java)).setup().get()
        guide.findViewById<View>(com.quaronia.finevideo.R.id.tv_make).performClick()
        nextStarted(guide, MagicImageMattingDetailActivity::class.java)
        assertTrue(guide.isFinishing)
    }

    @Test
    fun photoIsCutOutByTheServerMovedScaledMirroredDeletedByTouchAndSaved() {
        putPhotos(Color(20, 160, 220))
        val editor = openEditor()
        val cv = canvas(editor)
        // The second classify tab's first background replaces the first one's.
        val tabs = editor.findViewById<RecyclerView>(R.id.rv_tab_list)
        tabs.measure(0, 0)
        tabs.layout(0, 0, 1080, 200)
        val firstBackground = editor.findViewById<ImageView>(R.id.iv_background_image).drawable
        tabs.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        waitFor("the second tab's background") { editor.findViewById<ImageView>(R.id.iv_background_image).drawable.let { it != null && it != firstBackground } }

        // The photo, cut out by the server (the centre ellipse kept), is added as a second piece.
        editor.findViewById<View>(R.id.tv_add_image).performClick()
        pickPhoto(editor, 0, SubstituteSelectMaterialActivity::class.java, R.id.substitute_select_list)
        waitFor("the cut-out placed") { cv.getElementList().size == 2 }
        assertEquals(View.GONE, editor.findViewById<View>(R.id.ll_making).visibility)
        val cutout = (cv.getElementList().last() as ImageElement).bitmap
        assertEquals(0, cutout.getPixel(0, 0) ushr 24)
        assertColour(listOf(20, 160, 220), rgb(cutout.getPixel(cutout.width / 2, cutout.height / 2)))

        // Moved by one finger.
        cv.setNeedAutoUnSelect(true)
        val piece = selected(editor)
        val box = piece.rect()
        touch(cv, box.exactCenterX() to box.exactCenterY(), box.exactCenterX() + 40 to box.exactCenterY() + 20)
        assertNotEquals(box, piece.rect())
        // Scaled by its corner button.
        val scale = piece.scale
        val corner = spot(cv) { x, y -> piece.isScaleHit(x, y) }
        touch(cv, corner, corner.first + 30 to corner.second + 30)
        assertTrue("scaled up from $scale to ${piece.scale}", piece.scale > scale)
        // Mirrored by its mirror button.
        val mirror = spot(cv) { x, y -> piece.isMirrorHit(x, y) }
        touch(cv, mirror)
        assertEquals(-1f, (piece.view as ViewGroup).getChildAt(0).scaleX)
        // Deleted by its delete button while another person stays; the last one is kept.
        val delete = spot(cv) { x, y -> piece.isDeleteHit(x, y) }
        touch(cv, delete)
        assertEquals(1, cv.getElementList().size)
        cv.refreshSelected(cv.getElementList()[0])
        val last = selected(editor)
        val lastDelete = spot(cv) { x, y -> last.isDeleteHit(x, y) }
        touch(cv, lastDelete)
        assertEquals("至少保留一个人像噢~", ShadowToast.getTextOfLatestToast())
        assertEquals(1, cv.getElementList().size)

        // Save writes the picture the editor shows.
        editor.findViewById<View>(R.id.tv_confirm).performClick()
        settle()
        val saved = File(PathUtils.getExternalDcimPath().ifEmpty { error("no shared storage") }, "diy").listFiles()!!
        assertEquals(1, saved.size)
        val shown = BitmapFactory.decodeFile(saved[0].path)
        val frame = editor.findViewById<View>(R.id.fl_image)
        assertEquals(frame.width, shown.width)
        assertEquals(frame.height, shown.height)
        val now = Bitmap.createBitmap(frame.width, frame.height, Bitmap.Config.ARGB_8888).also { frame.draw(Canvas(it)) }
        for ((x, y) in listOf(frame.width / 2 to frame.height / 2, 5 to 5, frame.width / 3 to frame.height * 2 / 3))
            assertColour(rgb(now.getPixel(x, y)), rgb(shown.getPixel(x, y)))
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.cl_bottom_options).visibility)
    }

    @Test
    fun saveThatCannotBeWrittenSaysSoAndKeepsTheControls() {
        putPhotos()
        val editor = openEditor()
        // A plain file where the save folder <DCIM>/diy should be: the JPEG cannot be written.
        File(PathUtils.getExternalDcimPath(), "diy").writeText("")
        editor.findViewById<View>(R.id.tv_confirm).performClick()
        settle()
        assertEquals("保存失败", lastToast())
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.cl_bottom_options).visibility)
    }

    @Test
    fun photoTheServerRefusesShowsTheErrorAndAddsNothing() {
        putPhotos(null)
        val editor = openEditor()
        editor.findViewById<View>(R.id.tv_add_image).performClick()
        pickPhoto(editor, 0, SubstituteSelectMaterialActivity::class.java, R.id.substitute_select_list)
        waitFor("the error shown") { ShadowToast.getTextOfLatestToast() == "转换失败，请尝试使用其他图片" }
        waitFor("loading hidden") { editor.findViewById<View>(R.id.ll_making).visibility == View.GONE }
        assertEquals(1, canvas(editor).getElementList().size)
        assertNotNull(editor.findViewById<ImageView>(R.id.iv_background_image).drawable)
    }
}
