package com.quaronia.finevideo.guide

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.R
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.telmeno.core.base.services.function.InnerBuyStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

/**
 * The VIP page the new-user guide ends on, paid (the payment stand-in told to answer paid): the
 * guide's made video is saved to the gallery and shown in its saved dialog over the success dialog,
 * which asks a signed-out user to sign in; the page answers OK.
 */
@RunWith(RobolectricTestRunner::class)
class NewUserGuideVipPaidTest {

    class Gallery : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val file = File(RuntimeEnvironment.getApplication().cacheDir, "gallery_${saved.size}.mp4")
            saved += file
            return Uri.withAppendedPath(uri, "${saved.size}").also {
                shadowOf(context!!.contentResolver).registerOutputStreamSupplier(it) { FileOutputStream(file) }
            }
        }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    companion object {
        val saved = ArrayList<File>()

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

    @Test
    fun paidGuideSavesItsVideoAndAsksToSignIn() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        Robolectric.setupContentProvider(Gallery::class.java, MediaStore.AUTHORITY)
        val video = File(app.filesDir, "guide_made.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // The page as the guide's result screen opens it.
        val guide = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        VipActivity.launchFromNewUserGuide(guide, video.path)
        val asked = shadowOf(guide).nextStartedActivityForResult
        assertEquals(1029, asked.requestCode)

        InnerBuyStandIn.answerPaid(true)
        val vip = Robolectric.buildActivity(VipActivity::class.java, asked.intent).setup().get()
        val plans = vip.findViewById<RecyclerView>(R.id.rv_subscribe_plan)
        waitFor("plans") { plans.adapter?.itemCount == 3 }
        val adapter = plans.adapter as BaseQuickAdapter<*, *>
        adapter.onItemClickListener.onItemClick(adapter, null, 1)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        vip.findViewById<View>(R.id.iv_purchase_now).performClick()
        waitFor("saved dialog") { ShadowDialog.getShownDialogs().any { it.findViewById<View>(R.id.tv_save_success) != null } }

        // The guide's video is in the gallery; the saved dialog closes by itself.
        assertEquals(1, saved.size)
        assertArrayEquals(video.readBytes(), saved[0].readBytes())
        val savedDialog = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.tv_save_success) != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertFalse(savedDialog.isShowing)

        val success = ShadowDialog.getShownDialogs().first { it.findViewById<View>(R.id.tv_vip_validity) != null }
        assertEquals(Activity.RESULT_OK, shadowOf(vip).resultCode)
        success.findViewById<View>(R.id.tv_confirm).performClick()
        assertEquals(LoginActivity::class.java.name, shadowOf(vip).nextStartedActivity.component!!.className)
    }
}
