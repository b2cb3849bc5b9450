package com.quaronia.substitute.product.meili

import android.os.Looper
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.prirara.show.substitute.main.MagicSubstituteMainActivity
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.substitute.R
import com.quaronia.substitute.product.meili.tab2.EmojiDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AdConfig

/**
 * The emoji tabs of the substitute shell: the store lists its emoji; a tap opens the emoji dialog;
 * saving stays locked for a non-VIP user and writes into the phone's pictures once the user is VIP;
 * a favourite shows in the favourites tab, whose preview removes it again.
 */
@RunWith(RobolectricTestRunner::class)
class EmojiPackTest {
    private val activity = Robolectric.buildActivity(MagicSubstituteMainActivity::class.java).setup().get()

    @Test
    fun listsOpensSavesOnlyUnlockedAndCollects() {
        val hot = openTab(R.id.meili_tab1_fragment).requireView().findViewById<RecyclerView>(R.id.hot_img_list)
        assertEquals(6, hot.adapter!!.itemCount)

        // locked: a user without VIP cannot save
        val locked = tap(hot)
        locked.binding.saveBtn.performClick()
        assertEquals("请点击解锁更多", ShadowToast.getTextOfLatestToast())
        assertEquals("下载", locked.binding.saveBtn.text.toString())
        assertTrue(mediaInserts().isEmpty())
        locked.dismiss()

        // the test makes the user VIP; then the save writes the emoji into the pictures
        AdConfig.saveLoginInfo(LoginResponse().apply { userId = "1"; accessToken = "t"; vip = 1 }, true, true)
        val free = tap(hot)
        free.binding.saveBtn.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "下载成功" }
        assertEquals(1, mediaInserts().size)

        free.binding.collectBtn.performClick()
        free.dismiss()
        val collect = openTab(R.id.meili_collect_fragment).requireView().findViewById<RecyclerView>(R.id.collect_list)
        assertEquals(1, collect.adapter!!.itemCount)
        tap(collect).binding.collectBtn.performClick()
        assertEquals(0, collect.adapter!!.itemCount)
    }

    private fun openTab(id: Int): Fragment {
        activity.findViewById<BottomNavigationView>(R.id.main_nav_bottom).selectedItemId = id
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        return host.childFragmentManager.fragments.last()
    }

    private fun tap(list: RecyclerView): EmojiDialog {
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return ShadowDialog.getLatestDialog() as EmojiDialog
    }

    private fun mediaInserts() = shadowOf(activity.contentResolver).insertStatements
        .filter { it.uri == MediaStore.Images.Media.EXTERNAL_CONTENT_URI }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }
}
