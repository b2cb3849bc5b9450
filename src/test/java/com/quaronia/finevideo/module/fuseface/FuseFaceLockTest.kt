package com.quaronia.finevideo.module.fuseface

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AdConfig
import java.time.Duration
import testkit.AppTestKit.fuseFaceDetail
import testkit.AppTestKit.waitFor
import testkit.ServerTest

// Fuse face's lock gates for a user who does not pay: a template locked by reward ad (lock type 1)
// or by subscription (2) sends the user to the VIP page with that template (request 1026), where
// paying answers unpaid; back from it, whatever it answered, the template stays locked and no
// photo is asked for.
@RunWith(RobolectricTestRunner::class)
class FuseFaceLockTest : ServerTest() {

    @Test
    fun lockedTemplatesGoToTheVipPageAndStayLockedUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        // The AI换脸 category of stubs/server/data/video_list.json: 30102 lock type 1, 30103 lock type 2.
        val templates = arrayOf("30102" to "民国旗袍", "30103" to "港风复古")
        val (detail, page) = fuseFaceDetail(*templates)
        val pager = detail.findViewById<androidx.viewpager.widget.ViewPager>(R.id.vp_template_detail)
        val vipTips = app.getString(R.string.fuse_vip_tips)

        for (i in 0..1) {
            pager.currentItem = i
            waitFor("template $i shown locked") { page(i).findViewById<TextView>(R.id.tv_vip_tips).text == vipTips }
            page(i).findViewById<TextView>(R.id.btn_select_pic).performClick()
            val toVip = shadowOf(detail).nextStartedActivityForResult
            assertEquals(VipActivity::class.java.name, toVip.intent.component!!.className)
            assertEquals(1026, toVip.requestCode)
            assertEquals(templates[i].first, toVip.intent.getStringExtra("templateId"))

            // The VIP page: paying answers unpaid (the cancel-payment dialog), the user leaves it.
            val vip = Robolectric.buildActivity(VipActivity::class.java, toVip.intent).setup().get()
            val plans = vip.findViewById<RecyclerView>(R.id.rv_subscribe_plan)
            waitFor("plans") { (plans.adapter?.itemCount ?: 0) == 3 }
            val adapter = plans.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>
            adapter.onItemClickListener.onItemClick(adapter, null, 1)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
            vip.findViewById<View>(R.id.iv_purchase_now).performClick()
            waitFor("cancel-payment dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_cancel).performClick()
            vip.findViewById<View>(R.id.iv_close_btn).performClick()
            shadowOf(Looper.getMainLooper()).idle()
            // A retention dialog may ask to stay: the user gives up.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.findViewById<View>(R.id.tv_cancel)?.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(vip.isFinishing)

            // Back from the VIP page unpaid (whatever it answered): still locked, no photo picker.
            while (shadowOf(detail).nextStartedActivity != null) Unit
            for (answer in listOf(shadowOf(vip).resultCode, Activity.RESULT_OK)) {
                shadowOf(detail).receiveResult(toVip.intent, answer, null)
                shadowOf(Looper.getMainLooper()).idle()
                assertNull(shadowOf(detail).nextStartedActivity)
                assertEquals(vipTips, page(i).findViewById<TextView>(R.id.tv_vip_tips).text)
            }
            assertFalse(AdConfig.isVip())
        }
    }
}
