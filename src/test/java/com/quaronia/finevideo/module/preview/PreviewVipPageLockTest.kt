package com.quaronia.finevideo.module.preview

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testkit.AppTestKit.buyOnVipPage
import testkit.AppTestKit.madePicture
import testkit.AppTestKit.putInWritableMedia
import testkit.AppTestKit.tap
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * A made picture of a template locked to VIPs (lock type 4): saving opens the VIP page for the
 * answer; there a paid order (the payment stand-in told to answer paid) shows the success dialog,
 * whose confirm asks a signed-out user to sign in, and answers OK; back on the preview the picture
 * saves and the completed page opens.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewVipPageLockTest : ServerTest() {

    @Test
    fun vipLockedPictureSavesAfterPayingOnTheVipPage() {
        putInWritableMedia()
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java, madePicture("50102", "白底证件照", 4).second).setup().get()

        tap(preview.findViewById(R.id.tv_save))
        val asked = shadowOf(preview).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, asked.intent.component!!.className)
        assertEquals(1037, asked.requestCode)

        // The VIP page: 12 months, paid.
        val vip = buyOnVipPage(asked.intent)
        waitFor("success dialog") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.tv_vip_validity) != null }
        val success = ShadowDialog.getLatestDialog()
        assertTrue(success.findViewById<TextView>(R.id.tv_title).text.startsWith("支付成功"))
        assertEquals(Activity.RESULT_OK, shadowOf(vip).resultCode)
        tap(success.findViewById(R.id.tv_confirm))
        assertEquals(LoginActivity::class.java.name, shadowOf(vip).nextStartedActivity.component!!.className)

        // Back on the preview with the VIP page's answer: saved, then the completed page.
        shadowOf(preview).receiveResult(asked.intent, shadowOf(vip).resultCode, shadowOf(vip).resultIntent)
        waitFor("completed page") { shadowOf(preview).peekNextStartedActivity()?.component?.className == CompletedActivity::class.java.name }
    }
}
