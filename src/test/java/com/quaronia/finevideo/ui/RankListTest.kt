/*
 * Opens the ranking screen for the hot category and waits for the server's templates to fill its
 * list. It checks the second row's rank number and name, then taps that row's make button. It then
 * inspects the intent this starts: the video detail screen, the tapped index and the whole list in
 * the order shown.
 */
package com.quaronia.finevideo.ui

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.ui.activity.RankDesActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import testkit.AppTestKit.row
import testkit.ServerTest

/** A ranking lists the server's templates in their order; a row opens the template's detail at its place. */
@RunWith(RobolectricTestRunner::class)
class RankListTest : ServerTest() {
    @Test
    fun hotRankingListsAndOpensTemplate() {
        val app = RuntimeEnvironment.getApplication()
        val rank = Robolectric.buildActivity(RankDesActivity::class.java,
            Intent(app, RankDesActivity::class.java).putExtra("categoryType", RankDesActivity.hotType)).setup().get()
        assertEquals("全网最热", rank.findViewById<TextView>(R.id.tv_category_title).text.toString())
        val list = rank.findViewById<RecyclerView>(R.id.rv_list)
        // Polls for up to 20 seconds, moving the main looper on 50 ms at a time so the list's
        // answer posted there reaches the adapter. The count is then asserted exactly, so fewer or
        // more than four rows fails.
        val deadline = System.currentTimeMillis() + 20_000
        while ((list.adapter?.itemCount ?: 0) < 4 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertEquals(4, list.adapter!!.itemCount)
        val second = row(list, 1)
        assertEquals("2", second.findViewById<TextView>(R.id.tv_rank_index).text.toString())
        assertEquals("新年快乐", second.findViewById<TextView>(R.id.tv_rank_name).text.toString())

        // Moves the main looper's clock on by 600 ms before tapping, so the click does not fall
        // within half a second of earlier time on that clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        second.findViewById<TextView>(R.id.tv_rank_make).performClick()
        val detail = shadowOf(rank).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(1, detail.getIntExtra("itemIndex", -1))
        @Suppress("UNCHECKED_CAST")
        val videos = detail.getSerializableExtra("videoList") as ArrayList<VideoTemplateItem>
        // Compares the whole id list, so both the set of templates passed to the detail screen and
        // their order must match; the entry at index 1, 10101, is the row that was tapped.
        assertTrue(videos.map { it.templateId } == listOf("10102", "10101", "10104", "10103"))
    }
}
