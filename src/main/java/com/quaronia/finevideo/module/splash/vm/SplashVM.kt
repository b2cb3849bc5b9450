package com.quaronia.finevideo.module.splash.vm

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.ConfigResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.splash.SplashPath
import com.quaronia.finevideo.module.splash.bean.ABValueResponse
import com.quaronia.finevideo.mvp.model.NewConfig
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.BaseRequest
import unnamed.ConfigManager
import unnamed.FeatureSwitch
import unnamed.HttpCallback
import unnamed.PreferenceHelper

/**
 * State of the splash: which page comes after it ([splashPath]) and where the splash ad stands
 * (loaded, showing, timed out), so the activity can pick between showing the ad, going to main
 * and waiting.
 */
class SplashVM : ViewModel() {

    /** Posted when the splash ad is off: true sends the user to the product shell. */
    val loginState = MutableLiveData<Boolean>()

    val splashPath = MutableLiveData<SplashPath?>()

    /** The splash is on screen (between onResume and onPause). */
    var isForeground = false

    private var pathDecided = false
    private var fromFreeVip = false
    private var adLoaded = false
    private var adShowing = false
    private var timeoutReached = false
    private var splashPending = false

    val isAdEnabled: Boolean
        get() = ConfigManager.isSplashEnabled()

    /** The ad's load time ran out before it arrived. */
    val isAdExpired: Boolean
        get() = timeoutReached

    /** The ad may show now: the next page is decided and the splash is on screen. */
    val isAdAllowed: Boolean
        get() = pathDecided && isForeground

    /** Main may open: the splash waits for it, and no ad is showing or still expected. */
    val isMainReady: Boolean
        get() = pathDecided && splashPending && !adShowing && (!isAdEnabled || timeoutReached)

    /**
     * Stores what the start's path depends on, then calls [then] (answered or not): the switches
     * isLoggedIn and isAdDisabled of config FEATURE_SWITCH, and the backend's A/B groups, each on
     * when its value is 1 (group B; 0 is group A).
     */
    fun fetchStartValues(then: () -> Unit) {
        BaseRequest.requestNewConfig("FEATURE_SWITCH", object : BaseRequest.ResultCallback {
            override fun onRequestSuccess(taskUrl: String, key: String, result: HttpResult<*>) {
                Gson().fromJson((result.data as ConfigResponse).value, NewConfig::class.java)?.let {
                    PreferenceHelper.putBoolean("FeatureSwitch-isLoggedIn", it.isLoggedIn)
                    PreferenceHelper.putBoolean("FeatureSwitch-isAdDisabled", it.isAdDisabled)
                }
                fetchAbValues(then)
            }

            override fun onRequestError(errorMsg: String) = fetchAbValues(then)
        })
    }

    private fun fetchAbValues(then: () -> Unit) {
        RetrofitHelper.request("nice-finevideo-service/api/ab/getABValue", BaseRequestData(),
            object : HttpCallback<HttpResult<ABValueResponse>>() {
                override fun onSuccess(data: HttpResult<ABValueResponse>) {
                    PreferenceHelper.putBoolean("ABTest-newUserVideo", data.data.newUserVideoAbValue == 1)
                    PreferenceHelper.putBoolean("ABTest-newUserPurchasePop", data.data.newUserPurchasePopAbValue == 1)
                    PreferenceHelper.putBoolean("ABTest-vipPageNewStyle", data.data.vipPurchasePageAbValue == 1)
                    then()
                }

                override fun onError(e: Throwable) = then()
            })
    }

    fun handleIntent(intent: Intent?) {
        // From the uninstall widget the user is headed for the free-VIP offer in main.
        fromFreeVip = intent?.action == "free_vip"
    }

    /**
     * Picks the next page from the app's own flags: the new-user guide for a user who has not
     * seen it (A/B group newUserVideo), the VIP page on a cold start (A/B group newUserPurchasePop),
     * else main.
     */
    fun prepareNext() {
        val path = when {
            fromFreeVip -> SplashPath.TO_MAIN
            !PreferenceHelper.getBoolean("newUserGuideShown", false) &&
                PreferenceHelper.isAbTestEnabled("ABTest-newUserVideo") -> SplashPath.TO_NEW_USER_GUIDE
            PreferenceHelper.isAbTestEnabled("ABTest-newUserPurchasePop") -> SplashPath.TO_VIP_ACTIVITY
            else -> SplashPath.TO_MAIN
        }
        pathDecided = true
        splashPath.value = path
    }

    /** Without the splash ad the start only checks whether the product shell is on. */
    fun prepareFallback() {
        loginState.value = FeatureSwitch.isLoggedIn
    }

    fun shouldShowAd(): Boolean = isAdEnabled && adLoaded && !adShowing && !isAdExpired && isAdAllowed

    /** True once an ad has loaded and waits to be shown; false when it showed or failed. */
    fun setAdLoading(loaded: Boolean) {
        adLoaded = loaded
    }

    fun setAdShowing(showing: Boolean) {
        adShowing = showing
    }

    fun setSplashPending(pending: Boolean) {
        splashPending = pending
    }

    fun setTimeoutReached(reached: Boolean) {
        timeoutReached = reached
    }
}
