/*
 * Signs in by phone through the login view model against the replacement server. It asks for a
 * code, reads the issued code back from the server, tries a different code and then the issued
 * one, and checks the view model's messages and the stored login state after each try. Its waitFor
 * idles the main looper between polls so that values posted there can arrive.
 */
package com.quaronia.finevideo.ui

import android.os.Looper
import com.quaronia.finevideo.vm.LoginVM
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import server.ReplacementServer
import unnamed.AdConfig
import testkit.ServerTest

/** Account: phone sign-in with the code the server sent signs in; a wrong code gets the server's refusal. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginTest : ServerTest() {
    private fun <T> waitFor(value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 10_000
        while (value() == null) {
            assertTrue("timed out", System.currentTimeMillis() < deadline)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return value()!!
    }

    @Test
    fun theSentCodeSignsInAndAWrongOneIsRefused() {
        val phone = "13800138000"
        val vm = LoginVM()
        vm.sendCode(phone)
        assertEquals("验证码已发送", waitFor { vm.codeMessage.value })
        val code = ReplacementServer.smsCode(phone)

        // The wrong code can never equal the issued one: if the server sent 123456 the test tries
        // 654321, and otherwise it tries 123456.
        vm.login(phone, if (code == "123456") "654321" else "123456")
        assertEquals("验证码错误", waitFor { vm.errorMessage.value })
        assertFalse(AdConfig.isLoggedIn())

        vm.login(phone, code)
        assertEquals("登录成功", waitFor { vm.loginResult.value })
        assertTrue(AdConfig.isLoggedIn())
        assertEquals(phone, AdConfig.getLoginResponse()?.phone)
    }
}
