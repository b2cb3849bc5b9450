package com.quaronia.finevideo.module.detail.face

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.AppTestKit.pickPhoto
import testkit.AppTestKit.picture
import testkit.AppTestKit.putInWritableMedia
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * The face-swap template page keeps the photos picked for it: a picked photo shows in its list; a
 * long press asks to remove it, and removed, the page is back to asking for a photo (making opens
 * the picker again).
 */
@RunWith(RobolectricTestRunner::class)
class FaceRemoveTest : ServerTest() {

    @Test
    fun pickedPhotoIsRemovedByLongPress() {
        val app = RuntimeEnvironment.getApplication()
        putInWritableMedia(picture("selfie.png"))

        val detail = Robolectric.buildActivity(FaceDetailActivity::class.java,
            Intent(app, FaceDetailActivity::class.java).putExtra(FaceDetailActivity.EXTRA_POSITION, 0)
                .putStringArrayListExtra(FaceDetailActivity.EXTRA_TEMPLATE_IDS, arrayListOf("50103"))
        ).setup().get()
        val page = { detail.supportFragmentManager.findFragmentByTag("f0")!!.requireView() }
        waitFor("template shown") { detail.supportFragmentManager.findFragmentByTag("f0")?.view?.findViewById<View>(R.id.ll_user_info)?.visibility == View.VISIBLE }

        // A photo picked from the media shows in the page's list, behind the add entry.
        tap(page().findViewById(com.prirara.show.R.id.btn_make))
        pickPhoto(detail, 0)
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
