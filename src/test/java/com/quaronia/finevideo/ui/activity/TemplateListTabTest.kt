package com.quaronia.finevideo.ui.activity

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.ReplacementServer

// A template list of the main tabs against the replacement server: what it shows and what a tap opens.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TemplateListTabTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ReplacementServer.start()
        }
    }

    @Test
    fun categoryShowsServerTemplatesAndOpensTheTappedOne() {
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoCategoryActivity::class.java)
            .putExtra("classifyId", "102")
        val activity = Robolectric.buildActivity(VideoCategoryActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.video_list)
        val deadline = System.currentTimeMillis() + 10_000
        while (list.adapter!!.itemCount == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // stubs/server/data/video_list.json, category 102 "节日": four face templates.
        assertEquals(4, list.adapter!!.itemCount)
        assertEquals("节日", activity.findViewById<TextView>(R.id.tv_toolbar_title).text.toString())
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        val second = list.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("中秋月圆", second.findViewById<TextView>(R.id.tv_name).text.toString())

        second.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, started.component!!.className)
        val ids = started.getStringArrayListExtra(FaceDetailActivity.EXTRA_TEMPLATE_IDS)!!
        assertEquals("10202", ids[started.getIntExtra(FaceDetailActivity.EXTRA_POSITION, -1)])
    }
}
