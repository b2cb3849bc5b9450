package com.quaronia.finevideo.module.preview

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingInfo
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.telmeno.core.base.services.function.InnerBuyStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer
import java.awt.image.BufferedImage
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import javax.imageio.ImageIO

/**
 * A made picture of a template locked to VIPs (lock type 4): saving opens the VIP page for the
 * answer; there a paid order (the payment stand-in told to answer paid) shows the success dialog,
 * whose confirm asks a signed-out user to sign in, and answers OK; back on the preview the picture
 * saves and the completed page opens.
 */
@RunWith(RobolectricTestRunner::class)
class PreviewVipPageLockTest {

    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "gallery.jpg")
            return Uri.withAppendedPath(uri, "1").also {
                shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ReplacementServer.start()
        }
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue("$what (last toast: ${ShadowToast.getTextOfLatestToast()})", done())
    }

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun vipLockedPictureSavesAfterPayingOnTheVipPage() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val made = File(app.filesDir, "made_50102.jpg")
        ImageIO.write(BufferedImage(90, 120, BufferedImage.TYPE_INT_RGB), "jpg", made)
        val info = FaceMakingInfo("白底证件照", "50102", 2, 4, 0, "证件照", "", "", "", "", "", "",
            listOf(made.path), 90 to 120, emptyList(), false, "", made.path, null, false)
        val preview = Robolectric.buildActivity(TemplatePreviewActivity::class.java,
            Intent(app, TemplatePreviewActivity::class.java)
                .putExtra(TemplatePreviewActivity.EXTRA_PENDING_MAKE_INFO_JSON, Gson().toJson(info))
        ).setup().get()

        tap(preview.findViewById(R.id.tv_save))
        val asked = shadowOf(preview).nextStartedActivityForResult
        assertEquals(VipActivity::class.java.name, asked.intent.component!!.className)
        assertEquals(1037, asked.requestCode)

        // The VIP page: 12 months, paid.
        InnerBuyStandIn.answerPaid(true)
        val vip = Robolectric.buildActivity(VipActivity::class.java, asked.intent).setup().get()
        val plans = vip.findViewById<RecyclerView>(R.id.rv_subscribe_plan)
        waitFor("plans") { plans.adapter?.itemCount == 3 }
        val adapter = plans.adapter as BaseQuickAdapter<*, *>
        adapter.onItemClickListener.onItemClick(adapter, null, 1)
        tap(vip.findViewById(R.id.iv_purchase_now))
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
