/*
 * Drives app start-up: when no channel is stored or the config is not ready, it shows the privacy
 * dialog and waits for commercial attribution; otherwise it enters the splash flow at once. The
 * flow waits on SplashVM.fetchStartValues, then starts the splash ad load with a 10-second timer,
 * creates a notification channel and asks the view model to prepare the next route. Ad listener
 * callbacks, the timer, onResume and the splashPath and loginState observers all read and write
 * shared view model flags (timeout reached, ad loading, ad showing, splash pending). Whichever
 * path acts first leaves through navigateToMain or a VIP, guide or product screen.
 */
package com.quaronia.finevideo.module.splash

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import com.gyf.barlibrary.ImmersionBar
import com.heytap.msp.push.HeytapPushManager
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySplashBinding
import com.quaronia.finevideo.module.splash.vm.SplashVM
import com.quaronia.finevideo.module.vip.styleb.VipStyleBActivity
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.utils.NotificationUtils
import com.quaronia.substitute.page.SubstituteMainActivity
import com.quaronia.substitute.product.show.page.ShowMainActivity
import com.telmeno.core.adcore.core.AdWorker
import com.telmeno.core.adcore.core.AdWorkerParams
import com.telmeno.core.adcore.core.bean.ErrorInfo
import com.telmeno.core.base.common.ad.SceneAdRequest
import com.telmeno.core.deviceActivate.DeviceActivateBean
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import me.jessyan.autosize.internal.CancelAdapt
import unnamed.AdLog
import unnamed.AnalyticsTracker
import unnamed.AppConfigManager
import unnamed.ActivityTracker
import unnamed.ConfigLoader
import unnamed.ConfigManager
import unnamed.DeviceUtils
import unnamed.FeatureSwitch
import unnamed.AppLogger
import unnamed.PrivacyDialogListener
import unnamed.PrivacyStore
import unnamed.RouteConfig
import unnamed.RouteNavigator
import unnamed.SPUtil
import unnamed.SensorsTracker
import unnamed.SplashAdListener

/**
 * CancelAdapt opts this screen out of AutoSize density adaptation, and the ad container and
 * background image are reached through the view binding.
 */
@SensorsDataIgnoreTrackAppViewScreen
@SuppressLint("CustomSplashScreen")
/**
 * 启动页：隐私弹窗、商业化归因、开屏广告的加载与展示，以及后续跳转
 */
class SplashActivity : BaseVBActivity<ActivitySplashBinding, SplashVM>(), CancelAdapt {

    private val tag = "SplashActivity"

    /**
     * Created in loadSplashAd and released in onDestroy; it is null until the splash flow starts,
     * which is why later calls use ?.
     */
    private var adWorker: AdWorker? = null

    /**
     * 10000 ms is 10 s; because loadSplashAd passes exit = false, reaching it only sets the
     * timeout flag and never navigates by itself.
     */
    private val adTimeoutMillis: Long = 10000

    /**
     * Holds the pending ad timeout; it is disposed when an ad loads, replaced on each
     * startTimeoutTimer call and disposed in onDestroy.
     */
    var timerDisposable: Disposable? = null

    /**
     * Transparent bars with light status bar text so the splash image shows through the status bar
     * area.
     */
    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false)
            .transparentBar()
            .init()
    }

    override fun initView() {
    }

    override fun initSplashData() {
        // The flag is written only while it is false, so later launches leave it untouched.
        if (!SPUtil.getBoolean("KEY_FIRST_INTO", false)) {
            SPUtil.setBoolean("KEY_FIRST_INTO", true)
        }

        // The privacy dialog step decides whether the splash flow starts now or only after
        // attribution.
        showPrivacyDialog()

        // 从卸载挂件进入的埋点
        if (intent.action == "free_vip") {
            AnalyticsTracker.trackFreeVipEntry("卸载挂件点击且进入APP")
        }
    }

    /** Enters the splash flow once the start's switches and A/B groups from the backend are stored. */
    private fun startSplashFlow() = viewModel.fetchStartValues { runSplashFlow() }

    /**
     * 进入启动流程
     */
    private fun runSplashFlow() {
        // Debug logs of the channel values that the following ad and routing steps depend on.
        Log.d("aaa", "*** apkChannel = ${FeatureSwitch.getApkChannel(this)}")
        Log.d("aaa", "*** activityChannel = ${FeatureSwitch.activityChannel}")
        Log.d("aaa", "*** isNatureUser = ${FeatureSwitch.isNatureUser()}")

        //加载开屏广告
        loadSplashAd()

        //Android sdk>=26时创建通知channel
        showPushNotification()

        viewModel.handleIntent(intent)
        // ConfigManager.isSplashEnabled picks between the view model's prepareNext and
        // prepareFallback after the launch intent has been handed over.
        if (ConfigManager.isSplashEnabled()) {
            viewModel.prepareNext()
        } else {
            viewModel.prepareFallback()
        }
    }

    /**
     * 隐私协议
     */
    private fun showPrivacyDialog() {
        //渠道号有值且配置已就绪，则直接进入启动流程
        if (FeatureSwitch.activityChannel.length > 0 && ConfigLoader.get().isReady()) {
            // Both checks are needed: an empty channel or a ConfigLoader that is not ready falls
            // through to the dialog branch.
            startSplashFlow()
        } else {
            AppLogger.log(
                3,
                tag,
                "活动渠道为空, 判断是否展示过隐私弹窗",
                null
            )

            // The listener drives the rest: onAgree moves on to attribution, while onSelect only
            // records the network choice.
            AppConfigManager.showPrivacyDialog(
                this,
                object : PrivacyDialogListener {

                    override fun onAgree() {
                        //用户同意隐私弹窗
                        AppLogger.log(
                            3,
                            tag,
                            "隐私弹窗点击同意",
                            null
                        )
                        AppConfigManager.setPrivacyAgreed(application, false)
                        // The splash flow is not started here; it begins only from the attribution
                        // callback.
                        PrivacyStore.markShown()
                        requestChannelAttribution()
                    }

                    override fun onSelect(type: Int) {
                        // Type 1 logs the prompt with true, 2 with false, 0 logs the automatic
                        // choice, and other values are ignored.
                        when (type) {
                            2 -> AnalyticsTracker.trackNetworkPrompt(false)
                            1 -> AnalyticsTracker.trackNetworkPrompt(true)
                            0 -> AnalyticsTracker.trackNetworkAuto()
                            else -> {
                            }
                        }
                    }
                }
            )
        }
    }

    private fun requestChannelAttribution() {
        AppLogger.log(4, tag, "执行商业化归因流程", null)

        // The callback gets a DeviceActivateBean or null, and both branches of
        // handleAttributionResult end in startSplashFlow.
        AppConfigManager.fetchAttribution(1) {
            // 商业化归因结束，进入启动流程
            handleAttributionResult(it)
        }

    }

    //商业化归因结束，进入启动流程
    private fun handleAttributionResult(result: DeviceActivateBean?) {
        //归因失败时使用自身包的渠道
        if (result == null || result.activityChannel.isNullOrEmpty()) {
            //商用化归因失败，采用包渠道
            FeatureSwitch.activityChannel = FeatureSwitch.getApkChannel(this)
            // On this branch the nature-user flag is left as it was and nothing is registered with
            // SensorsTracker; only the package channel is stored.
            AdLog.d(
                tag,
                "商业化归因失败, result = $result; 以包Channel[${FeatureSwitch.activityChannel}]作为归因渠道"
            )

            // In both branches the flow is requested before the privacy result event is tracked.
            startSplashFlow()
            AnalyticsTracker.trackPrivacyResult("截止归因失败")
        } else {
            //归因成功，记录activityChannel
            AdLog.i(
                tag,
                "商业化归因完成, 归因结果 ->activityChannel = ${result.activityChannel}, androidId = ${
                    DeviceUtils.getAndroidId(
                        this
                    )
                }, isNatureChannel = ${result.isNatureChannel}"
            )

            AppLogger.log(
                3,
                tag,
                "商业化归因完成，是否自然量: isNatureChannel = " + result.isNatureChannel,
                null
            )

            // The channel stored is the one registered with analytics on the next line.
            FeatureSwitch.activityChannel = result.activityChannel?.toString() ?: ""
            // A null channel becomes an empty string in both the stored value and the registered
            // value.
            SensorsTracker.registerActivityChannel(result.activityChannel?.toString() ?: "")
            //记录isNatureUser
            FeatureSwitch.setNatureUser(result.isNatureChannel)
            startSplashFlow()
            AnalyticsTracker.trackPrivacyResult("截止归因成功")
        }
    }

    private fun loadSplashAd() {
        val params = AdWorkerParams()

        // 开屏广告直接添加在layout下
        params.bannerContainer = binding.flStartAdContainer

        // Scene "3" is the same scene id that reportAdEvent sends, so request, failure and show
        // events share one scene.
        adWorker = AdWorker(this, SceneAdRequest("3"), params, adListener)

        // 加载开屏广告
        adWorker!!.q()
        adWorker?.trackMGet()
        reportAdEvent("广告发起请求", null)

        // The timer starts after the request; if no onAdLoaded cancels it within 10 s, onTimeout
        // only marks the timeout as reached.
        startTimeoutTimer(adTimeoutMillis, false)
    }

    /**
     * Loaded ads are passed to adWorker.O only when enabled, not expired and allowed; failures,
     * close and video end lead to navigateToMain under the conditions below.
     */
    private val adListener: SplashAdListener = object : SplashAdListener {
        override fun onAdLoaded() {
            AdLog.d(tag, "开屏广告加载成功 onAdLoaded")
            // Cancelling here keeps a late timer from setting timeoutReached after the ad has
            // already arrived.
            if (timerDisposable != null) {
                timerDisposable!!.dispose()
            }
            viewModel.setAdLoading(true)
            // If any of the three checks fails, the loaded ad waits; onResume and the TO_MAIN path
            // call adWorker.O later when shouldShowAd holds.
            if (viewModel.isAdEnabled && !viewModel.isAdExpired && viewModel.isAdAllowed) {
                adWorker?.O(this@SplashActivity)
            }
        }

        override fun onAdShowFailed(errorInfo: ErrorInfo?) {
            reportAdEvent(
                "广告展示失败",
                "code = ${errorInfo?.code}, msg = ${errorInfo?.message}"
            )
            viewModel.setTimeoutReached(true)
            viewModel.setAdLoading(false)
            // Navigation happens when ads are disabled or allowed; with ads enabled but not
            // allowed, a failure only clears flags and leaves routing to other paths.
            if (!viewModel.isAdEnabled || viewModel.isAdAllowed) {
                navigateToMain()
            }
        }

        override fun onAdShowed() {
            AdLog.d(tag, "开屏广告展示 onAdShowed")
            // Records the moment the ad appears as ActivityTracker's last background time.
            ActivityTracker.lastBackgroundTime = System.currentTimeMillis()
            viewModel.setTimeoutReached(true)
            viewModel.setSplashPending(false)
            viewModel.setAdLoading(false)
            viewModel.setAdShowing(true)

            // Hiding the background image leaves the ad container in flAdContainer visible.
            binding.ivBackground.visibility = View.GONE
        }

        override fun onAdClosed() {
            AdLog.d(tag, "开屏广告关闭 onAdClosed")
            navigateToMain()
        }

        override fun onAdFailed(msg: String?) {
            reportAdEvent("广告请求失败", msg)
            AdLog.d(tag, "开屏广告 onAdFailed, msg = $msg")
            viewModel.setTimeoutReached(true)
            viewModel.setAdLoading(false)
            // Same rule as a show failure: enabled but not allowed means no navigation from here.
            if (!viewModel.isAdEnabled || viewModel.isAdAllowed) {
                navigateToMain()
            }
        }

        override fun onVideoFinish() {
            AdLog.d(tag, "开屏广告 onVideoFinish")
            navigateToMain()
        }
    }

    private fun reportAdEvent(item: String, result: String?) {
        // Every ad event goes out with scene "3" and null for the two middle fields.
        AnalyticsTracker.trackAdEvent(item, null, null, "3", result)
    }

    private fun startTimeoutTimer(timeOutMS: Long, exit: Boolean) {
        // Disposing first keeps at most one timeout pending; Observable.timer emits on RxJava's
        // computation scheduler, so onTimeout runs off the main thread.
        if (timerDisposable != null) {
            timerDisposable!!.dispose()
        }
        timerDisposable = Observable.timer(timeOutMS, TimeUnit.MILLISECONDS)
            .subscribe { onTimeout(exit, it) }
    }

    private fun onTimeout(navigate: Boolean, time: Long?) {
        viewModel.setTimeoutReached(true)
        // navigate decides whether reaching the timeout also leaves this screen.
        if (navigate) {
            navigateToMain()
        }
    }

    private fun navigateToMain() {
        // Copies every extra of the launch intent and adds fromFreeVip for the free_vip action;
        // finish keeps Back from returning to the splash.
        val intent = Intent().putExtras(getIntent())
        if (getIntent().action == "free_vip") {
            intent.putExtra("fromFreeVip", true)
        }

        intent.setClass(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun navigateToProductShow() {
        when ("1410112") {
            "1410106" -> startActivity(Intent(this, ShowMainActivity::class.java))
            "1410110", "1410112", "1410114" -> RouteNavigator.navigate(RouteConfig.getTarget())
            else -> SubstituteMainActivity.start(this, "1410112")
        }

        // This activity is finished after whichever start call the when selects.
        finish()
    }

    private fun onLoginStateChanged(isLogin: Boolean?) {
        // Routing follows FeatureSwitch.isLoggedIn: true goes to navigateToProductShow, false runs
        // prepareNext again.
        if (FeatureSwitch.isLoggedIn) {
            navigateToProductShow()
        } else {
            viewModel.prepareNext()
        }
    }

    private fun handleSplashPath(path: SplashPath?) {
        when (path) {
            SplashPath.TO_NEW_USER_GUIDE -> {
                val intent = Intent()
                intent.setClass(this@SplashActivity, NewUserGuideBActivity::class.java)
                // Started for a result with request code 1029.
                startActivityForResult(intent, 1029)
            }

            SplashPath.TO_VIP_ACTIVITY -> {
                // Splash is marked pending before leaving for the VIP page, so on return onResume
                // decides between the ad, the main screen or waiting.
                viewModel.setSplashPending(true)
                val intent = Intent().apply {
                    putExtra("key_track_source", "冷启动直接展示内购页分组")
                    putExtra("key_order_source", "冷启动直接展示内购页分组")
                }
                // The AB switch picks the page class; both pages get the same two source extras.
                if (SPUtil.isEnabled("ABTest-vipPageNewStyle")) {
                    intent.setClass(this@SplashActivity, VipStyleBActivity::class.java)
                    startActivity(intent)
                } else {
                    intent.setClass(this@SplashActivity, VipActivity::class.java)
                    startActivity(intent)
                }
                AnalyticsTracker.trackVipDialog("VIP订购弹窗-全屏", "冷启动直接展示内购页分组", null)
            }

            // A null path is treated exactly like TO_MAIN.
            null, SplashPath.TO_MAIN -> {
                // 优先 开屏广告
                if (viewModel.shouldShowAd()) {
                    adWorker?.O(this)
                } else {
                    viewModel.setSplashPending(true)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Android sdk>=26 且系统支持推送时创建通知channel
     */
    private fun showPushNotification() {
        // Notification channels exist only from API 26 (O), and this one is created only when
        // HeytapPushManager reports push support, with id "1000" and the app name plus a suffix as
        // its name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            //判断系统是否支持推送
            if (HeytapPushManager.isSupportPush(this)) {
                val channelID = "1000"
                val channelName: String =
                    AppContext.get().getString(R.string.app_name) + "通知"
                val level = NotificationManager.IMPORTANCE_HIGH
                NotificationUtils(this).createNotificationChannel(channelID, channelName, level)
            }
        }
    }

    override fun observeViewModel() {
        // Both observers are bound to this activity's lifecycle, so they stop delivering once it
        // is destroyed.
        viewModel.loginState.observe(this) { onLoginStateChanged(it) }
        viewModel.splashPath.observe(this) { handleSplashPath(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // 不是任务栈根时关闭启动页
        if (!isTaskRoot) {
            finish()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing the timer here keeps onTimeout from touching the view model after destruction;
        // adWorker gets FW7q3.
        adWorker?.FW7q3()
        timerDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
        // isForeground lets the view model know when the splash is hidden.
        viewModel.isForeground = false
    }

    override fun onResume() {
        super.onResume()
        viewModel.isForeground = true
        // Order matters: a showable ad goes first, then a main screen that is ready, and otherwise
        // the splash is held as pending.
        if (viewModel.isAdEnabled && viewModel.shouldShowAd()) {
            viewModel.setSplashPending(false)
            adWorker?.O(this)
        } else if (viewModel.isMainReady) {
            navigateToMain()
        } else {
            // 挂起广告等待展示
            viewModel.setSplashPending(true)
        }
    }
}
