/*
 * Opens MainActivity for each test and switches to one bottom tab through page. It then waits
 * until that tab's list holds the replacement server's items, lays the RecyclerView out so view
 * holders exist, clicks a row and checks the intent or popup that follows. The counts and IDs
 * asserted come from the server's stub data. Tab pages are found by the fragment tag main_tab_
 * followed by the tab id.
 */
package com.quaronia.finevideo.ui

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.template.TemplateListFragment
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import com.quaronia.finevideo.ui.activity.EmojiClassifyActivity
import com.quaronia.finevideo.ui.activity.ImageEditActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testkit.AppTestKit.layout
import testkit.AppTestKit.openTab
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * The DIY, expression and create tabs from MainActivity against the replacement server: each
 * lists the server's items and a tap opens what the code names.
 */
@RunWith(RobolectricTestRunner::class)
class ContentTabsTest : ServerTest() {

    /** Clicks a bottom tab and answers the page it shows. */
    private fun page(main: MainActivity, button: Int, tabId: Int): View {
        // openTab clicks the button, then the page is looked up by tag; requireView throws if that
        // fragment has no view yet.
        openTab(main, button)
        return main.supportFragmentManager.findFragmentByTag("main_tab_$tabId")!!.requireView()
    }

    @Test
    fun diyTabListsTemplatesAndMakeFromThePreviewOpensTheImageEditor() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = page(main, R.id.tv_tab_diy, MainActivity.TAB_DIY).findViewById<RecyclerView>(R.id.rv_list)
        // stubs/server/data: the emoji templates (斗图表情, 70101 and 70102).
        waitFor("DIY templates") { (list.adapter?.itemCount ?: 0) == 2 }
        // Until a layout pass runs, the RecyclerView creates no view holders, so
        // findViewHolderForAdapterPosition would return null.
        layout(list)
        // Position 1 is the second template, so the editor intent has to carry 70102 and not
        // 70101.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // A DIY row opens a preview popup window, not an activity; the application's shadow keeps
        // the latest popup shown.
        val preview = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(preview.isShowing)
        preview.contentView.findViewById<View>(R.id.btn_make).performClick()
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(ImageEditActivity::class.java.name, editor.component!!.className)
        assertEquals("70102", editor.getStringExtra("videoId"))
    }

    @Test
    fun expressionTabListsEmojiCategoriesAndOpensTheTappedOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = page(main, R.id.tv_tab_expression, MainActivity.TAB_EXPRESSION)
        val list = page.findViewById<RecyclerView>(R.id.rv_expression)
        waitFor("emoji categories") { (list.adapter?.itemCount ?: 0) == 1 }
        // With a single category, the total label reads "/1".
        assertEquals("/1", page.findViewById<TextView>(R.id.tv_video_total).text.toString())
        layout(list)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val grid = shadowOf(main).nextStartedActivity
        assertEquals(EmojiClassifyActivity::class.java.name, grid.component!!.className)
        // The category's id and title travel as extras, so the classify page knows which category
        // to load.
        assertEquals("701", grid.getStringExtra("classifyId"))
        assertEquals("斗图表情", grid.getStringExtra("KEY_CLASSIFY_TITLE"))
    }

    @Test
    fun createTabPagesTheTemplateCategoriesAndOpensTheTappedTemplate() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        page(main, R.id.tv_tab_create, MainActivity.TAB_CREATE)
        // The create fragment itself is needed for its child fragment manager, which holds the
        // category pages.
        val create = main.supportFragmentManager.findFragmentByTag("main_tab_${MainActivity.TAB_CREATE}")!!
        // stubs/server/data: the four AI categories; the first, 年龄变换, has six effects.
        waitFor("template categories") { create.requireView().findViewById<TabLayout>(R.id.tab_layout).tabCount == 4 }
        lateinit var page: TemplateListFragment
        // The category pages are child fragments created only after the tabs load, so the wait
        // assigns the first TemplateListFragment to the lateinit page once one exists.
        waitFor("first category page") {
            create.childFragmentManager.fragments.filterIsInstance<TemplateListFragment>().firstOrNull()?.also { page = it } != null
        }
        val effects = page.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor("年龄变换 effects") { (effects.adapter?.itemCount ?: 0) == 6 }
        layout(effects)
        effects.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Tapping the first effect opens the AI effect preview detail page.
        assertEquals(AIEffectPreviewDetailActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
