package com.quaronia.finevideo.ui.fragment

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import com.quaronia.finevideo.ui.activity.SettingActivity
import com.quaronia.finevideo.ui.activity.VideoEditActivityNew
import com.quaronia.finevideo.ui.activity.VipActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout
import com.quaronia.finevideo.vm.LoginVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import server.ReplacementServer
import java.time.Duration
import java.util.Date
import testkit.AppTestKit.launch
import testkit.AppTestKit.openTab
import testkit.AppTestKit.picture
import testkit.AppTestKit.startApp
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/** The me tab, reached from the app's start: its three tabs, settings, the VIP card's page, profile edit (and its avatar picker), and the drafts list. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MeTabTest : ServerTest() {
    private fun settle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Launcher → privacy agree → MainActivity, then a tap on the me tab. */
    private fun openMeTab(): Pair<MainActivity, MineFragment> {
        val main = startApp()
        openTab(main, R.id.tv_tab_mine)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        assertTrue(mine.isVisible)
        return main to mine
    }

    private fun tabTitles(mine: MineFragment): List<String> {
        val tabs = mine.requireView().findViewById<MineTabLayout>(R.id.tl_mine)
        return (0 until tabs.getTabCount()).map { tabs.getTabAt(it)!!.getText().toString() }
    }

    @Test
    fun meTabShowsItsTabsAndOpensSettings() {
        val (main, mine) = openMeTab()
        assertEquals(listOf("作品", "草稿", "收藏"), tabTitles(mine).map { it.substringBefore(' ') })
        val pager = mine.requireView().findViewById<ViewPager>(R.id.vp_creation)
        assertEquals(3, pager.adapter!!.count)

        mine.requireView().findViewById<View>(R.id.iv_mine_setting).performClick()
        val setting = shadowOf(main).nextStartedActivity
        assertEquals(SettingActivity::class.java.name, setting.component!!.className)
        assertFalse(launch(setting).isFinishing)
    }

    @Test
    fun vipCardOpensTheVipPageWhichListsTheServersPlansAndSelectsOne() {
        val (main, mine) = openMeTab()
        mine.requireView().findViewById<View>(R.id.cl_upgrade_vip).performClick()
        val vip = launch(shadowOf(main).nextStartedActivity)
        assertEquals(VipActivity::class.java, vip.javaClass)
        val plans = vip.findViewById<RecyclerView>(R.id.rv_subscribe_plan)
        waitFor("the server's plans listed") { (plans.adapter?.itemCount ?: 0) == 3 }
        val adapter = plans.adapter as BaseQuickAdapter<*, *>
        adapter.onItemClickListener.onItemClick(adapter, null, 1)
        assertEquals("168.0", vip.findViewById<TextView>(R.id.tv_selected_plan_price).text.toString())
    }

    @Test
    fun signedInUserOpensProfileEdit() {
        val phone = "13800138001"
        val vm = LoginVM()
        vm.sendCode(phone)
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.codeMessage.value == null && System.currentTimeMillis() < deadline) { settle(); Thread.sleep(20) }
        vm.login(phone, ReplacementServer.smsCode(phone))
        while (vm.loginResult.value == null && System.currentTimeMillis() < deadline) { settle(); Thread.sleep(20) }

        val (main, mine) = openMeTab()
        mine.requireView().findViewById<View>(R.id.iv_mine_head).performClick()
        val edit = shadowOf(main).nextStartedActivity
        assertEquals(PersonalEdActivity::class.java.name, edit.component!!.className)
        val profile = launch(edit)
        assertFalse(profile.isFinishing)

        // the avatar offers camera or album in PopupManager's picture selector
        profile.findViewById<View>(R.id.iv_mine_head).performClick()
        val picker = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(picker.isShowing)
        assertEquals("从相册选择", picker.contentView.findViewById<TextView>(R.id.tv_select_album).text.toString())
    }

    @Test
    fun draftsTabListsASavedDraftAndOpensTheEditor() {
        DraftTemplate().apply {
            templateId = "t1"; templateName = "草稿模板"; coverUrl = ""; materialPath = ""
            createDate = Date()
        }.save()
        val (main, mine) = openMeTab()
        assertEquals("草稿 1", tabTitles(mine)[1])
        mine.requireView().findViewById<MineTabLayout>(R.id.tl_mine).getChildAt(1).performClick()
        settle()
        val draft = mine.childFragmentManager.fragments.filterIsInstance<DraftFragment>().single()
        val list = draft.requireView().findViewById<RecyclerView>(R.id.rv_list)
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        settle()
        assertEquals(1, list.adapter!!.itemCount)
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.iv_edit).performClick()
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(VideoEditActivityNew::class.java.name, editor.component!!.className)
        assertTrue(editor.getBooleanExtra("key_video_from_draft", false))
        assertFalse(launch(editor).isFinishing)
    }
}
