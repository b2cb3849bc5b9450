package com.quaronia.finevideo.vip

import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import testkit.AppTestKit.lastToast
import testkit.AppTestKit.madePicture
import testkit.AppTestKit.putInWritableMedia
import testkit.AppTestKit.startApp
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest
import unnamed.AdConfig
import java.nio.file.Files

/**
 * A user the server calls ad-focused: the app's start fetches the draw index, the effects tab shows
 * the free-use card with the server's count, and leaving the full VIP page (from a VIP-locked picture)
 * offers the ad tries; trying out finds no ad (none loads), so the code's load-failure toast shows
 * and the user stays on the page, non-VIP.
 */
@RunWith(RobolectricTestRunner::class)
class AdFocusedUserTest : ServerTest() {

    companion object {
        /** Shadows ServerTest.startServer: the server's draw index says ad-focused, 3 free uses, 2 ad tries. */
        @BeforeClass
        @JvmStatic
        fun startServer() = startServerWith { data ->
            Files.write(data.resolve("api/draw/getDrawIndex.json"), ("{\"adFocusedUser\": true, \"drawNum\": 0, \"totalDrawNum\": 3, " +
                "\"freeUseMaterial\": 3, \"vipLoginPop\": 1, \"detainmentPop\": 0, \"detainmentPopNum\": 2}").toByteArray())
        }
    }

    @Test
    fun adFocusedUserGetsTheFreeUseCardAndTheTryOutFallsBackWithoutAnAd() {
        val main = startApp()
        val card = main.findViewById<TextView>(R.id.tv_ad_focused_user_free_user_material_card)
        waitFor("the free-use card") { card.visibility == View.VISIBLE }
        assertEquals("次数卡:3", card.text.toString())

        putInWritableMedia()
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java, madePicture("50102", "白底证件照", 4).second).setup().get()
        tap(preview.findViewById(R.id.tv_save))
        val vip = Robolectric.buildActivity(VipActivity::class.java, shadowOf(preview).nextStartedActivityForResult.intent).setup().get()
        tap(vip.findViewById(R.id.iv_close_btn))
        waitFor("the try-times dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.ll_watch_ad) != null }
        ShadowToast.reset()
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ll_watch_ad))
        waitFor("the no-ad toast") { lastToast() == "广告加载失败, 请稍后重试" }
        assertFalse(vip.isFinishing)
        assertFalse(AdConfig.isVip())
    }
}
