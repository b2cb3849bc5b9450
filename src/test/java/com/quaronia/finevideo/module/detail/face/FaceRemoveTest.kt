package com.quaronia.finevideo.module.detail.face

import android.Manifest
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
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO

/**
 * The face-swap template page keeps the photos picked for it: a picked photo shows in its list; a
 * long press asks to remove it, and removed, the page is back to asking for a photo (making opens
 * the picker again).
 */
@RunWith(RobolectricTestRunner::class)
class FaceRemoveTest {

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

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun pickedPhotoIsRemovedByLongPress() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val photo = File(app.filesDir, "selfie.png")
        ImageIO.write(BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "png", photo)
        photos += photo.path
        Robolectric.setupContentProvider(TestMedia::class.java, MediaStore.AUTHORITY)

        val detail = Robolectric.buildActivity(FaceDetailActivity::class.java,
            Intent(app, FaceDetailActivity::class.java).putExtra(FaceDetailActivity.EXTRA_POSITION, 0)
                .putStringArrayListExtra(FaceDetailActivity.EXTRA_TEMPLATE_IDS, arrayListOf("50103"))
        ).setup().get()
        val page = { detail.supportFragmentManager.findFragmentByTag("f0")!!.requireView() }
        waitFor("template shown") { detail.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<View>(R.id.ll_user_info)?.visibility == View.VISIBLE }

        // A photo picked from the media shows in the page's list, behind the add entry.
        tap(page().findViewById(com.prirara.show.R.id.btn_make))
        val pick = shadowOf(detail).nextStartedActivity
        assertEquals(SelectMaterialActivity::class.java.name, pick.component!!.className)
        val picker = Robolectric.buildActivity(SelectMaterialActivity::class.java, pick).setup().get()
        val grid = picker.findViewById<RecyclerView>(R.id.rv_select_material)
        grid.measure(0, 0)
        grid.layout(0, 0, 1080, 1920)
        tap(grid.findViewHolderForAdapterPosition(0)!!.itemView)
        shadowOf(detail).receiveResult(pick, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        val list = page().findViewById<RecyclerView>(R.id.rv_selected_material)
        waitFor("photo listed") { list.visibility == View.VISIBLE && list.adapter?.itemCount == 2 }
        assertEquals(View.VISIBLE, page().findViewById<View>(R.id.ll_face_list_manage).visibility)

        // Long press, remove: the list is gone and the add prompt is back.
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        adapter.onItemLongClickListener.onItemLongClick(adapter, list, 1)
        val ask = ShadowDialog.getShownDialogs().last()
        assertTrue(ask.isShowing)
        tap(ask.findViewById(R.id.tv_remove))
        waitFor("photo removed") { page().findViewById<View>(R.id.lav_select_material).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, list.visibility)
        assertEquals(View.GONE, page().findViewById<View>(R.id.ll_face_list_manage).visibility)
        tap(page().findViewById(com.prirara.show.R.id.btn_make))
        assertEquals(SelectMaterialActivity::class.java.name, shadowOf(detail).nextStartedActivity.component!!.className)
    }
}
