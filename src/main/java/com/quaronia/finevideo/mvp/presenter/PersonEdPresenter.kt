package com.quaronia.finevideo.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import unnamed.AdConfig
import unnamed.PersonEdContract
import unnamed.PreferenceHelper
import unnamed.UserPrefKeys

/**
 * The account's requests: the user's detail and profile edits, binding a WeChat/QQ account, and
 * the update check. Answers go to the view with the request path; a new profile is also kept as
 * the signed-in user's.
 */
class PersonEdPresenter : BasePresenter<PersonEdContract.View>() {

    /** Whether a page listens (the settings page's name). */
    val isLogin: Boolean
        get() = isViewAttached()

    /** Attaches the settings page. */
    fun bindPhone(view: PersonEdContract.View) = attachView(view)

    /** Asks whether a newer build of the app exists. */
    fun checkBind() = request(UPDATE_URL, BaseRequestData(), object : TypeToken<HttpResult<CheckVersionResponse>>() {})

    fun getUserDetail(request: UserDeRequest) =
        request(USER_DETAIL_URL, request, object : TypeToken<HttpResult<LoginResponse>>() {}) { keepUser(it.data) }

    fun updateUser(request: UpdateUserRequest) =
        request(UPDATE_USER_URL, request, object : TypeToken<HttpResult<LoginResponse>>() {}) { keepUser(it.data) }

    /** Binds the WeChat (type 3) or QQ (type 4) account that signed in on that platform. */
    fun loginThirdParty(type: Int, uid: String?, nickName: String?, openId: String?, sex: String, iconUrl: String?) =
        request(BIND_ACCOUNT_URL + type,
            mapOf("type" to type, "uid" to uid, "nickname" to nickName, "openId" to openId, "gender" to sex, "avatarUrl" to iconUrl),
            object : TypeToken<HttpResult<LoginResponse>>() {}) { keepUser(it.data) }

    private fun <T : IHttpResult<*>> request(url: String, body: Any, type: TypeToken<T>, keep: (T) -> Unit = {}) =
        post(url, body, type, {
            keep(it)
            view?.onRequestSuccess(url, it)
        }, { view?.onErrorMessage(it.message ?: "") })

    /** The signed-in user's new profile, with the token and id this device holds. */
    private fun keepUser(user: LoginResponse?) {
        if (user == null || !AdConfig.isLoggedIn()) return
        user.accessToken = PreferenceHelper.getString(UserPrefKeys.accessTokenKey())
        user.userId = PreferenceHelper.getString(UserPrefKeys.userIdKey())
        AdConfig.updateUserInfo(user)
    }

    companion object {
        const val UPDATE_URL = "nice-finevideo-service/api/sys/app/update"
        const val USER_DETAIL_URL = "nice-finevideo-service/api/user/detail"
        const val UPDATE_USER_URL = "nice-finevideo-service/api/user/updateInfo"
        const val BIND_ACCOUNT_URL = "nice-finevideo-service/api/app/user/bind_account"
    }
}
