package com.quaronia.finevideo.vip

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.telmeno.core.base.services.function.InnerBuyStandIn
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
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO
import testkit.AppTestKit.lastToast
import testkit.AppTestKit.picture
import testkit.AppTestKit.saved
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * The VIP plan sheet (VipSubscribePlanDialog) from a made picture of a template locked by
 * subscription (lock type 2) in the template preview: saving opens the sheet with the server's
 * plans; its free entry finds no ad and stays locked; paying answers unpaid, so the cancel-payment
 * dialog shows (its "buy" tries again, its "cancel" goes back to the sheet); closing the sheet
 * leaves the picture locked and unsaved.
 */
@RunWith(RobolectricTestRunner::class)
class VipPlanSheetTest : ServerTest() {
    @Test
    fun lockedPictureAsksForAPlanAndStaysLockedUnpaid() {
        val app = RuntimeEnvironment.getApplication()
        // The picture made from 白底证件照 (50102, lock type 2) as the making step hands it on.
        val made = File(app.filesDir, "made_50102.jpg")
        ImageIO.write(BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB), "jpg", made)
        val info = FaceMakingInfo("白底证件照", "50102", 2, 2, 0, "证件照", "", "", "", "", "", "",
            listOf(made.path), 90 to 120, emptyList(), false, "", made.path, null, false)
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java,
            Intent(app, TemplatePreviewActivity::class.java)
                .putExtra(TemplatePreviewActivity.EXTRA_PENDING_MAKE_INFO_JSON, Gson().toJson(info))
        ).setup().get()

        tap(preview.findViewById(R.id.tv_save))
        val sheet = preview.supportFragmentManager.findFragmentByTag("VipSubscribePlanDialog") as VipSubscribePlanDialog
        val view = sheet.requireView()
        val plans = view.findViewById<RecyclerView>(R.id.rv_subscribe_plan)
        waitFor("the server's three plans") { plans.adapter?.itemCount == 3 }

        // Lock type 2 offers making by a reward ad: none loads, so it asks to wait and stays locked.
        val freeMake = view.findViewById<View>(R.id.fl_free_make)
        assertEquals(View.VISIBLE, freeMake.visibility)
        waitFor("the ad failed") { lastToast() == "广告加载失败, 请稍后重试" }
        tap(freeMake)
        val shown = shadowOf(app).shownToasts.map { it.view?.findViewById<TextView>(android.R.id.message)?.text.toString() }
        assertTrue(shown.contains(app.getString(R.string.ad_load_failed_reloading_plz_wait)))
        assertTrue(sheet.isAdded)

        // 12 months, 168 yuan: paying answers unpaid and the cancel-payment dialog shows its price.
        val adapter = plans.adapter as BaseQuickAdapter<*, *>
        adapter.onItemClickListener.onItemClick(adapter, null, 1)
        val ordersBefore = InnerBuyStandIn.orders().size
        tap(view.findViewById(R.id.cl_buy_vip))
        waitFor("cancel-payment dialog") { ShadowDialog.getLatestDialog() is BuyVipCancelDialog && ShadowDialog.getLatestDialog().isShowing }
        val cancel = ShadowDialog.getLatestDialog()
        assertTrue(cancel.findViewById<TextView>(R.id.tv_confirm).text.contains("168.0"))
        assertEquals(ordersBefore + 1, InnerBuyStandIn.orders().size)

        // Its buy button orders again (unpaid again); its cancel button goes back to the sheet.
        tap(cancel.findViewById(R.id.tv_confirm))
        waitFor("second order, dialog again") { InnerBuyStandIn.orders().size == ordersBefore + 2 && cancel.isShowing }
        tap(cancel.findViewById(R.id.tv_cancel))
        assertFalse(cancel.isShowing)
        assertTrue(sheet.isAdded)
        assertFalse(AdConfig.isVip())

        // Closing the sheet: the picture stays locked, nothing is saved, no page opens.
        sheet.dialog!!.onBackPressed()
        waitFor("sheet closed") { !sheet.isAdded }
        assertFalse(preview.viewModel.isUnlocked())
        assertNull(shadowOf(preview).nextStartedActivity)
        assertTrue(preview.viewModel.savedFilePath().isEmpty())
    }
}
