/*
 * Exercises the settings screen through Robolectric against the replacement server. Each test
 * opens the screen with openSettings, which builds the activity, sleeps briefly and idles the main
 * looper so the screen's startup work, including its update check, can post its results. Helpers
 * then tap views, take the next started intent or confirm the latest alert dialog, idling the
 * looper after each action. signIn either stores a local login or runs a real code sign-in through
 * the login view model. One test sets a system property that makes the server announce a newer
 * build, and the @After method clears it.
 */
package com.quaronia.finevideo.ui

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.SwitchCompat
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import com.quaronia.finevideo.ui.activity.CommonWebActivity
import com.quaronia.finevideo.ui.activity.SettingActivity
import com.quaronia.finevideo.ui.widget.dialog.AssessmentDialog
import com.quaronia.finevideo.utils.FileUtils
import com.quaronia.finevideo.vm.LoginVM
import org.junit.After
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
import org.robolectric.shadows.ShadowToast
import server.ReplacementServer
import unnamed.AdConfig
import unnamed.PreferenceHelper
import unnamed.UrlConfig
import java.io.File
import testkit.AppTestKit.row
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * The settings screen, opened with the me tab's intent: clear cache, its pages (feedback, rating,
 * agreements), the 720p switch behind VIP, the update check against the server, logout.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : ServerTest() {
    /**
     * Runs after every test, so a test that raised the announced version never carries it into the
     * next one; clearing a property that was never set does nothing.
     */
    @After
    fun noNewerBuild() {
        System.clearProperty("finevideo.server.latestVersionCode")
    }

    /** As the me tab starts it: a plain intent naming the screen; its update check is answered. */
    private fun openSettings(): SettingActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)
        val activity = Robolectric.buildActivity(SettingActivity::class.java, intent).setup().get()
        // The sleep gives background work started during setup time to finish, so that the idle
        // that follows runs the callbacks it posted; without the sleep, the idle can run before
        // those callbacks exist.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Robolectric removes the returned intent from its queue, so two calls in a row yield
     * different intents, or null once none remain.
     */
    private fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

    /**
     * Clicks the positive button of the most recently shown dialog, which must be an AlertDialog
     * or the cast throws.
     */
    private fun confirm() {
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * With a null phone, this writes a login for user 10001 straight into AdConfig with the given
     * vip flag and makes no server call. With a phone, it runs the view model's send-code and
     * login steps with the code the server issued and waits for each result.
     */
    private fun signIn(phone: String?, vip: Int = 0) {
        if (phone == null) {
            AdConfig.saveLoginInfo(LoginResponse().apply { userId = "10001"; accessToken = "local-token-10001"; this.vip = vip }, true, true)
            return
        }
        val vm = LoginVM()
        vm.sendCode(phone)
        waitFor("the code") { vm.codeMessage.value != null }
        vm.login(phone, ReplacementServer.smsCode(phone))
        waitFor("the sign-in") { vm.loginResult.value != null }
    }

    @Test
    fun clearCacheShowsTheSizeThenEmptiesIt() {
        // A 2048-byte file in the cache directory gives the size label a non-zero amount to show.
        File(FileUtils.cachePath, "old.tmp").writeBytes(ByteArray(2048))
        val activity = openSettings()
        val size = activity.findViewById<TextView>(R.id.tv_cache_size)
        assertEquals(View.VISIBLE, size.visibility)
        // The expected text comes from the app's own formatting of the directory size rather than
        // a fixed string, so any other files in the cache are counted too.
        assertEquals(FileUtils.formatSize(FileUtils.getDirSize(File(FileUtils.cachePath))), size.text.toString())

        activity.tap(R.id.ll_clear_cache)
        confirm()
        assertEquals(0L, FileUtils.getDirSize(File(FileUtils.cachePath)))
        assertEquals(View.GONE, size.visibility)

        // A second tap, with the cache now empty, is answered with a toast.
        activity.tap(R.id.ll_clear_cache)
        assertEquals("暂无缓存", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rowsOpenTheServersPagesAndTheRatingDialog() {
        val activity = openSettings()
        activity.tap(R.id.ll_feedback)
        activity.started().let {
            assertEquals(CommonWebActivity::class.java.name, it.component!!.className)
            assertEquals(UrlConfig.h5Url("feedback.html"), it.getStringExtra("h5Url"))
        }
        // Each agreement row must open the H5 screen with a URL starting with that page's address;
        // startsWith leaves room for extra text, such as query parameters, after it.
        for ((row, page) in listOf(R.id.ll_user_protocol to "user_agreement", R.id.ll_privacy to "privacy_policy",
                R.id.ll_payment_agreement to "payment_agreement", R.id.ll_auto_renewal_agreement to "auto_renewal_agreement")) {
            activity.tap(row)
            val started = activity.started()
            assertEquals(CommonH5Activity::class.java.name, started.component!!.className)
            assertTrue(started.getStringExtra("h5Url")!!.startsWith(UrlConfig.h5Url("$page.html")))
        }

        activity.tap(R.id.ll_assess)
        val rating = ShadowDialog.getLatestDialog()
        assertTrue(rating is AssessmentDialog && rating.isShowing)
        // Tapping the rating dialog's feedback entry closes the dialog and opens the web screen.
        rating.findViewById<View>(R.id.tv_feedback).performClick()
        assertFalse(rating.isShowing)
        assertEquals(CommonWebActivity::class.java.name, activity.started().component!!.className)
    }

    @Test
    fun export720pStaysBehindVip() {
        // A local login with vip 0: tapping the switch leaves it off and starts the VIP page for a
        // result with request code 1009.
        signIn(null)
        var activity = openSettings()
        val switch = activity.findViewById<SwitchCompat>(R.id.sb_export_720p)
        activity.tap(R.id.sb_export_720p)
        assertFalse(switch.isChecked)
        val vipPage = shadowOf(activity).nextStartedActivityForResult
        assertEquals("com.quaronia.finevideo.ui.activity.VipActivity", vipPage.intent.component!!.className)
        assertEquals(1009, vipPage.requestCode)
        // back from the VIP page unpaid: still off
        shadowOf(activity).receiveResult(vipPage.intent, Activity.RESULT_OK, null)
        assertFalse(switch.isChecked)
        assertFalse(PreferenceHelper.getBoolean("settingExport720P", false))

        // a VIP turns it off and on again; the stored choice follows the switch
        signIn(null, vip = 1)
        activity = openSettings()
        val vipSwitch = activity.findViewById<SwitchCompat>(R.id.sb_export_720p)
        assertTrue(vipSwitch.isChecked)
        activity.tap(R.id.sb_export_720p)
        // The default passed is the opposite of the expected value, so the assertion fails if the
        // key was never written; the same holds for the check after the second tap.
        assertFalse(PreferenceHelper.getBoolean("settingExport720P", true))
        activity.tap(R.id.sb_export_720p)
        assertTrue(vipSwitch.isChecked)
        assertTrue(PreferenceHelper.getBoolean("settingExport720P", false))
    }

    @Test
    fun updateCheckOffersTheServersNewerBuildAndDownloadsIt() {
        // With no version property set, the server has nothing newer to offer, so the check ends
        // in the up-to-date toast.
        var activity = openSettings()
        activity.tap(R.id.tv_version_check)
        assertEquals(activity.getString(R.string.toast_is_lastes_version), ShadowToast.getTextOfLatestToast())

        // Makes the server announce version code 2000; a freshly opened screen shows the
        // new-version badge once its startup check has returned.
        System.setProperty("finevideo.server.latestVersionCode", "2000")
        activity = openSettings()
        waitFor("the offered update") { activity.findViewById<View>(R.id.iv_new_version).visibility == View.VISIBLE }
        activity.tap(R.id.tv_version_check)
        val dialog: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("1.0.3", dialog.findViewById<TextView>(R.id.tv_update_version).text.toString())
        dialog.findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertFalse("an optional update closes once the download starts", dialog.isShowing)

        // asked again: the same offer, its button ready; closing it keeps the app open
        activity.tap(R.id.tv_version_check)
        // The assertion uses the earlier dialog reference, so the second check must show that same
        // dialog instance again.
        assertTrue(dialog.isShowing)
        dialog.findViewById<TextView>(R.id.tv_confirm).let { assertTrue(it.isEnabled && it.text.toString() == "立即更新") }
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertFalse(activity.isFinishing)

        // Confirming the update started the download as a service, which Robolectric only records;
        // the test therefore builds and starts the service itself from that intent.
        val download = shadowOf(RuntimeEnvironment.getApplication()).nextStartedService
        assertEquals(UpdateApkService::class.java.name, download.component!!.className)
        // The download URL must point at the replacement server, whose base address the
        // finevideo.server property holds.
        assertTrue(download.getStringExtra("downloadUrl")!!.startsWith(System.getProperty("finevideo.server")!!))
        val apk = File(download.getStringExtra("downloadFilePath")!!)
        // Starts the service with no flags and start id 1.
        Robolectric.buildService(UpdateApkService::class.java, download).create().startCommand(0, 1)
        waitFor("the downloaded installer") { apk.length() > 0 }
        // The first wait only peeks, so the installer intent stays queued for the next line to
        // take.
        waitFor("the installer") { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null }
        val installer = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", installer.type)
        assertEquals("the installer gets the file through the app's provider", "content", installer.data!!.scheme)
    }

    @Test
    fun debugBuildsSwitchToTheChosenEnvironment() {
        // Marks the application as debuggable before opening the screen, and the environment
        // switcher is then used.
        RuntimeEnvironment.getApplication().applicationInfo.flags =
            RuntimeEnvironment.getApplication().applicationInfo.flags or ApplicationInfo.FLAG_DEBUGGABLE
        var activity = openSettings()
        activity.tap(R.id.tv_test_switcher)
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, 0, 0)
        activity = openSettings()
        assertEquals("测试环境", activity.findViewById<TextView>(R.id.tv_test_switcher).text.toString())
    }

    @Test
    fun signedInUserStartsTheWeChatBinding() {
        signIn("13800138003")
        val activity = openSettings()
        activity.tap(R.id.ll_bind_wechat)
        // No WeChat client is installed in the test environment, so a signed-in user's tap ends in
        // the not-installed toast.
        assertEquals(activity.getString(R.string.toast_platform_not_install), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun signedOutUserHasNoAccountRows() {
        val activity = openSettings()
        // With no login stored, the logout button, phone binding and account cancellation are all
        // hidden.
        for (id in listOf(R.id.btn_logout, R.id.ll_bind_phone, R.id.ll_account_cancellation)) {
            assertEquals(View.GONE, activity.findViewById<View>(id).visibility)
        }
    }

    @Test
    fun logoutSignsOutAndCloses() {
        signIn("13800138002")
        val activity = openSettings()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.btn_logout).visibility)
        activity.tap(R.id.btn_logout)
        confirm()
        // Sign-out finishes asynchronously, so the test waits for it, and it checks finishing only
        // after moving the main looper's clock on by one second.
        waitFor("the sign-out") { !AdConfig.isLoggedIn() }
        assertNull(AdConfig.getLoginResponse())
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        assertTrue(activity.isFinishing)
    }
}
