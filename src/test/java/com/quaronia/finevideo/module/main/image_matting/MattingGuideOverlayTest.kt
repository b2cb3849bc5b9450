/*
 * Drives the main screen to the matting tab and inspects the window's content root, where the
 * guide overlay is added as an extra child beside the activity's own layout. The helper builds a
 * new main screen on each call and waits for laid-out rows rather than adapter data, since the
 * overlay copies a row that is already on screen. The test calls it twice: the first run checks
 * the overlay, its tap and its removal; the second checks that the overlay stays away once it has
 * been shown.
 */
package com.quaronia.finevideo.module.main.image_matting

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.AppTestKit.idleFor
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * The matting list's first page lays out its first item and posts event 10035: the main screen
 * lifts that item out over a dim layer, whose tap opens the matting guide; a later start shows none.
 */
@RunWith(RobolectricTestRunner::class)
class MattingGuideOverlayTest : ServerTest() {

    /** The main screen on the matting tab, its list loaded and the guide's delay past. */
    private fun mattingTab(): Pair<MainActivity, RecyclerView> {
        // A new main screen on each call, so the test's second call is the later start.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_matting).performClick()
        val tab = main.supportFragmentManager.findFragmentByTag("main_tab_${MainActivity.TAB_IMAGE_MATTING}")!!
        // Counting laid-out children rather than adapter items makes sure a first row exists for
        // the overlay to copy.
        waitFor("the matting list", 15) { (tab.view?.findViewById<RecyclerView>(R.id.rv_list)?.childCount ?: 0) > 0 }
        idleFor(2)
        return main to tab.requireView().findViewById(R.id.rv_list)
    }

    @Test
    fun firstItemIsLiftedOutOnceAndOpensTheGuide() {
        val (main, list) = mattingTab()
        val first = (list.adapter as BaseQuickAdapter<*, *>).data[0] as VideoItem
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // Child 0 is the activity's own layout, so a second child can only be the overlay.
        assertEquals("the guide layer over the screen", 2, content.childCount)
        val item = (content.getChildAt(1) as ViewGroup).getChildAt(0)
        // The copy is wider than the row it frames, which tells it apart from a plain duplicate.
        assertTrue("the lifted item frames the first one", item.layoutParams.width > list.getChildAt(0).measuredWidth)
        item.performClick()
        val guide = shadowOf(main).nextStartedActivity
        assertEquals(ImageMattingGuideActivity::class.java.name, guide.component!!.className)
        // The guide receives the first item's name, the item read from the adapter before the tap.
        assertEquals(first.name, guide.getStringExtra("name"))
        assertEquals("the layer closes", 1, content.childCount)

        // Nothing is reset between the two starts, so whatever records the overlay as shown
        // carries over.
        val (again, _) = mattingTab()
        assertEquals("shown once", 1, again.findViewById<ViewGroup>(android.R.id.content).childCount)
        assertNull(shadowOf(again).nextStartedActivity)
    }
}
