package com.quaronia.finevideo.module.main.specialeffects

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import com.quaronia.finevideo.module.main.template.TemplateListFragment
import com.quaronia.finevideo.module.main.template.TemplatePhotoStudioListFragment
import com.quaronia.finevideo.ui.activity.AIEffectPreviewDetailActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.AppTestKit.layout
import testkit.AppTestKit.tap
import testkit.AppTestKit.touch
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * The effects tab's template lists from MainActivity against the replacement server: the video
 * page's category switcher (TabListDialog) changes the list, a long category loads its next page
 * as the list reaches its end, pull-to-refresh loads the first page again, an empty category shows
 * the empty state; the photo and play-way pages list their category's templates and a tap opens
 * the screen the code names.
 */
@RunWith(RobolectricTestRunner::class)
class TemplateListsTest : ServerTest() {

    private fun effectsTab(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("main_tab_${MainActivity.TAB_EFFECTS}") as SpecialEffectContainerFragment

    /** A finger pulling the list down by 600px, as a user asks for a refresh. */
    private fun pullDown(view: View) = touch(view, 500f to 300f, 500f to 900f)

    @Test
    fun videoPageSwitchesCategoryLoadsMoreRefreshesAndShowsEmpty() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val video = effectsTab(main).childFragmentManager.fragments.filterIsInstance<VideoShowFragment>().single()
        val page = video.requireView()
        val tabs = page.findViewById<TabLayout>(R.id.tab_layout)
        val list = page.findViewById<RecyclerView>(R.id.rv_list)
        @Suppress("UNCHECKED_CAST")
        val adapter = { list.adapter as BaseQuickAdapter<*, *> }
        // stubs/server/data: video categories 热门 (6), 节日, 搞笑, 风景 (25), 新品 (none).
        waitFor("the server's categories and first list") { tabs.tabCount == 5 && adapter().data.size == 6 }

        // The switcher lists the categories; choosing 风景 shows its first page of 20.
        page.findViewById<View>(R.id.iv_more_tab_list).performClick()
        val switcher = ShadowDialog.getLatestDialog()
        val names = switcher.findViewById<RecyclerView>(R.id.rv_tab_list)
        layout(names)
        assertEquals(5, names.adapter!!.itemCount)
        names.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        assertFalse("the switcher closes", switcher.isShowing)
        assertEquals(3, tabs.selectedTabPosition)
        waitFor("风景's first page") { adapter().data.size == 20 }

        // Reaching the end of the list asks the server for page 2: all 25, and no more to load.
        layout(list)
        list.scrollToPosition(adapter().itemCount - 1)
        layout(list)
        waitFor("风景's second page") { adapter().data.size == 25 }

        // Pulling the effects tab down loads the first page again and ends the refresh.
        list.scrollToPosition(0)
        val refresh = main.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        layout(main.window.decorView)
        pullDown(refresh)
        waitFor("first page again after the refresh") { adapter().data.size == 20 && !refresh.isRefreshing }

        // 新品 has no templates: the page's empty state shows.
        val empty = page.findViewById<TextView>(R.id.tv_empty)
        assertEquals(View.GONE, empty.visibility)
        tabs.selectTab(tabs.getTabAt(4))
        waitFor("empty state") { empty.visibility == View.VISIBLE }
        assertEquals(0, adapter().data.size)
    }

    @Test
    fun afterTheScreenIsRecreatedPullToRefreshStillReloadsTheVideoPage() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the first list") { effectsTab(controller.get()).childFragmentManager.fragments.isNotEmpty() }
        controller.recreate()
        val main = controller.get()
        val video = effectsTab(main).childFragmentManager.fragments.filterIsInstance<VideoShowFragment>().single()
        val list = video.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor("the rebuilt page's list") { (list.adapter?.itemCount ?: 0) > 0 }
        val refresh = main.findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        layout(main.window.decorView)
        pullDown(refresh)
        waitFor("the refresh ended by the page's reload") { !refresh.isRefreshing }
    }

    @Test
    fun photoAndPlayWayPagesListTheServersTemplatesAndOpenTheTappedOne() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val container = effectsTab(main)
        val pager = container.requireView().findViewById<ViewPager>(R.id.vp_container)

        // 照片秀: the first category 证件照 and its three templates; a tap opens the face screen.
        pager.currentItem = 1
        lateinit var studio: TemplatePhotoStudioListFragment
        waitFor("photo page categories") {
            container.childFragmentManager.fragments.filterIsInstance<CategoryShowFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<TemplatePhotoStudioListFragment>()
                .firstOrNull()?.also { studio = it } != null
        }
        val studioList = studio.requireView().findViewById<RecyclerView>(R.id.rv_photo_studio_list)
        waitFor("证件照 templates") { (studioList.adapter?.itemCount ?: 0) == 3 }
        layout(studioList)
        studioList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        val face = shadowOf(main).nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, face.component!!.className)
        assertEquals(arrayListOf("50101", "50102", "50103"), face.getStringArrayListExtra(FaceDetailActivity.EXTRA_TEMPLATE_IDS))
        assertEquals(1, face.getIntExtra(FaceDetailActivity.EXTRA_POSITION, -1))

        // 玩法秀: the first category 年龄变换 lists the server's age effects; a tap opens its preview.
        pager.currentItem = 2
        lateinit var playWay: TemplateListFragment
        waitFor("play-way page categories") {
            container.childFragmentManager.fragments.filterIsInstance<CategoryShowFragment>()
                .flatMap { it.childFragmentManager.fragments }.filterIsInstance<TemplateListFragment>()
                .firstOrNull()?.also { playWay = it } != null
        }
        val effects = playWay.requireView().findViewById<RecyclerView>(R.id.rv_list)
        waitFor("年龄变换 effects") { (effects.adapter?.itemCount ?: 0) == 6 }
        layout(effects)
        effects.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        val preview = shadowOf(main).nextStartedActivity
        assertEquals(AIEffectPreviewDetailActivity::class.java.name, preview.component!!.className)
        assertEquals(2, preview.getIntExtra(AIEffectPreviewDetailActivity.EXTRA_POSITION, -1))
        val items = preview.getParcelableArrayListExtra<com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem>(
            AIEffectPreviewDetailActivity.EXTRA_CLASSIFY_INFO)!!
        assertEquals("中年", items[2].name)
    }
}
