package com.quaronia.finevideo

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.blankj.utilcode.util.Utils
import org.litepal.LitePal
import unnamed.ActivityTracker
import unnamed.AdConfig
import unnamed.SensorsTracker
import unnamed.PreferenceHelper
import unnamed.RouteTables

/**
 * The application: keeps the app-wide instance, tracks activities and starts the libraries the
 * app uses.
 */
class AppContext : Application() {

    /** The cloud storage client for uploads, once the storage settings are known. */
    var oss: OSS? = null
        private set

    /** The signed-in user's id, or "" when nobody is signed in. */
    val userId: String
        get() = AdConfig.getUserId()

    override fun onCreate() {
        super.onCreate()
        app = this
        Utils.init(this)
        registerActivityLifecycleCallbacks(ActivityTracker)
        RouteTables.register()
        ARouter.init(this)
        LitePal.initialize(this)
        SensorsTracker.initSensorsData(this)
        SensorsTracker.registerFirstAppStart()
        refreshConfig()
    }

    /** Builds the cloud storage client from the stored storage settings (none until they are known). */
    fun refreshConfig() {
        val endPoint = PreferenceHelper.getString("aliyunEndPoint")
        oss = if (endPoint.isEmpty()) null else OSSClient(this, endPoint)
    }

    /** Forgets the signed-in user. */
    fun logout() {
        AdConfig.clearLoginInfo()
    }

    /** Closes every open page of the app. */
    fun exitApp() {
        for (activity in ActivityTracker.activities.toList()) {
            activity.finish()
        }
    }

    companion object {
        private lateinit var app: AppContext

        val instance: AppContext
            @JvmName("instanceValue") get() = app

        val context: Context
            get() = app

        @JvmStatic
        fun getInstance(): AppContext = app

        @JvmStatic
        fun getAppContext(): AppContext = app

        @JvmStatic
        fun get(): AppContext = app
    }
}
