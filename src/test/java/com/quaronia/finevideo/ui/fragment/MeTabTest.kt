/*
 * Robolectric tests that start the app, open the me tab and drive its pages: works, drafts,
 * settings, the VIP page and profile edit. The main looper is paused, so queued work runs only
 * when settle, waitFor or runFor advance it. openMeTab and openEmptyWorks return the activity and
 * fragments that each test acts on. laidOut forces a layout so that row() can find bound rows, and
 * confirm presses a dialog's positive button. Tests check LitePal row counts alongside the list's
 * visible empty state.
 */
package com.quaronia.finevideo.ui.fragment

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.db.DraftTemplate
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.ui.activity.HistoryCreationActivity
import com.quaronia.finevideo.ui.adapter.HistoryVideoAdapter
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.PersonalEdActivity
import com.quaronia.finevideo.ui.activity.SettingActivity
import com.quaronia.finevideo.ui.activity.VideoEditActivityNew
import com.quaronia.finevideo.ui.activity.VipActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.quaronia.finevideo.vm.LoginVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer
import unnamed.AppEventBus
import unnamed.EventMessage
import java.time.Duration
import testkit.AppTestKit.launch
import testkit.AppTestKit.layout
import testkit.AppTestKit.madePicture
import testkit.AppTestKit.putInWritableMedia
import testkit.AppTestKit.runFor
import testkit.AppTestKit.nextStarted
import testkit.AppTestKit.row
import testkit.AppTestKit.waitFor
import testkit.AppTestKit.openTab
import testkit.AppTestKit.picture
import testkit.AppTestKit.startApp
import testkit.AppTestKit.tap
import testkit.AppTestKit.touch
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/** The me tab, reached from the app's start: its three tabs, settings, the VIP card's page, profile edit (and its avatar picker), and the drafts list. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MeTabTest : ServerTest() {
    /**
     * Advances the paused main looper by the given time, running every task due in that window;
     * the default is one second.
     */
    private fun settle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    /** Launcher → privacy agree → MainActivity, then a tap on the me tab. */
    private fun openMeTab(): Pair<MainActivity, MineFragment> {
        val main = startApp()
        openTab(main, R.id.tv_tab_mine)
        // single() throws unless exactly one MineFragment exists, so a second instance from a
        // repeated tab switch also fails the test.
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        assertTrue(mine.isVisible)
        return main to mine
    }

    /**
     * Reads each tab's title by index; the !! throws if an index within getTabCount has no tab.
     */
    private fun tabTitles(mine: MineFragment): List<String> {
        val tabs = mine.requireView().findViewById<MineTabLayout>(R.id.tl_mine)
        return (0 until tabs.getTabCount()).map { tabs.getTabAt(it)!!.getText().toString() }
    }

    @Test
    fun meTabShowsItsTabsAndOpensSettings() {
        val (main, mine) = openMeTab()
        // substringBefore(' ') drops whatever follows the first space, so "作品 3" compares as "作品";
        // a title with no space stays whole.
        assertEquals(listOf("作品", "草稿", "收藏"), tabTitles(mine).map { it.substringBefore(' ') })
        val pager = mine.requireView().findViewById<ViewPager>(R.id.vp_creation)
        // The pager's page count must match the three titles.
        assertEquals(3, pager.adapter!!.count)

        mine.requireView().findViewById<View>(R.id.iv_mine_setting).performClick()
        // nextStartedActivity removes the intent from the shadow's queue, so a later call returns
        // the next start, not this one.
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
        // Until the plans arrive the adapter may be null, which counts as 0 here.
        waitFor("the server's plans listed") { (plans.adapter?.itemCount ?: 0) == 3 }
        val adapter = plans.adapter as BaseQuickAdapter<*, *>
        // Calls the click listener directly with a null view and position 1, the second plan,
        // whose price should be 168.0.
        adapter.onItemClickListener.onItemClick(adapter, null, 1)
        assertEquals("168.0", vip.findViewById<TextView>(R.id.tv_selected_plan_price).text.toString())
    }

    @Test
    fun signedInUserOpensProfileEdit() {
        val phone = "13800138001"
        val vm = LoginVM()
        vm.sendCode(phone)
        // Both wait loops share this one deadline, so the login wait gets only what the code wait
        // leaves; neither loop asserts, so a timeout just continues.
        val deadline = System.currentTimeMillis() + 10_000
        while (vm.codeMessage.value == null && System.currentTimeMillis() < deadline) { settle(); Thread.sleep(20) }
        // The SMS code is taken from ReplacementServer for the same phone number.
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
        // latestPopupWindow is the most recent popup shown anywhere in the application, here the
        // picker opened by the avatar tap.
        val picker = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(picker.isShowing)
        assertEquals("从相册选择", picker.contentView.findViewById<TextView>(R.id.tv_select_album).text.toString())
    }

    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    /**
     * measure(0, 0) passes UNSPECIFIED specs, and the layout at 1080×1920 binds visible rows.
     * Callers call it again after data changes, so the new rows get bound.
     */
    private fun laidOut(page: androidx.fragment.app.Fragment): RecyclerView =
        page.requireView().findViewById<RecyclerView>(R.id.rv_list).apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    /**
     * A data class so tests can destructure the four values.
     */
    private data class Works(val main: MainActivity, val mine: MineFragment, val works: CreationFragment, val empty: TextView)

    /** The me tab opened on its works, which show the empty state. */
    private fun openEmptyWorks(): Works {
        val (main, mine) = openMeTab()
        /**
         * The works page lives in MineFragment's child fragment manager, not the activity's.
         */
        val works = mine.childFragmentManager.fragments.filterIsInstance<CreationFragment>().single()
        val empty = works.requireView().findViewById<TextView>(R.id.tv_empty)
        /**
         * A shown empty view means the first load finished with no works.
         */
        waitFor("the empty works") { empty.isShown }
        return Works(main, mine, works, empty)
    }

    @Test
    fun worksTabListsAWorkDownloadedFromHistoryOpensAndDeletesIt() {
        val (main, mine, works, empty) = openEmptyWorks()
        assertEquals(works.getString(R.string.text_empty_video_tip), empty.text.toString())

        // the works tab tapped again opens the history; its first video downloaded becomes a work
        tap(mine.requireView().findViewById<MineTabLayout>(R.id.tl_mine).getChildAt(0))
        // setup() takes the history activity through create, start and resume, using the intent
        // that nextStarted took from main.
        val history = Robolectric.buildActivity(HistoryCreationActivity::class.java,
            nextStarted(main, HistoryCreationActivity::class.java)).setup()
        val historyList = history.get().findViewById<RecyclerView>(R.id.rv_my_creation)
        waitFor("the history") { (historyList.adapter as HistoryVideoAdapter).data.isNotEmpty() }
        tap(row(historyList, 1).findViewById(R.id.tv_mine_download))
        // The download counts as done once exactly one UploadVideo row is stored.
        waitFor("the downloaded work") { LitePal.count(UploadVideo::class.java) == 1 }
        settle()
        // The history activity is taken through its teardown before the works list is checked.
        history.pause().stop().destroy()

        val list = laidOut(works)
        // Both must hold: one row bound and the empty view hidden.
        waitFor("the work listed") { list.adapter!!.itemCount == 1 && !empty.isShown }
        tap(row(list, 0).findViewById(R.id.iv_mine_cover))
        // Tapping the cover starts CompletedActivity from main.
        assertEquals(CompletedActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        tap(row(list, 0).findViewById(R.id.tv_mine_delete))
        confirm()
        // The positive button removes the stored row, and the list falls back to its empty state.
        assertEquals(0, LitePal.count(UploadVideo::class.java))
        assertTrue(empty.isShown)
    }

    @Test
    fun worksSavedWhileTheTabIsOpenAreListedPageByPage() {
        val (_, _, works, empty) = openEmptyWorks()
        val refresh = works.requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)
        // a finger pulling the list's end up, as a user asks for more
        fun reachTheEnd() {
            // Scrolls to the last index, itemCount - 1; the next line lays out the refresh layout
            // and drags 600 px upward, from y 1500 to 900, to ask for more.
            laidOut(works).scrollToPosition(laidOut(works).adapter!!.itemCount - 1)
            layout(refresh)
            touch(refresh, 500f to 1500f, 500f to 900f)
        }

        // 41 works saved, then the save's reload: two full pages and one more row to load
        repeat(41) { UploadVideo().apply { title = "作品$it"; filePath = "/sdcard/$it.mp4"; createDate = java.util.Date(it * 1000L) }.save() }
        // Posts event 10011, which this test's comment calls the save's reload, so the open tab
        // reloads without being reopened.
        AppEventBus.instance.post(EventMessage<Any>(10011))
        // 41 works load as pages of 20, 20 and 1; the first page alone gives 20 rows.
        waitFor("the first page") { laidOut(works).adapter!!.itemCount == 20 }
        reachTheEnd()
        // The second pull adds the next 20, giving 40 of the 41.
        waitFor("the second page") { laidOut(works).adapter!!.itemCount == 40 }

        // one deleted, the next page comes back empty: the list keeps its rows
        tap(row(laidOut(works).apply { scrollToPosition(0) }, 0).findViewById(R.id.tv_mine_delete))
        confirm()
        reachTheEnd()
        // Gives the load-more request a second to finish before the count is checked.
        runFor(1_000)
        assertEquals(39, laidOut(works).adapter!!.itemCount)
        assertFalse(empty.isShown)
    }

    @Test
    fun savedResultsBecomeWorksAndAnUnsavedOneDoesNot() {
        val (main, _, works, empty) = openEmptyWorks()
        // Must run before the previews are made so that saving has media to write to.
        putInWritableMedia()
        // madePicture returns the made file and a preview intent; this launches the intent and
        // pairs the file with the activity.
        fun preview(id: String, title: String, lock: Int) = madePicture(id, title, lock).let { (made, intent) -> made to launch(intent) }

        // a free picture, made and saved on the preview, is listed with its title and opens as a work
        val (made, first) = preview("50103", "红底证件照", 0)
        // A free picture (lock 0) saves and starts CompletedActivity, which nextStarted consumes
        // on the next line.
        tap(first.findViewById(R.id.tv_save))
        nextStarted(first, CompletedActivity::class.java)
        waitFor("the work listed") { laidOut(works).adapter!!.itemCount == 1 && !empty.isShown }
        val list = laidOut(works)
        assertEquals("红底证件照", row(list, 0).findViewById<TextView>(R.id.tv_mine_name).text.toString())
        tap(row(list, 0).findViewById(R.id.iv_mine_cover))
        val open = nextStarted(main, CompletedActivity::class.java)
        // Opening from the works list marks the intent as coming from creation and carries make
        // info whose outputPath is the made file.
        assertTrue(open.getBooleanExtra(CompletedActivity.EXTRA_FROM_CREATION, false))
        assertEquals(made.path, Gson().fromJson(open.getStringExtra(CompletedActivity.EXTRA_MAKE_INFO_JSON), FaceMakingInfo::class.java).outputPath)

        // a second saved result adds a row; a locked one left unsaved adds none
        val (_, second) = preview("50101", "蓝底证件照", 0)
        tap(second.findViewById(R.id.tv_save))
        waitFor("the second work") { laidOut(works).adapter!!.itemCount == 2 }
        // Lock 1 makes the save blocked, so after two seconds the count stays at 2.
        val (_, locked) = preview("50102", "白底证件照", 1)
        tap(locked.findViewById(R.id.tv_save))
        runFor(2_000)
        assertEquals(2, LitePal.count(UploadVideo::class.java))

        // Each round settles first so the previous deletion's reload has bound row 0 again before
        // it is tapped.
        repeat(2) {
            settle()
            tap(row(laidOut(works), 0).findViewById(R.id.tv_mine_delete))
            confirm()
        }
        assertEquals(0, LitePal.count(UploadVideo::class.java))
        assertTrue(empty.isShown)
    }

    @Test
    fun draftsTabListsTheEditorsDraftReopensAndDeletesIt() {
        val (main, mine) = openMeTab()
        // Child 1 of the tab strip is the drafts tab.
        tap(mine.requireView().findViewById<MineTabLayout>(R.id.tl_mine).getChildAt(1))
        settle()
        val draft = mine.childFragmentManager.fragments.filterIsInstance<DraftFragment>().single()
        val empty = draft.requireView().findViewById<TextView>(R.id.tv_empty)
        assertEquals("暂无草稿", empty.text.toString())
        assertTrue(empty.isShown)

        // the video editor's draft button keeps the template
        val model = VideoDetailModel("10104", "复古胶片", 1, "", 2, null, "", null, "", "", "", "热门", null, null,
            0, 3, 0L, 0f, 0, 0, 0, false, 2)
        // The editor reads its template from the "videoDetailModel" extra.
        val editor = launch(Intent(main, VideoEditActivityNew::class.java).putExtra("videoDetailModel", model))
        // The draft button should store a DraftTemplate, which the drafts page then lists.
        tap(editor.findViewById(R.id.tv_draft))
        settle()

        val list = laidOut(draft)
        assertEquals(1, list.adapter!!.itemCount)
        assertFalse(empty.isShown)
        tap(row(list, 0).findViewById(R.id.iv_edit))
        val reopen = shadowOf(main).nextStartedActivity
        assertEquals(VideoEditActivityNew::class.java.name, reopen.component!!.className)
        // Reopening from a draft sets key_video_from_draft on the editor intent.
        assertTrue(reopen.getBooleanExtra("key_video_from_draft", false))
        assertFalse(launch(reopen).isFinishing)

        settle(1)
        tap(row(list, 0).findViewById(R.id.iv_delete))
        confirm()
        // Deleting the only draft leaves no DraftTemplate rows and shows the empty text again.
        assertEquals(0, LitePal.count(DraftTemplate::class.java))
        assertTrue(empty.isShown)
    }
}
