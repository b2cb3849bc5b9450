package com.quaronia.finevideo.module.main.image_matting

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.prirara.show.substitute.main.imagematting.MagicImageMattingDetailActivity
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.main.image_matting.gudie.ImageMattingGuideActivity
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import java.time.Duration

/**
 * The matting tab's list: a template opens the matting editor with that template; the guide item
 * (抠图教程) opens the guide, whose make button opens the editor for the list's category.
 */
@RunWith(RobolectricTestRunner::class)
class MattingTabOpensTest {

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ReplacementServer.start()
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(what, done())
    }

    @Test
    fun templateOpensTheEditorAndTheGuideItemOpensTheGuide() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.tv_tab_matting).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.findFragmentByTag("main_tab_${MainActivity.TAB_IMAGE_MATTING}")!!
        var list: RecyclerView? = null
        waitFor("matting templates") {
            list = tab.requireView().findViewById(R.id.rv_list)
            (list?.adapter?.itemCount ?: 0) >= 4
        }
        val adapter = list!!.adapter as BaseQuickAdapter<*, *>
        val at = { id: String -> adapter.data.indexOfFirst { (it as VideoItem).id == id } }

        // 海边背景 (40101): the editor with that template.
        adapter.onItemClickListener.onItemClick(adapter, null, at("40101"))
        val editor = shadowOf(main).nextStartedActivity
        assertEquals(MagicImageMattingDetailActivity::class.java.name, editor.component!!.className)
        assertEquals("40101", editor.getStringExtra("templateId"))

        // 抠图教程 (40199, a guide): the guide under its name; its make button opens the editor.
        adapter.onItemClickListener.onItemClick(adapter, null, at("40199"))
        val guideIntent = shadowOf(main).nextStartedActivity
        assertEquals(ImageMattingGuideActivity::class.java.name, guideIntent.component!!.className)
        val guide = Robolectric.buildActivity(ImageMattingGuideActivity::class.java, guideIntent).setup().get()
        assertEquals("抠图教程", guide.findViewById<TextView>(R.id.tv_title).text.toString())
        guide.findViewById<View>(R.id.tv_make).performClick()
        val fromGuide = shadowOf(guide).nextStartedActivity
        assertEquals(MagicImageMattingDetailActivity::class.java.name, fromGuide.component!!.className)
        assertEquals(editor.getStringExtra("categoryName"), fromGuide.getStringExtra("categoryName"))
        assertTrue(guide.isFinishing)
    }
}
