package com.quaronia.finevideo.module.fuseface

import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.fuseface.page.FuseFaceDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

// Fuse face against the replacement server: the detail pages through the AI换脸 templates; a photo
// of the device's media is fused into the free one and shown; the locked one asks for VIP.
@RunWith(RobolectricTestRunner::class)
class FuseFaceFlowTest {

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
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    @Test
    fun pagesThroughTemplatesAndFusesTheChosenPhoto() {
        ReplacementServer.start()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app.filesDir, "selfie.png")
        ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB).apply {
            graphics.apply { color = java.awt.Color(255, 128, 0); fillRect(0, 0, 120, 160) }
        }, "png", photo)
        photos += photo.path
        Robolectric.setupContentProvider(TestMedia::class.java, MediaStore.AUTHORITY)

        // The AI换脸 category of stubs/server/data/video_list.json: 30101 free, 30102 locked.
        val list = arrayListOf("30101" to "古风美人", "30102" to "民国旗袍").mapTo(ArrayList()) { (id, name) ->
            VideoTemplateItem().apply { templateId = id; templateName = name }
        }
        val detail = Robolectric.buildActivity(FuseFaceDetailActivity::class.java,
            Intent(app, FuseFaceDetailActivity::class.java).putExtra("videoList", list)
                .putExtra("itemIndex", 0).putExtra("categoryName", "AI换脸")
        ).setup().get()
        val pager = detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_template_detail)
        val page = { i: Int -> detail.supportFragmentManager.findFragmentByTag("android:switcher:${pager.id}:$i")!!.requireView() }
        val title = { detail.findViewById<TextView>(R.id.tv_toolbar_title).text.toString() }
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
        val pick = shadowOf(detail).nextStartedActivityForResult
        assertEquals(SelectMaterialActivity::class.java.name, pick.intent.component!!.className)
        val picker = Robolectric.buildActivity(SelectMaterialActivity::class.java, pick.intent).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rv_select_material)
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(detail).receiveResult(pick.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor("fused picture shown") { page(0).findViewById<TextView>(R.id.btn_select_pic).tag == photo.path }
        val fused = (page(0).findViewById<ImageView>(R.id.iv_cover).drawable as BitmapDrawable).bitmap
        // The server blends the photo into the template: the orange of the photo shows through.
        assertTrue("red from the photo", (fused.getPixel(fused.width / 2, fused.height / 2) shr 16 and 255) >= 127)
    }
}
