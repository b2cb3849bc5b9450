package com.quaronia.finevideo.vip

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.telmeno.core.base.services.function.InnerBuyStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.quaronia.finevideo.module.vip.styleb.VipStyleBActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdConfig
import testkit.ServerTest

/**
 * The VIP page lists the server's plans; choosing one and paying answers unpaid (the payment
 * stand-in), so the user stays non-VIP and the page's cancel-payment retention dialog shows.
 * Both VIP pages (VipActivity and the A/B test's VipStyleBActivity, one layout) are checked,
 * each once it is in the build.
 */
@RunWith(RobolectricTestRunner::class)
class VipPageTest : ServerTest() {
    @Test
    fun paymentAnswersUnpaidAndTheRetentionDialogShows() {
        listOf(VipActivity::class.java, VipStyleBActivity::class.java).forEach { checkPage(it) }
    }

    private fun checkPage(page: Class<out Activity>) {
        val intent = Intent(RuntimeEnvironment.getApplication(), page).putExtra("key_track_source", "测试入口")
        val activity = Robolectric.buildActivity(page, intent).setup().get()
        val plans = activity.findViewById<RecyclerView>(R.id.rv_subscribe_plan)
        waitUntil { (plans.adapter?.itemCount ?: 0) == 3 }

        // the second plan: 12 months, 168 yuan, WeChat first
        val adapter = plans.adapter as BaseQuickAdapter<*, *>
        adapter.onItemClickListener.onItemClick(adapter, null, 1)
        assertEquals("168.0", activity.findViewById<TextView>(R.id.tv_selected_plan_price).text.toString())
        activity.findViewById<View>(R.id.iv_purchase_now).performClick()
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }

        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(page.simpleName, "BuyVipCancelDialog", dialog.javaClass.simpleName)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_confirm).text.contains("168.0"))
        assertTrue(InnerBuyStandIn.orders().contains("1:vip_year"))
        assertFalse(AdConfig.isVip())
        dialog.dismiss()
        activity.finish()
    }

    private fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", condition())
    }
}
