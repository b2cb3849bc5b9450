package com.quaronia.finevideo.module.preview

import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.widget.dialog.BuyVipCancelDialog
import com.telmeno.core.base.services.function.InnerBuyStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.AppTestKit.madePicture
import testkit.AppTestKit.putInWritableMedia
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest
import java.nio.file.Files

/**
 * The 0-yuan VIP offer of the template preview, when the server's plans have a plan priced 0: the
 * offer dialog comes up once a day with its countdown, and the page keeps a red-packet entry to it.
 * Claiming it unpaid shows the cancel-payment dialog and leaves the picture locked; claimed and
 * paid (the payment stand-in told to answer paid), the success dialog shows, leads a signed-out
 * user to sign in, and the locked picture saves. A second preview that day does not offer it again.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewFreeVipOfferTest : ServerTest() {

    companion object {
        /** Shadows ServerTest.startServer (JUnit then runs only this one): the data is set before the server starts. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            // The server's data with a 0-yuan plan first.
            startServerWith { data ->
                val plans = data.resolve("api/vip/plans.json")
                val text = String(Files.readAllBytes(plans), Charsets.UTF_8).trim().removePrefix("[")
                Files.write(plans, ("[{\"commodityId\": \"vip_free_week\", \"commodityName\": \"0元体验\", \"commodityProperty\": \"TYPE_NORMAL\", " +
                    "\"unitPrice\": 0.0, \"payChannel\": [{\"channelCode\": 2, \"channelName\": \"支付宝\"}]},$text").toByteArray(Charsets.UTF_8))
            }
        }
    }

    private fun offerShown() = ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<View>(R.id.lav_open) != null } == true

    @Test
    fun zeroYuanOfferUnpaidStaysLockedPaidUnlocksOncePerDay() {
        putInWritableMedia()
        // The picture made from 白底证件照 (50102, lock type 2) as the making step hands it on.
        val (_, intent) = madePicture("50102", "白底证件照", 2)
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java, intent).setup().get()

        // The offer comes up by itself, counting down; the page shows its entry and countdown.
        waitFor("0-yuan offer") { offerShown() }
        val offer = ShadowDialog.getLatestDialog()
        assertEquals(View.VISIBLE, offer.findViewById<View>(R.id.tv_countdown).visibility)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.lav_redpackage).visibility)
        assertEquals(View.VISIBLE, preview.findViewById<View>(R.id.tv_countdown).visibility)

        // Claimed unpaid: an order for the 0-yuan plan, the cancel-payment dialog, still locked.
        tap(offer.findViewById(R.id.lav_background))
        waitFor("cancel-payment dialog") { ShadowDialog.getLatestDialog() is BuyVipCancelDialog && ShadowDialog.getLatestDialog().isShowing }
        assertEquals("2:vip_free_week", InnerBuyStandIn.orders().last())
        assertFalse(preview.viewModel.isUnlocked())
        ShadowDialog.getLatestDialog().dismiss()

        // Claimed again from the red packet and paid: the success dialog; its confirm asks a
        // signed-out user to sign in; the entry goes and the locked picture now saves.
        InnerBuyStandIn.answerPaid(true)
        tap(preview.findViewById(R.id.lav_redpackage))
        waitFor("offer from the red packet") { offerShown() }
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.lav_background))
        waitFor("success dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_vip_validity) != null }
        val success = ShadowDialog.getLatestDialog()
        assertTrue(success.findViewById<TextView>(R.id.tv_title).text.startsWith("支付成功"))
        assertEquals(View.GONE, preview.findViewById<View>(R.id.lav_redpackage).visibility)
        tap(success.findViewById(R.id.tv_confirm))
        assertEquals(LoginActivity::class.java.name, shadowOf(preview).nextStartedActivity.component!!.className)
        assertTrue(preview.viewModel.isUnlocked())
        tap(preview.findViewById(R.id.tv_save))
        waitFor("completed page") { shadowOf(preview).peekNextStartedActivity()?.component?.className == CompletedActivity::class.java.name }

        // A second preview the same day: no offer comes up, the countdown goes on.
        val shown = ShadowDialog.getShownDialogs().size
        val again = Robolectric.buildActivity(TemplatePreviewActivity::class.java, intent).setup().get()
        waitFor("countdown resumed") { again.findViewById<View>(R.id.lav_redpackage).visibility == View.VISIBLE }
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }
}
