package com.quaronia.finevideo.ui

import android.os.Looper
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.ImageMattingFragment
import com.quaronia.finevideo.module.main.specialeffects.SpecialEffectContainerFragment
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.fragment.CreateFragment
import com.quaronia.finevideo.ui.fragment.DiscoverFragment
import com.quaronia.finevideo.ui.fragment.DiyNewFragment
import com.quaronia.finevideo.ui.fragment.ExpressionListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.TabChangeEvent
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * MainActivity's bottom tabs (the me tab has its own test): each tab button shows its page and
 * hides the one before, a page comes back as it was left, and event 10034 switches to the tab it
 * names and on to the page inside it.
 */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest : ServerTest() {

    /** The one tab page shown now. */
    private fun shown(main: MainActivity): Fragment =
        main.supportFragmentManager.fragments.filter { it.tag?.startsWith("main_tab_") == true && it.isVisible }.single()

    @Test
    fun eachTabShowsItsPageAndEvent10034SwitchesTabs() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val effects = shown(main)
        assertTrue(effects is SpecialEffectContainerFragment)
        assertTrue(main.findViewById<View>(R.id.tv_tab_effects).isSelected)

        val tabs = listOf(
            R.id.tv_tab_matting to ImageMattingFragment::class.java,
            R.id.tv_tab_create to CreateFragment::class.java,
            R.id.tv_tab_expression to ExpressionListFragment::class.java,
            R.id.tv_tab_diy to DiyNewFragment::class.java,
            R.id.tv_tab_discover to DiscoverFragment::class.java
        )
        for ((button, page) in tabs) {
            main.findViewById<View>(button).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals(page, shown(main).javaClass)
            assertTrue(main.findViewById<View>(button).isSelected)
            assertFalse(main.findViewById<View>(R.id.tv_tab_effects).isSelected)
        }
        // The matting tab lists the server's matting templates (stubs/server/data: 抠图, 4).
        val matting = main.supportFragmentManager.findFragmentByTag("main_tab_${MainActivity.TAB_IMAGE_MATTING}")!!
        waitFor("matting templates") {
            (matting.requireView().findViewById<RecyclerView>(R.id.rv_list)?.adapter?.itemCount ?: 0) >= 4
        }
        // The discover tab opens the discover page of the server.
        val web = (shown(main).requireView() as View).let { findWebView(it) }!!
        assertTrue(shadowOf(web).lastLoadedUrl.endsWith("discover.html"))

        // Back to effects: the same page as before, not a new one.
        main.findViewById<View>(R.id.tv_tab_effects).performClick()
        assertSame(effects, shown(main))

        // Event 10034 (as the effects banners send it): to the matting tab, then to the effects
        // tab's 玩法秀 page.
        EventBus.getDefault().post(EventMessage(10034, TabChangeEvent(MainActivity.TAB_IMAGE_MATTING, 0, null)))
        waitFor("matting tab by event") { shown(main) is ImageMattingFragment }
        assertTrue(main.findViewById<View>(R.id.tv_tab_matting).isSelected)
        EventBus.getDefault().post(EventMessage(10034, TabChangeEvent(MainActivity.TAB_EFFECTS, 3, null)))
        waitFor("effects tab by event") { shown(main) === effects }
        val pages = effects.requireView().findViewById<ViewPager>(R.id.vp_container)
        waitFor("玩法秀 page by event") { pages.currentItem == 2 }
    }

    private fun findWebView(view: View): WebView? {
        if (view is WebView) return view
        if (view is android.view.ViewGroup) for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        return null
    }
}
