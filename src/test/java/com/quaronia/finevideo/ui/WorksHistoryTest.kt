package com.quaronia.finevideo.ui

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.HistoryCreationActivity
import com.quaronia.finevideo.ui.adapter.HistoryVideoAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import server.ReplacementServer
import testkit.AppTestKit.row
import testkit.AppTestKit.runFor
import testkit.AppTestKit.settle
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/** Works: the history page lists the server's videos, deletes one, and downloads one as a work on the device. */
@RunWith(RobolectricTestRunner::class)
class WorksHistoryTest : ServerTest() {
    private fun clickChild(list: RecyclerView, index: Int, id: Int) {
        // taps closer than half a second apart count as one (ClickGuard)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        // row 0 of the adapter is the header
        row(list, index + 1).findViewById<android.view.View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun historyListsDeletesAndDownloads() {
        val activity = Robolectric.buildActivity(HistoryCreationActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.rv_my_creation)
        val adapter = list.adapter as HistoryVideoAdapter
        waitFor("the history") { adapter.data.isNotEmpty() }

        val deleted = adapter.data[0].id
        delete(list, adapter)
        assertTrue(adapter.data.none { it.id == deleted })

        // a delete that fails (the server is away) can be asked for again
        val port = java.net.URI(System.getProperty("finevideo.server")!!).port
        ReplacementServer.stop()
        askToDeleteTheFirst(list)
        runFor(1_000)
        ReplacementServer.start(port)
        delete(list, adapter)

        val name = adapter.data[0].name
        clickChild(list, 0, R.id.tv_mine_download)
        waitFor("the downloaded work") { LitePal.count(UploadVideo::class.java) == 1 }
        val work = LitePal.findAll(UploadVideo::class.java)[0]
        assertEquals(name, work.title)
        assertTrue(java.io.File(work.filePath).length() > 0)

        // with every record deleted, the empty view shows its label
        while (adapter.data.isNotEmpty()) delete(list, adapter)
        assertEquals("暂无内容", activity.findViewById<TextView>(R.id.tv_empty).text.toString())
    }

    @Test
    fun loadMoreOfAnEmptyPageKeepsTheList() {
        val activity = Robolectric.buildActivity(HistoryCreationActivity::class.java).setup().get()
        val adapter = activity.findViewById<RecyclerView>(R.id.rv_my_creation).adapter as HistoryVideoAdapter
        waitFor("the history") { adapter.data.isNotEmpty() }
        val shown = adapter.data.size

        // The server's videos all fit on page 1, so page 2 answers empty. The request runs in place,
        // so its answer is waiting on the main looper when onLoadMore returns.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        try {
            activity.onLoadMore(activity.findViewById<SmartRefreshLayout>(R.id.refresh_layout))
        } finally {
            RxJavaPlugins.setIoSchedulerHandler(null)
        }
        settle()
        assertEquals(shown, adapter.data.size)
        assertEquals(View.GONE, adapter.emptyView.visibility)
    }

    /** The first video's delete, confirmed in its dialog. */
    private fun askToDeleteTheFirst(list: RecyclerView) {
        clickChild(list, 0, R.id.tv_mine_delete)
        (ShadowDialog.getLatestDialog() as AlertDialog)
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun delete(list: RecyclerView, adapter: HistoryVideoAdapter) {
        val count = adapter.data.size
        askToDeleteTheFirst(list)
        waitFor("the list without the deleted video") { adapter.data.size == count - 1 }
    }
}
