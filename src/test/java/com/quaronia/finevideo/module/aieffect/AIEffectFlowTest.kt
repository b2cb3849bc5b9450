package com.quaronia.finevideo.module.aieffect

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectEditActivity
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import org.junit.Assert.assertEquals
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
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import java.util.Base64
import javax.imageio.ImageIO

// AI effects against the replacement server: the age effect "儿童" chosen for a photo of the
// device's media shows the picture the server made from that photo; a photo the server cannot
// read shows the editor's error toast and keeps the photo shown.
@RunWith(RobolectricTestRunner::class)
class AIEffectFlowTest {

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
        assertTrue("$what (last toast: ${ShadowToast.getTextOfLatestToast()})", done())
    }

    /** Opens the age editor on the media's photo [index] through the preview page and the picker. */
    private fun openEditor(index: Int): AIEffectEditActivity {
        val app = RuntimeEnvironment.getApplication()
        val preview = Robolectric.buildActivity(AIEffectPreviewActivity::class.java,
            Intent(app, AIEffectPreviewActivity::class.java).putExtra(AIEffectPreviewActivity.EXTRA_TYPE, AIEffectConsts.TYPE_AGE)
        ).setup().get()
        preview.findViewById<View>(R.id.tv_ai_effect_preview_make).performClick()
        val pick = shadowOf(preview).nextStartedActivityForResult.intent
        val picker = Robolectric.buildActivity(SelectMaterialActivity::class.java, pick).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rv_select_material)
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(preview).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val editorIntent = shadowOf(preview).nextStartedActivity
        assertEquals(AIEffectEditActivity::class.java.name, editorIntent.component!!.className)
        return Robolectric.buildActivity(AIEffectEditActivity::class.java, editorIntent).setup().get()
    }

    private fun chooseEffect(editor: AIEffectEditActivity, name: String) {
        val list = editor.findViewById<RecyclerView>(R.id.rv_cartoon_type)
        waitFor("the server's age effects listed") { (list.adapter?.itemCount ?: 0) > 1 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem, *>
        val position = adapter.data.indexOfFirst { it.name == name }
        adapter.onItemClickListener.onItemClick(adapter, null, position)
    }

    @Test
    fun chosenEffectShowsTheServersPictureOfThePhotoAndAnErrorShowsTheErrorToast() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.filesDir, "selfie.png")
        ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB).apply {
            graphics.apply { color = Color(200, 100, 40); fillRect(0, 0, 120, 160) }
        }, "png", photo)
        val broken = File(app.filesDir, "broken.jpg").apply { writeText("not a picture") }
        photos += listOf(photo.path, broken.path)
        Robolectric.setupContentProvider(TestMedia::class.java, MediaStore.AUTHORITY)

        // "儿童" (age 8): the server brightens the photo by 24 in every channel.
        val editor = openEditor(0)
        val origin = editor.viewModel.resultData.value
        chooseEffect(editor, "儿童")
        waitFor("the effect's picture shown") { editor.viewModel.resultData.value != origin && !editor.viewModel.isLoading() }
        val result = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(editor.viewModel.resultData.value)))
        val c = result.getRGB(60, 80)
        assertEquals(224.0, (c shr 16 and 255).toDouble(), 6.0)
        assertEquals(124.0, (c shr 8 and 255).toDouble(), 6.0)
        assertEquals(64.0, (c and 255).toDouble(), 6.0)
        editor.findViewById<View>(R.id.tv_save_btn).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "保存完成! 请前往相册查看" }

        // A photo the server cannot read: the editor's error toast, the photo stays shown.
        val failing = openEditor(1)
        val shown = failing.viewModel.resultData.value
        chooseEffect(failing, "儿童")
        waitFor("the error shown") { ShadowToast.getTextOfLatestToast() == "转换失败，请尝试使用其他图片" }
        assertEquals(shown, failing.viewModel.resultData.value)
    }
}
