package com.quaronia.finevideo.http.header

import android.os.Build
import android.provider.Settings
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.Utils
import java.util.Locale

/**
 * The common header ("phead") of every backend request: who is asking, from which build and
 * device. Sent alone as the body of requests that take no parameters.
 */
class BaseRequestData {
    val pversion: Int = 1
    val phoneid: String = runCatching {
        Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID)
    }.getOrNull() ?: ""
    val cversion: Int = runCatching { AppUtils.getAppVersionCode() }.getOrDefault(0)
    val cversionname: String = runCatching { AppUtils.getAppVersionName() }.getOrNull() ?: ""
    val platform: String = "android"
    val sys: String = Build.VERSION.RELEASE ?: ""
    val phone: String = Build.MODEL ?: ""
    val brand: String = Build.BRAND ?: ""
    val lang: String = Locale.getDefault().language
    val timestamp: Long = System.currentTimeMillis()
}
