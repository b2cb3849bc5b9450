/*
 * Tests the me tab's favourites against the replacement server, which this class starts itself
 * instead of extending ServerTest. Before the class runs it saves the server's collect list, and
 * afterwards it collects again any saved item that is missing, so the deletions here do not carry
 * over into other tests. The test checks the third tab's three items and label, opens a cover, and
 * deletes the first item. It then opens MyCollectActivity with a second tap and deletes every item
 * until the empty view shows. Each delete goes through a dialog whose positive button is pressed.
 */
package com.quaronia.finevideo.ui

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.ui.activity.MyCollectActivity
import com.quaronia.finevideo.ui.adapter.CollectAdapter
import com.quaronia.finevideo.ui.fragment.CollectFragment
import com.quaronia.finevideo.ui.fragment.MineFragment
import com.quaronia.finevideo.ui.widget.tablayout.MineTabLayout
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import testkit.AppTestKit.launch
import testkit.AppTestKit.openTab
import testkit.AppTestKit.row
import testkit.AppTestKit.startApp
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor

/**
 * Favourites: the me tab's third tab lists the server's collected templates, a cover opens the
 * template, delete uncollects; its full page (a second tap on the tab) does the same down to the
 * empty state.
 */
@RunWith(RobolectricTestRunner::class)
class FavouritesTest {
    companion object {
        /**
         * Raw JSON of the collect list as it was before any test; startServer sets it and restore
         * reads it.
         */
        private lateinit var kept: String

        @BeforeClass
        @JvmStatic
        fun startServer() {
            ReplacementServer.start()
            // A pageSize of 50 fetches the list in one page, so restore sees every item the stub
            // holds.
            kept = post("app/collect/list", """{"page":1,"pageSize":50}""")
        }

        /** Puts back what this test took out, so later tests see the server's favourites. */
        @AfterClass
        @JvmStatic
        fun restore() {
            // The saved response is read as data.list, an array of items that each carry a
            // templateId.
            val before = com.google.gson.JsonParser.parseString(kept).asJsonObject
                .getAsJsonObject("data").getAsJsonArray("list")
            val now = post("app/collect/list", """{"page":1,"pageSize":50}""")
            for (item in before) {
                val id = item.asJsonObject.get("templateId").asString
                // The check is a plain text search for the quoted id in the current response; the
                // saved JSON of each missing item is posted to add_or_cancel to put it back.
                if (!now.contains("\"$id\"")) post("app/collect/add_or_cancel", item.toString())
            }
        }

        private fun post(path: String, data: String): String {
            // The base URL comes from the finevideo.server system property, followed by the
            // service's api path.
            val c = URL(System.getProperty("finevideo.server") + "nice-finevideo-service/api/" + path).openConnection() as HttpURLConnection
            c.requestMethod = "POST"
            c.doOutput = true
            // Wraps the payload in a data object; for example, the list request sends
            // {"data":{"page":1,"pageSize":50}}.
            c.outputStream.use { it.write("""{"data":$data}""".toByteArray()) }
            // Reads the whole response as UTF-8 text; on an error status HttpURLConnection's
            // inputStream throws instead.
            return c.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        }
    }

    /**
     * Moves the main looper's clock forward by the given seconds, one by default, so delayed posts
     * run as well as tasks that are due now.
     */
    private fun settle(seconds: Long = 1) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    private fun tapInRow(list: RecyclerView, position: Int, id: Int) {
        // Settling first lets the row be laid out and bound before its child view is looked up.
        settle()
        row(list, position).findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Presses the positive button of the latest dialog; the cast fails if that dialog is not an
     * AlertDialog.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun favouritesListOpenAndUncollect() {
        val main = startApp()
        openTab(main, R.id.tv_tab_mine)
        val mine = main.supportFragmentManager.fragments.filterIsInstance<MineFragment>().single()
        val tabs = mine.requireView().findViewById<MineTabLayout>(R.id.tl_mine)
        // Child index 2 is the third tab, which lists the favourites.
        tabs.getChildAt(2).performClick()
        settle()

        val collect = mine.childFragmentManager.fragments.filterIsInstance<CollectFragment>().single()
        val list = collect.requireView().findViewById<RecyclerView>(R.id.rv_list)
        val adapter = list.adapter as CollectAdapter
        waitFor("the favourites") { adapter.data.size == 3 }
        assertEquals("收藏 3", tabs.getTabAt(2)!!.getText().toString())

        tapInRow(list, 1, R.id.iv_mine_cover)
        val detail = shadowOf(main).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, detail.component!!.className)
        // templateIndex carries the tapped row's position, here 1.
        assertEquals(1, detail.getIntExtra("templateIndex", -1))

        // Keeps the first item's id so the check below can confirm that exactly this item left the
        // list.
        val gone = adapter.data[0].templateId
        tapInRow(list, 0, R.id.tv_mine_delete)
        confirm()
        waitFor("the list without it") { adapter.data.size == 2 }
        assertTrue(adapter.data.none { it.templateId == gone })
        assertEquals("收藏 2", tabs.getTabAt(2)!!.getText().toString())

        // a second tap on the tab opens the full page
        tabs.getChildAt(2).performClick()
        // The second tap starts MyCollectActivity instead of switching tabs; launch builds it from
        // that intent.
        val page = launch(shadowOf(main).nextStartedActivity) as MyCollectActivity
        val pageList = page.findViewById<RecyclerView>(R.id.rv_list)
        val pageAdapter = pageList.adapter as CollectAdapter
        waitFor("the full page") { pageAdapter.data.size == 2 }
        // A 1080 by 1920 layout pass binds the rows, so tapInRow can find their delete buttons.
        pageList.measure(0, 0)
        pageList.layout(0, 0, 1080, 1920)
        val header = page.findViewById<TextView>(R.id.tv_header)
        assertEquals(page.getString(R.string.text_collect_num, 2), header.text.toString())
        // Each pass deletes one item and checks that the header count drops by one, for example 2,
        // then 1, then 0.
        while (pageAdapter.data.isNotEmpty()) {
            val left = pageAdapter.data.size
            // Adapter positions count the header rows first, so headerLayoutCount is the first
            // data row's position.
            tapInRow(pageList, pageAdapter.headerLayoutCount, R.id.tv_mine_delete)
            confirm()
            waitFor("one less") { pageAdapter.data.size == left - 1 }
            assertEquals(page.getString(R.string.text_collect_num, left - 1), header.text.toString())
        }
        // Once no data is left, the adapter shows its empty view.
        assertEquals("暂无收藏", pageAdapter.emptyView.findViewById<TextView>(R.id.tv_empty).text.toString())
        assertEquals(View.VISIBLE, pageAdapter.emptyView.visibility)
    }
}
