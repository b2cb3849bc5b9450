package com.quaronia.finevideo.module.aieffect

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectEditActivity
import com.quaronia.finevideo.module.aieffect.consts.AIEffectConsts
import com.quaronia.finevideo.ui.activity.AIEffectPreviewActivity
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.awt.Color
import java.io.ByteArrayInputStream
import java.io.File
import java.util.Base64
import javax.imageio.ImageIO
import testkit.AppTestKit.choosePhoto
import testkit.AppTestKit.picture
import testkit.AppTestKit.putInMedia
import testkit.AppTestKit.saved
import testkit.AppTestKit.waitFor
import testkit.ServerTest

// AI effects against the replacement server: the age effect "儿童" chosen for a photo of the
// device's media shows the picture the server made from that photo; a photo the server cannot
// read shows the editor's error toast and keeps the photo shown; switching styles converts again.
@RunWith(RobolectricTestRunner::class)
class AIEffectFlowTest : ServerTest() {

    /** Opens the age editor on the media's photo [index] through the preview page and the picker. */
    private fun openEditor(index: Int, type: Int = AIEffectConsts.TYPE_AGE): AIEffectEditActivity {
        val app = RuntimeEnvironment.getApplication()
        val preview = Robolectric.buildActivity(AIEffectPreviewActivity::class.java,
            Intent(app, AIEffectPreviewActivity::class.java).putExtra(AIEffectPreviewActivity.EXTRA_TYPE, type)
        ).setup().get()
        preview.findViewById<View>(R.id.tv_ai_effect_preview_make).performClick()
        choosePhoto(preview, shadowOf(preview).nextStartedActivityForResult.intent, index)
        val editorIntent = shadowOf(preview).nextStartedActivity
        assertEquals(AIEffectEditActivity::class.java.name, editorIntent.component!!.className)
        return Robolectric.buildActivity(AIEffectEditActivity::class.java, editorIntent).setup().get()
    }

    private fun chooseEffect(editor: AIEffectEditActivity, name: String) {
        val list = editor.findViewById<RecyclerView>(R.id.rv_cartoon_type)
        waitFor("the server's effects listed") { (list.adapter?.itemCount ?: 0) > 1 }
        @Suppress("UNCHECKED_CAST")
        val adapter = list.adapter as BaseQuickAdapter<com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem, *>
        val position = adapter.data.indexOfFirst { it.name == name }
        adapter.onItemClickListener.onItemClick(adapter, null, position)
    }

    private fun assertCentre(editor: AIEffectEditActivity, r: Int, g: Int, b: Int) {
        val result = ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(editor.viewModel.resultData.value)))
        val c = result.getRGB(60, 80)
        assertEquals(r.toDouble(), (c shr 16 and 255).toDouble(), 6.0)
        assertEquals(g.toDouble(), (c shr 8 and 255).toDouble(), 6.0)
        assertEquals(b.toDouble(), (c and 255).toDouble(), 6.0)
    }

    @Test
    fun chosenEffectShowsTheServersPictureOfThePhotoAndAnErrorShowsTheErrorToast() {
        val app = RuntimeEnvironment.getApplication()
        val broken = File(app.filesDir, "broken.jpg").apply { writeText("not a picture") }
        putInMedia(picture("selfie.png", Color(200, 100, 40)), broken)

        // "儿童" (age 8): the server brightens the photo by 24 in every channel.
        val editor = openEditor(0)
        val origin = editor.viewModel.resultData.value
        chooseEffect(editor, "儿童")
        waitFor("the effect's picture shown") { editor.viewModel.resultData.value != origin && !editor.viewModel.isLoading() }
        assertCentre(editor, 224, 124, 64)

        // Switching to "青年" (age 20) converts the photo again: the server leaves its colours as they are.
        val child = editor.viewModel.resultData.value
        chooseEffect(editor, "青年")
        waitFor("the new style's picture shown") { editor.viewModel.resultData.value != child && !editor.viewModel.isLoading() }
        assertCentre(editor, 200, 100, 40)
        editor.findViewById<View>(R.id.tv_save_btn).performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "保存完成! 请前往相册查看" }
        // the shown picture is the one file in the save folder
        assertArrayEquals(Base64.getDecoder().decode(editor.viewModel.resultData.value),
            File(FileUtils.getSavePath()).listFiles()!!.single().readBytes())

        // A photo the server cannot read: the editor's error toast, the photo stays shown.
        val failing = openEditor(1)
        val shown = failing.viewModel.resultData.value
        chooseEffect(failing, "儿童")
        waitFor("the error shown") { ShadowToast.getTextOfLatestToast() == "转换失败，请尝试使用其他图片" }
        assertEquals(shown, failing.viewModel.resultData.value)
    }

    // The action types whose photo goes to another service than the age's: each one's first free effect
    // shows a picture the server made from the photo.
    @Test
    fun everyOtherServiceTypeShowsTheServersPicture() {
        putInMedia(picture("selfie.png", Color(200, 100, 40)))
        mapOf(AIEffectConsts.TYPE_CARTOON to "日漫全图", AIEffectConsts.TYPE_BEAUTIFY to "自然美颜",
            AIEffectConsts.TYPE_OPPOSITE_SEX to "男性化", AIEffectConsts.TYPE_PHOTO_REPAIR to "高清修复",
            AIEffectConsts.TYPE_PHOTO_STUDIO to "证件照").forEach { (type, name) ->
            val editor = openEditor(0, type)
            val origin = editor.viewModel.resultData.value
            chooseEffect(editor, name)
            waitFor("$name's picture shown") { editor.viewModel.resultData.value != origin && !editor.viewModel.isLoading() }
            assertNotNull(name, ImageIO.read(ByteArrayInputStream(Base64.getDecoder().decode(editor.viewModel.resultData.value))))
        }
    }
}
