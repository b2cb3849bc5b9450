/*
 * Lets any page ask for config values, the font list and the signed-in user's detail, all through
 * one attached ResultCallback. The config calls hand that callback to BaseRequest; the font and
 * user-detail calls go through request, which brackets the answer with start and finish calls.
 * attachView must come first: before it the config calls do nothing, and request still posts but
 * tells no one.
 */
package com.quaronia.finevideo.mvp.presenter

import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.CompositeDisposable
import unnamed.AdConfig
import unnamed.BaseRequest
import unnamed.PreferenceHelper
import unnamed.UserPrefKeys

/**
 * The requests every page may make: config values, the font list and the signed-in user's
 * detail. Answers go to the attached page by request path.
 */
class BaseActivityPresenter {
    private var view: BaseRequest.ResultCallback? = null
    private val disposables = CompositeDisposable()

    fun attachView(view: BaseRequest.ResultCallback) {
        this.view = view
    }

    fun requestConfig(key: String) {
        // Without an attached page the config request is dropped, not queued for later.
        val callback = view ?: return
        disposables.add(BaseRequest.requestConfig(key, callback))
    }

    fun requestNewConfig(key: String) {
        val callback = view ?: return
        disposables.add(BaseRequest.requestNewConfig(key, callback))
    }

    fun requestTextFontList() {
        request(FONT_LIST_URL, BaseRequestData(), object : TypeToken<HttpResult<TextFontResponse>>() {})
    }

    /** Keeps the token and user id of a login, then fetches that user's detail. */
    fun saveUserInfo(token: String?, userId: String?) {
        PreferenceHelper.putString(UserPrefKeys.accessTokenKey(), token)
        PreferenceHelper.putString(UserPrefKeys.userIdKey(), userId)
        // The detail is asked for with the same userId that was just stored.
        request(USER_DETAIL_URL, UserDeRequest(userId), object : TypeToken<HttpResult<LoginResponse>>() {})
    }

    fun clearLoginState() {
        AdConfig.clearLoginInfo()
    }

    /**
     * onRequestFinish follows both success and error, so a page can pair it with onRequestStart to
     * show and hide progress.
     */
    private fun request(url: String, body: Any, type: TypeToken<out HttpResult<*>>) {
        view?.onRequestStart()
        disposables.add(RetrofitHelper.enqueue<HttpResult<*>>(url, body, type.type, {
            // The page gets an empty message and the raw parsed HttpResult, and tells the answers
            // apart by url.
            view?.onRequestSuccess(url, "", it)
            view?.onRequestFinish()
        }, {
            view?.onRequestError(url)
            view?.onRequestFinish()
        }))
    }

    private companion object {
        const val FONT_LIST_URL = "nice-finevideo-service/api/fontinfo/list"
        const val USER_DETAIL_URL = "nice-finevideo-service/api/user/detail"
    }
}
