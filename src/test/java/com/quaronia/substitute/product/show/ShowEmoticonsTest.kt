/*
 * Builds the Show main activity and makes an emoji from a DIY list picture and typed text. It
 * checks the unlock toast for a user who is not VIP. It then makes the user VIP and installs
 * writable media through AppTestKit, so each save lands as a file in AppTestKit.saved. The saved
 * picture depends on the caption, so two captions give two different files. The caption preview
 * stops at ten characters.
 */
package com.quaronia.substitute.product.show

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.substitute.R
import com.quaronia.substitute.product.show.page.ShowMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testkit.AppTestKit.putInWritableMedia
import testkit.AppTestKit.saved
import testkit.AppTestKit.waitFor
import unnamed.AdConfig

/**
 * The Show emoticons page: it lists the DIY pictures, a picked one takes the typed text, and the
 * made emoji saves into the phone's pictures only for an unlocked member.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShowEmoticonsTest {

    @Test
    fun makesAnEmojiFromAPictureAndTextAndSavesItUnlockedOnly() {
        val activity = Robolectric.buildActivity(ShowMainActivity::class.java).setup().get()
        // Runs the work the activity posted on setup, so the list is filled before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.findViewById<RecyclerView>(R.id.diy_emoji_list)
        assertTrue(list.adapter!!.itemCount > 1)
        val adapter = list.adapter as BaseQuickAdapter<*, *>
        // The item listener is called directly with a null view, so no layout is needed; position
        // 1 exists because of the check above.
        adapter.onItemClickListener.onItemClick(adapter, null, 1)
        activity.findViewById<EditText>(R.id.diy_text_hint).setText("今天也要开心")
        assertEquals("今天也要开心", activity.findViewById<TextView>(R.id.diy_text).text.toString())

        val save = activity.findViewById<TextView>(R.id.save_btn)
        save.performClick()
        // The toast is already there after the click, without idling, for a user who is not VIP.
        assertEquals("请点击解锁更多", ShadowToast.getTextOfLatestToast())

        AdConfig.saveLoginInfo(LoginResponse().apply { userId = "1"; accessToken = "t"; vip = 1 }, true, true)
        // Grants WRITE_EXTERNAL_STORAGE and installs the TestMedia provider, whose insert adds a
        // file to saved.
        putInWritableMedia()
        // The save draws what the screen shows, so it waits until the picked picture has loaded as
        // a bitmap.
        waitFor("the picture") { activity.findViewById<ImageView>(R.id.diy_emoji_img).drawable is BitmapDrawable }
        save.performClick()
        waitFor("saved") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        assertEquals(1, saved.size)

        // the emoji is what the screen shows there, caption and all: another caption saves another picture
        activity.findViewById<EditText>(R.id.diy_text_hint).setText("晚安")
        // Clears the earlier "保存成功" so the wait below cannot pass on the first save's toast.
        ShadowToast.reset()
        save.performClick()
        waitFor("saved again") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // Different captions must give different bytes in the two saved files.
        assertFalse(saved[0].readBytes().contentEquals(saved[1].readBytes()))
    }

    @Test
    fun aCaptionOverTenCharactersLeavesTheTenCharacterPreview() {
        val activity = Robolectric.buildActivity(ShowMainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val input = activity.findViewById<EditText>(R.id.diy_text_hint)
        input.setText("一二三四五六七八九十")
        // This is twelve characters; the preview keeps the earlier ten-character text instead of
        // taking it.
        input.setText("一二三四五六七八九十十一")
        assertEquals("一二三四五六七八九十", activity.findViewById<TextView>(R.id.diy_text).text.toString())
    }
}
