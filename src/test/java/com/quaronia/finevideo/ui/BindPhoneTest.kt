/*
 * Drives the account screens under Robolectric, against the replacement server that the ServerTest
 * base provides. The first test stores a login without a phone and follows the settings row into
 * BindPhoneActivity. There it requests an SMS code, reads the code back from ReplacementServer,
 * tries a code that cannot match and then the real one, and checks the stored login and a new
 * settings page. The second test walks LoginActivity's agreement dialog through the protocol link,
 * cancel and agree. After each click the main looper is idled so posted work has run before the
 * asserts.
 */
package com.quaronia.finevideo.ui

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.ui.activity.BindPhoneActivity
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SettingActivity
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
import unnamed.UrlConfig
import testkit.AppTestKit.waitFor
import testkit.ServerTest

/**
 * Account: the settings row binds a phone with the code the server sent (a wrong code gets the
 * server's refusal); the sign-in page asks for the agreements before the phone sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class BindPhoneTest : ServerTest() {
    /**
     * Clicks the view with this id, then runs every task queued on the main looper, so handlers
     * the click posted have finished before the caller checks anything.
     */
    private fun Activity.tap(id: Int) {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Builds a fresh SettingActivity through create, start and resume. It is called twice in the
     * first test, so the second instance reads the login state as it is after binding.
     */
    private fun openSettings(): SettingActivity =
        Robolectric.buildActivity(SettingActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SettingActivity::class.java)).setup().get()

    @Test
    fun settingsBindsAPhoneWithTheSentCode() {
        // signed in without a phone: no logout until a phone is bound
        AdConfig.saveLoginInfo(LoginResponse().apply { userId = "10001"; accessToken = "local-token-10001" }, true, true)
        val settings = openSettings()
        assertEquals(View.GONE, settings.findViewById<View>(R.id.btn_logout).visibility)
        settings.tap(R.id.ll_bind_phone)
        // The row starts an activity, and nextStartedActivity hands back that recorded intent, so
        // BindPhoneActivity can be built from it with the same extras.
        val intent = shadowOf(settings).nextStartedActivity
        // A true isBindPhone puts the page in bind mode, which the title below confirms; the
        // sign-in test expects this extra to be false.
        assertTrue(intent.getBooleanExtra("isBindPhone", false))
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, intent).setup().get()
        assertEquals("绑定手机号", bind.findViewById<TextView>(R.id.tv_title).text.toString())

        val phone = "13800138003"
        val phoneField = bind.findViewById<EditText>(R.id.et_login_phone)
        val codeField = bind.findViewById<EditText>(R.id.et_login_phone_code)
        val getCode = bind.findViewById<TextView>(R.id.tv_login_get_code)
        phoneField.setText(phone)
        bind.tap(R.id.tv_login_get_code)
        // The code request runs off the main thread, so this polls until the server has recorded a
        // code for this number.
        waitFor("the code") { ReplacementServer.smsCode(phone) != null }
        // while the countdown runs, editing the number leaves the code button locked
        phoneField.setText(phone)
        // Button text ending in "s" shows that a seconds countdown is running.
        assertTrue(getCode.text.endsWith("s"))
        assertFalse(getCode.isEnabled)

        // Not null here, because the wait above ends only once smsCode returns a value.
        val code = ReplacementServer.smsCode(phone)!!
        // Picks a code that must differ from the sent one: if the server sent 123456 the test
        // types 654321, otherwise it types 123456.
        codeField.setText(if (code == "123456") "654321" else "123456")
        bind.tap(R.id.btn_bind)
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // After the refusal the page stays open, so the user can retry with the same number.
        assertFalse(bind.isFinishing)

        codeField.setText(code)
        bind.tap(R.id.btn_bind)
        waitFor("the binding") { bind.isFinishing }
        // The caller gets RESULT_OK, and the stored login now has to carry the bound phone.
        assertEquals(Activity.RESULT_OK, shadowOf(bind).resultCode)
        assertTrue(AdConfig.isLoggedIn())
        assertEquals(phone, AdConfig.getLoginResponse()!!.phone)
        // A new settings page reads the updated login, and with a phone bound it shows the logout
        // button.
        assertEquals(View.VISIBLE, openSettings().findViewById<View>(R.id.btn_logout).visibility)
    }

    @Test
    fun phoneSignInAsksForTheAgreementsFirst() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Tapping phone sign-in before the agreement is accepted opens the agreement dialog
        // instead of navigating.
        login.tap(R.id.btn_login_phone)
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_service_protocol).performClick()
        // The service protocol link opens CommonH5Activity with the user agreement URL that
        // UrlConfig builds.
        shadowOf(login).nextStartedActivity.let {
            assertEquals(CommonH5Activity::class.java.name, it.component!!.className)
            assertEquals(UrlConfig.h5Url("user_agreement.html"), it.getStringExtra("h5Url"))
        }
        dialog.findViewById<View>(R.id.tv_cancel).performClick()
        // Idling lets the dismiss run; afterwards no activity has started, so cancelling does not
        // proceed to sign-in.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNull(shadowOf(login).nextStartedActivity)

        login.tap(R.id.btn_login_phone)
        // The second tap shows a new dialog, so it is fetched again.
        dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.tv_agree).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Agreeing ticks the agreement checkbox and then moves on to the phone page.
        assertTrue(login.findViewById<CheckBox>(R.id.cb_login_agreement).isChecked)
        val phone = shadowOf(login).nextStartedActivity
        assertEquals(BindPhoneActivity::class.java.name, phone.component!!.className)
        // Because the default is true, this passes only if the extra is present and false, which
        // is sign-in mode rather than bind mode.
        assertFalse(phone.getBooleanExtra("isBindPhone", true))
    }
}
