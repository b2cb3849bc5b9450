package com.quaronia.finevideo.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.CompositeDisposable
import unnamed.AdConfig
import unnamed.EventBus
import unnamed.EventMessage
import unnamed.PreferenceHelper

/**
 * Phone sign-in and phone binding with an SMS code: the backend sends the code, then checks it.
 * A sign-in keeps the user (token, id, profile); a binding updates the profile. Either tells the
 * app (event 10002). The backend's message of a failure goes to [errorMessage].
 */
class LoginVM : ViewModel() {
    /** True when the page binds a phone to the signed-in user instead of signing in. */
    var isBindPhone = false

    /** The page and its main button, as analytics names them. */
    var pageId = ""
        private set
    var pageName = ""
        private set

    val codeMessage = MutableLiveData<String?>()
    val errorMessage = MutableLiveData<String?>()
    val loginResult = MutableLiveData<String?>()
    val bindSuccess = MutableLiveData<LoginResponse?>()

    private val disposables = CompositeDisposable()

    fun trackPage(pageId: String) {
        this.pageId = pageId
    }

    fun setButtonText(text: String) {
        pageName = text
    }

    fun sendCode(phone: String) {
        disposables.add(RetrofitHelper.enqueue<HttpResult<Any>>(SEND_CODE_URL, mapOf("phone" to phone),
            object : TypeToken<HttpResult<Any>>() {}.type,
            { codeMessage.value = it.msg },
            { errorMessage.value = it.message }))
    }

    fun login(phone: String, code: String) = post(LOGIN_URL, phone, code) { user ->
        AdConfig.saveLoginInfo(user, true, true)
        PreferenceHelper.putInt("KEY_REGISTER_TYPE", user.registerType)
        EventBus.getInstance().post(EventMessage(10002))
        loginResult.value = "登录成功"
    }

    fun bindPhone(phone: String, code: String) = post(BIND_PHONE_URL, phone, code) { user ->
        AdConfig.saveLoginInfo(user, false, true)
        EventBus.getInstance().post(EventMessage(10002))
        bindSuccess.value = user
    }

    private fun post(url: String, phone: String, code: String, success: (LoginResponse) -> Unit) {
        disposables.add(RetrofitHelper.enqueue<HttpResult<LoginResponse>>(url,
            mapOf("phone" to phone, "code" to code, "loginType" to PHONE_LOGIN_TYPE),
            object : TypeToken<HttpResult<LoginResponse>>() {}.type,
            { success(it.data) },
            { errorMessage.value = it.message }))
    }

    override fun onCleared() {
        disposables.clear()
    }

    companion object {
        const val SEND_CODE_URL = "nice-finevideo-service/api/sms/sendCode"
        const val LOGIN_URL = "nice-finevideo-service/api/login/"
        const val BIND_PHONE_URL = "nice-finevideo-service/api/app/user/bind_account2"
        private const val PHONE_LOGIN_TYPE = 2
    }
}
