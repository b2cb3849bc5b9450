package com.quaronia.substitute.product.meili

import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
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
import java.io.IOException
import testkit.AppTestKit.picture
import testkit.AppTestKit.row

/**
 * The emoji tabs of the substitute shell: the store lists its emoji; a tap opens the emoji dialog;
 * saving stays locked for a non-VIP user and writes into the phone's pictures once the user is VIP;
 * a favourite shows in the favourites tab, whose preview removes it again; the DIY tab saves a picture
 * with the typed text.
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

        // the DIY tab: a picture of its list with the typed text saves into the pictures
        val diy = openTab(R.id.meili_tab3_fragment).requireView()
        click(diy.findViewById(R.id.diy_emoji_list), 1)
        diy.findViewById<EditText>(R.id.diy_text_hint).setText("早安")
        assertEquals("早安", diy.findViewById<TextView>(R.id.diy_text).text.toString())
        diy.findViewById<View>(R.id.save_btn).performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals(2, mediaInserts().size)
    }

    @Test
    fun aFailedSaveCanBeTriedAgain() {
        AdConfig.saveLoginInfo(LoginResponse().apply { userId = "1"; accessToken = "t"; vip = 1 }, true, true)
        // the phone's storage is full when the first picture (media/1) is written into it
        shadowOf(activity.contentResolver).registerOutputStreamSupplier(
            Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1")) { throw IOException("No space left on device") }
        val hot = openTab(R.id.meili_tab1_fragment).requireView().findViewById<RecyclerView>(R.id.hot_img_list)
        val dialog = tap(hot)
        dialog.binding.saveBtn.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "下载失败" }
        assertEquals("下载", dialog.binding.saveBtn.text.toString())

        // tried again, it saves
        dialog.binding.saveBtn.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "下载成功" }
        assertEquals(2, mediaInserts().size)
    }

    private fun openTab(id: Int): Fragment {
        activity.findViewById<BottomNavigationView>(R.id.main_nav_bottom).selectedItemId = id
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!
        return host.childFragmentManager.fragments.last()
    }

    private fun click(list: RecyclerView, position: Int) {
        row(list, position).performClick()
    }

    private fun tap(list: RecyclerView): EmojiDialog {
        click(list, 0)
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
