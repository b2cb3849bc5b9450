package com.quaronia.finevideo.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.disposables.CompositeDisposable
import unnamed.AdConfig
import unnamed.PreferenceHelper
import unnamed.UserPrefKeys

/**
 * The me tab's state: the signed-in user (the kept profile at once, then the backend's) and the
 * tab of works / drafts / favourites last chosen.
 */
class MineVM : ViewModel() {
    private val user = MutableLiveData<LoginResponse?>()
    private val disposables = CompositeDisposable()

    fun userLiveData(): LiveData<LoginResponse?> = user

    fun cachedUserInfo(): LoginResponse? = AdConfig.getLoginResponse()

    fun isLogin(): Boolean = AdConfig.isLoggedIn()

    fun isVip(): Boolean = AdConfig.isVip()

    /** Shows the kept profile, then asks the backend for the current one. */
    fun loadUserInfo() {
        user.value = cachedUserInfo()
        refreshUserInfo()
    }

    fun reloadUserInfo() = loadUserInfo()

    /** Asks the backend for the signed-in user (after sign-in, a purchase or a profile edit). */
    fun refreshUserInfo() {
        if (!isLogin()) {
            user.value = cachedUserInfo()
            return
        }
        disposables.add(RetrofitHelper.enqueue<HttpResult<LoginResponse>>(
            "nice-finevideo-service/api/user/detail", UserDeRequest(AdConfig.getUserId()),
            object : TypeToken<HttpResult<LoginResponse>>() {}.type,
            { result ->
                result.data?.let {
                    it.accessToken = PreferenceHelper.getString(UserPrefKeys.accessTokenKey())
                    it.userId = AdConfig.getUserId()
                    AdConfig.updateUserInfo(it)
                }
                user.value = cachedUserInfo()
            },
            { user.value = cachedUserInfo() }))
    }

    fun selectedTabIndex(): Int = PreferenceHelper.getInt(KEY_SELECTED_TAB, 0)

    fun saveSelectedTabIndex(index: Int) = PreferenceHelper.putInt(KEY_SELECTED_TAB, index)

    override fun onCleared() {
        disposables.clear()
    }

    private companion object {
        const val KEY_SELECTED_TAB = "mineSelectedTabIndex"
    }
}
