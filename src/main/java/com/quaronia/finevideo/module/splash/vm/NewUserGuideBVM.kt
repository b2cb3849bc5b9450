/*
 * Asks the server whether a newer app version exists and publishes its update config to observers.
 * checkVersion launches on the IO dispatcher and posts to the update endpoint. The callback keeps
 * the config in config and posts it to configLiveData only when the server flags an update and the
 * download URL, version name and size are all non-empty.
 */
package com.quaronia.finevideo.module.splash.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.HttpCallback
import unnamed.TextUtils2

class NewUserGuideBVM : ViewModel() {

    var firstRun = true

    /**
     * Holds the last config accepted by checkVersion, for reads without observing; it stays null
     * when no update qualified.
     */
    var config: CheckVersionResponse.Config? = null

    var showGuide = true

    private val liveConfig = MutableLiveData<CheckVersionResponse.Config>()

    val configLiveData: LiveData<CheckVersionResponse.Config>
        get() = liveConfig

    fun checkVersion() = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.post(
            "nice-finevideo-service/api/sys/app/update",
            BaseRequestData(),
            object : HttpCallback<HttpResult<CheckVersionResponse>>() {
                override fun onSuccess(data: HttpResult<CheckVersionResponse>) {
                    val checkVersionResponse = data.data
                    // Otherwise nothing is stored or posted, so observers hear nothing.
                    if (checkVersionResponse.isUpdateFlag
                        && checkVersionResponse.config != null
                        && TextUtils2.isNotEmpty(checkVersionResponse.config.downUrl)
                        && TextUtils2.isNotEmpty(checkVersionResponse.config.versionName)
                        && TextUtils2.isNotEmpty(checkVersionResponse.config.size)
                    ) {
                        //服务端有新版本
                        this@NewUserGuideBVM.config = checkVersionResponse.config
                        liveConfig.postValue(checkVersionResponse.config)
                    }
                }
            }
        ) {
            // Request failures are only printed, and no value is posted.
            it.printStackTrace()
        }
    }

}
