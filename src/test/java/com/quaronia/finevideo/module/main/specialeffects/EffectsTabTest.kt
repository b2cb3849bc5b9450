package com.quaronia.finevideo.module.main.specialeffects

import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.face.FaceDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testkit.AppTestKit.row
import testkit.ServerTest

// The effects tab against the replacement server: its video page lists the server's templates, and a
// tap opens the face-swap template screen with the tapped template.
@RunWith(RobolectricTestRunner::class)
class EffectsTabTest : ServerTest() {

    @Test
    fun videoPageShowsServerTemplatesAndOpensTheTappedOne() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction()
            .add(android.R.id.content, SpecialEffectContainerFragment.newInstance()).commitNow()
        val deadline = System.currentTimeMillis() + 10_000
        var list: RecyclerView? = null
        while ((list?.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            list = activity.findViewById(R.id.rv_list)
        }
        list!!
        // stubs/server/data: the first video category is 101 "热门", six templates (four face, two video).
        assertEquals(6, list.adapter!!.itemCount)
        val second = row(list, 1)
        assertEquals("闪耀明星", second.findViewById<TextView>(R.id.tv_name).text.toString())

        second.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(FaceDetailActivity::class.java.name, started.component!!.className)
        val ids = started.getStringArrayListExtra(FaceDetailActivity.EXTRA_TEMPLATE_IDS)!!
        assertEquals("10102", ids[started.getIntExtra(FaceDetailActivity.EXTRA_POSITION, -1)])
    }
}
