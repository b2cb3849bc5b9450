package com.quaronia.finevideo.module.splashad

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.quaronia.finevideo.R
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import unnamed.ActivityTracker
import unnamed.AdLog
import unnamed.SplashAdListener

/**
 * The splash ad shown on a warm start (the app back from the background) and from the wallpaper's
 * float ball: the splash picture while the ad loads, the ad once it shows, then it leaves, back to
 * whatever page was open.
 */
@Route(path = "/app/AppSplashAdActivity")
class SplashAdActivity : AppCompatActivity() {

    private val tag = "SplashAdActivity"

    private var adWorker: AdWorker? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        val params = AdWorkerParams()
        params.bannerContainer = findViewById<FrameLayout>(R.id.fl_start_ad_container)
        adWorker = AdWorker(this, SceneAdRequest("3"), params, adListener)
        adWorker!!.q()
    }

    private val adListener: SplashAdListener = object : SplashAdListener {
        override fun onAdLoaded() {
            adWorker?.O(this@SplashAdActivity)
        }

        override fun onAdShowed() {
            ActivityTracker.lastBackgroundTime = System.currentTimeMillis()
            findViewById<View>(R.id.iv_background).visibility = View.GONE
        }

        override fun onAdShowFailed(errorInfo: ErrorInfo?) {
            AdLog.d(tag, "开屏广告展示失败 ${errorInfo?.message}")
            finish()
        }

        override fun onAdFailed(msg: String?) {
            AdLog.d(tag, "开屏广告 onAdFailed, msg = $msg")
            finish()
        }

        override fun onAdClosed() {
            finish()
        }

        override fun onVideoFinish() {
            finish()
        }
    }

    override fun onDestroy() {
        adWorker?.FW7q3()
        super.onDestroy()
    }
}
