/*
 * Drives the settings screen. initViews reads VIP, login and phone-binding state from AdConfig and
 * stored preferences to decide which rows show, measures the cache directory, and routes every
 * row's clicks to the single onClick dispatcher. Account requests go through PersonEdPresenter,
 * and its finished requests come back to onTaskResult keyed by request path. There, a bind success
 * reveals logout, and a usable update response is kept in updateInfo. Tapping the version row
 * later opens NewVersionDialog from that stored response, and the dialog's callbacks either
 * install a local APK whose MD5 matches, start UpdateApkService, or exit the app for a forced
 * update.
 */
package com.quaronia.finevideo.ui.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton

import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LogoutRespone
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import com.quaronia.finevideo.mvp.presenter.PersonEdPresenter
import com.quaronia.finevideo.ui.widget.dialog.NewVersionDialog
import com.quaronia.finevideo.utils.FileUtils
import com.telmeno.core.base.services.ISupportService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.disposables.Disposable

import java.io.File

import kotlinx.android.synthetic.main.activity_setting.*

import unnamed.Analytics
import unnamed.AppConfigManager
import unnamed.DeviceInfo
import unnamed.DeviceUtils
import unnamed.DrawableLoader
import unnamed.MessageBus
import unnamed.EventMessage
import unnamed.FeatureSwitch
import unnamed.H5Urls
import unnamed.HttpCallback
import unnamed.Md5Utils
import unnamed.PersonEdContract
import unnamed.PreferenceHelper
import unnamed.ServiceLocator
import unnamed.ServiceUtils
import unnamed.TextUtils2
import unnamed.ToastHelper
import unnamed.AdConfig

/**
 *
 * @Description: 设置界面
 */
class SettingActivity : BaseMvpActivity(), PersonEdContract.View, View.OnClickListener,
    CompoundButton.OnCheckedChangeListener, NewVersionDialog.UpdateListener {

    /**
     * Copied from updateInfo when the version row is tapped; onUpdate only dismisses the dialog
     * when this is empty.
     */
    private var downloadUrl: String? = null
    /**
     * Cache directory size in bytes, measured in initViews; clearing the cache asks for
     * confirmation only when this is above zero, and afterwards resets it to 0.
     */
    private var cacheSize = 0L

    /**
     * Built on the first version-row tap and reused after that; a copy that is still showing is
     * dismissed before it is shown again.
     */
    private var newVersionDialog: NewVersionDialog? = null
    private var forceUpdate: Boolean = false

    /**
     * Holds the logout request so that onDestroy can dispose it if the screen closes before the
     * response arrives.
     */
    private var disposable: Disposable? = null
    private var export720pEnabled = false

    /**
     * Set only by a version-check response that passes the checks in onTaskResult; while it is
     * null, the version row just reports that the app is on the latest version.
     */
    private var updateInfo: CheckVersionResponse? = null

    /**
     * Countdown of toolbar-title taps. Counting down from 5 to 0, the fifth tap reveals the
     * diagnostic text.
     */
    private var debugClickCount: Int = 5

    /**
     * Created on first access, which happens in initPersonPresenter during initViews.
     */
    val personEdPresenter: PersonEdPresenter by lazy {
        PersonEdPresenter()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_setting
    }

    /**
     * Fetches the user's profile from the given platform through UMShareAPI and passes it to the
     * presenter as a third-party bind; if the platform app is not installed, only a toast is
     * shown.
     */
    private fun loginWithPlatform(platfrom: SHARE_MEDIA) {
        if (!UMShareAPI.get(this).isInstall(this, platfrom)) {
            showToast(R.string.toast_platform_not_install)
            return
        }
        deleteShareOauth(platfrom)
        UMShareAPI.get(this).getPlatformInfo(this, platfrom, object : UMAuthListener {
            override fun onComplete(
                platform: SHARE_MEDIA,
                integer: Int,
                map: Map<String, String>
            ) {
                val uid = map["uid"]
                val openId = map["openid"]
                val nickName = map["name"]
                val gender = map["gender"]
                val iconurl = map["iconurl"]
                // Maps the platform gender text to a code: 男 (male) gives "1", 女 (female) gives
                // "2", and anything else, including a missing entry, gives "0".
                val sex = if (gender == "男") {
                    "1"
                } else if (gender == "女") {
                    "2"
                } else {
                    "0"
                }
                // The first argument selects the account type: 4 for QQ and 3 for any other
                // platform, which on this screen is only WeChat.
                if (platfrom == SHARE_MEDIA.QQ) {
                    personEdPresenter.loginThirdParty(4, uid, nickName, openId, sex, iconurl)
                } else {
                    personEdPresenter.loginThirdParty(3, uid, nickName, openId, sex, iconurl)
                }
            }

            override fun onError(share_media: SHARE_MEDIA, i: Int, throwable: Throwable) {
                showToast(getString(R.string.toast_authorization_fail))
            }

            // Cancel and start need no handling; only an error shows a toast.
            override fun onCancel(share_media: SHARE_MEDIA, i: Int) {}
            override fun onStart(share_media: SHARE_MEDIA) {}
        })
    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        initPersonPresenter()
        // 高清
        if (AdConfig.instance.isVip) {
            // VIP users get 720p export switched on by default when nothing has been stored yet.
            export720pEnabled = PreferenceHelper.getBoolean("settingExport720P", true)
            sb_export_720p.isChecked = export720pEnabled
            ll_wallpaper_float_ball_switcher.visibility = View.VISIBLE
            sb_wallpaper_float_ball.isChecked = PreferenceHelper.getBoolean("wallpaperFloatBall", true)
            // The float-ball switch writes its preference directly in this lambda instead of going
            // through onCheckedChanged.
            sb_wallpaper_float_ball.setOnCheckedChangeListener { view, isChecked ->
                PreferenceHelper.putBoolean("wallpaperFloatBall", isChecked)
                //神策需要添加
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        } else {
            // Non-VIP users always see the switch off, and tapping it in onClick sends them to the
            // VIP page.
            sb_export_720p.isChecked = false
            ll_wallpaper_float_ball_switcher.visibility = View.GONE
        }
        sb_export_720p.visibility = View.VISIBLE
        if (AdConfig.instance.isLogin) {
            // Logged-in users get the logout button only with a bound phone. A later successful
            // bind in onTaskResult shows it.
            btn_logout.visibility = if (AdConfig.instance.isPhoneBound) View.VISIBLE else View.GONE
            ll_account_cancellation.visibility = View.VISIBLE
            line_under_account_cancellation.visibility = View.VISIBLE
        } else {
            // Logged-out users see neither logout, phone, WeChat nor cancellation rows.
            btn_logout.visibility = View.GONE
            ll_bind_phone.visibility = View.GONE
            line_bind_phone.visibility = View.GONE
            ll_bind_wechat.visibility = View.GONE
            line_bind_wechat.visibility = View.GONE
            ll_account_cancellation.visibility = View.GONE
            line_under_account_cancellation.visibility = View.GONE
        }
        // Measured only here, so the figure changes again only when the cache is cleared from this
        // screen.
        cacheSize = FileUtils.getDirSize(File(FileUtils.cachePath))
        if (cacheSize != 0L) {
            tv_cache_size.visibility = View.VISIBLE
        } else {
            tv_cache_size.visibility = View.GONE
        }
        tv_cache_size.text = FileUtils.formatSize(cacheSize)
        tv_version_name.text = DeviceInfo.getAppVersion()

        // The environment switcher is labelled and styled only when the feature switch allows it,
        // and its label reflects the stored test-mode flag.
        if (FeatureSwitch.isTestSwitchVisible()) {
            tv_test_switcher.text = if (FeatureSwitch.isTestMode()) "测试环境" else "正式环境"
            DrawableLoader.applyStyle(line_test_switcher, true)
            DrawableLoader.applyStyle(ll_test_switcher, true)
        }

        // Every row shares the onClick dispatcher below, which branches on view id.
        ll_feedback.setOnClickListener(this)
        ll_contact_us.setOnClickListener(this)
        ll_assess.setOnClickListener(this)
        ll_bind_phone.setOnClickListener(this)
        ll_bind_wechat.setOnClickListener(this)
        ll_clear_cache.setOnClickListener(this)
        tv_test_switcher.setOnClickListener(this)
        ll_account_cancellation.setOnClickListener(this)
        tv_version_check.setOnClickListener(this)
        sb_export_720p.setOnClickListener(this)
        btn_logout.setOnClickListener(this)
        ll_user_protocol.setOnClickListener(this)
        ll_payment_agreement.setOnClickListener(this)
        ll_auto_renewal_agreement.setOnClickListener(this)
        ll_privacy.setOnClickListener(this)
        tv_toolbar_title.setOnClickListener(this)

    }

    /**
     * checkBind runs for every user; bindPhone is called first only when the presenter reports
     * that the user is not logged in.
     */
    private fun initPersonPresenter() {
        if (!personEdPresenter.isLogin) {
            personEdPresenter.bindPhone(this)
        }
        personEdPresenter.checkBind()
    }

    @SuppressLint("SetTextI18n")
    private fun updateWechatBindStatus(bindStatus: Boolean) {
        tv_wechat_bind_status.text = if (bindStatus) "已绑定" else "去绑定"
        tv_wechat_bind_status.isEnabled = !bindStatus
        ll_bind_wechat.isEnabled = !bindStatus
        ll_bind_wechat.visibility = View.VISIBLE
        line_bind_wechat.visibility = View.VISIBLE
        iv_bind_wechat_more.visibility = if (bindStatus) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Each branch handles one row. Every tap ends with the click-tracking call at the bottom,
     * except the early return once the diagnostics on the title are showing.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.ll_feedback -> {
                CommonWebActivity.launch(
                    context = this,
                    url = H5Urls.feedbackUrl()
                )
                //神策统计
                Analytics.trackEvent("意见反馈")
            }
            R.id.ll_assess -> DrawableLoader.openMarket(this)
            R.id.ll_bind_wechat -> loginWithPlatform(SHARE_MEDIA.WEIXIN)
            R.id.ll_bind_phone -> startActivity(Intent(this, BindPhoneActivity::class.java).putExtra("isBindPhone", true))
            R.id.ll_clear_cache -> {
                // Deletion happens only after the user confirms. Afterwards the label, its
                // visibility and cacheSize are reset, so a second tap gets the no-cache toast.
                if (cacheSize > 0) {
                    showSimpleDialog(getString(R.string.tips_clear_cache), getString(R.string.confirm),
                        { dialog, which ->
                            FileUtils.deleteDir(FileUtils.cachePath)
                            showToast(R.string.toast_clear_cache)
                            tv_cache_size.setText(R.string.text_zero_cahce)
                            tv_cache_size.visibility = View.GONE
                            cacheSize = 0L
                            SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                        }, null)

                } else {
                    showToast("暂无缓存")
                }

                // The event is tracked whether or not there was any cache to clear.
                Analytics.trackEvent("清除缓存")
            }
            R.id.ll_user_protocol -> {
                ServiceLocator.getService(ISupportService::class.java).launchAgreementPage(this)
            }
            R.id.ll_privacy -> {
                ServiceLocator.getService(ISupportService::class.java).launchPolicyPage(this)
            }
            R.id.ll_payment_agreement -> {
                val intent = Intent(this, CommonH5Activity::class.java)
                intent.putExtra("h5Url", H5Urls.paymentUrl(FeatureSwitch.getChannel()))
                startActivity(intent)
            }
            R.id.ll_auto_renewal_agreement -> {
                val intent = Intent(this, CommonH5Activity::class.java)
                intent.putExtra("h5Url", H5Urls.autoRenewalUrl(FeatureSwitch.getChannel()))
                startActivity(intent)
            }

            R.id.sb_export_720p -> {
                // Allowed when the user is VIP or the free-export switch is on. Otherwise the
                // switch is forced back off and the VIP page opens with request code 1009, which
                // onActivityResult handles.
                var vipOrFreeVersion = AdConfig.instance.isVip || FeatureSwitch.isFreeExportLimited()
                if (!vipOrFreeVersion) {
                    sb_export_720p.isChecked = false
                    launchVipPage(this, 14, null, 1009)
                } else {
                    PreferenceHelper.putBoolean("settingExport720P", sb_export_720p.isChecked)
                }
                // The tracked status is read back from preferences, so a blocked tap reports the
                // stored value, which defaults to off.
                val status = if (PreferenceHelper.getBoolean("settingExport720P", false)) "打开" else "关闭"
                Analytics.trackEvent("点击${status}高清画质保存视频")
            }

            R.id.tv_test_switcher -> {
                // Item 0 stores test mode and item 1 stores production mode; as the toast says,
                // the change applies only after the process restarts.
                showListDialog(R.array.debugMode, { dialog, which ->
                    when (which) {
                        0 -> {
                            showToastMessage("切换测试环境，杀掉App进程重启生效~", null)
                            PreferenceHelper.putBoolean("isTestMode", true)
                            tv_test_switcher.text = "测试环境"
                        }
                        1 -> {
                            showToastMessage("切换正式环境，杀掉App进程重启生效~", null)
                            PreferenceHelper.putBoolean("isTestMode", false)
                            tv_test_switcher.text = "正式环境"
                        }
                    }
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                })
            }

            R.id.btn_logout -> {
                showConfirmDialog("退出登录", "是否确认退出当前账号？", "确定", { dialog, which ->
                    showLoading()
                    // Local login state is cleared only after the server confirms the logout; on
                    // an error, only the loading indicator is hidden and the user stays logged in.
                    disposable = RetrofitHelper.getInstance().post(
                        "nice-finevideo-service/api/logout", BaseRequestData(), object :
                            HttpCallback<HttpResult<LogoutRespone>>() {
                            override fun onSuccess(result: HttpResult<LogoutRespone>) {
                                AppContext.getInstance().logout()
                                deleteShareOauth(SHARE_MEDIA.WEIXIN)
                                baseActivityPresenter.clearLoginState()
                                hideLoading()
                                // The server's last login type is saved under KEY_LAST_LONGIN_TYPE
                                // before the screen closes.
                                val lastLonginType = result.data.lastLoginType
                                PreferenceHelper.putValue("KEY_LAST_LONGIN_TYPE", lastLonginType)
                                // Finishes the screen 500 ms after success, posted through the
                                // tapped view.
                                view.postDelayed({ finish() }, 500)
                            }
                        }, { e ->
                            e.printStackTrace()
                            hideLoading()
                        })
                    SensorsDataAutoTrackHelper.trackDialog(dialog, which)
                }, "取消", null)
                Analytics.trackEvent("退出登录")

            }
            R.id.ll_account_cancellation -> {
                AppConfigManager.openAccountCancel(this)
                Analytics.trackEvent("账号注销")
            }
            R.id.tv_version_check -> {
                // updateInfo exists only after onTaskResult accepted an update, so without it the
                // row shows the latest-version toast.
                if (updateInfo != null) {
                    forceUpdate = updateInfo!!.config.forceUpdate == 1
                    downloadUrl = updateInfo!!.config.downUrl
                    // The dialog keeps the config it was built with on the first tap; later taps
                    // reuse it.
                    if (newVersionDialog == null) {
                        newVersionDialog =
                            NewVersionDialog(this, updateInfo!!.config, "设置页", this)
                    } else if (newVersionDialog?.isShowing == true) {
                        newVersionDialog?.dismiss()
                    }
                    newVersionDialog?.showPopupWindow()
                } else {
                    showToast(R.string.toast_is_lastes_version)
                }
            }
            R.id.tv_toolbar_title -> {
                // Once the diagnostics are visible, further taps only record the click and skip
                // the countdown.
                if (tv_helpful_msg.visibility == View.VISIBLE) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(view)
                    return
                }
                // After five taps the count reaches 0, and the text shows the package channel,
                // activity channel, natural-user flag and device id.
                debugClickCount--
                if (debugClickCount <= 0) {
                    tv_helpful_msg.visibility = View.VISIBLE
                    tv_helpful_msg.text = "包渠道信息 : ${FeatureSwitch.getPackageChannel(this)}\n" +
                            "活动渠道信息 : ${FeatureSwitch.getChannel()}\n" +
                            "是否自然量用户 : ${FeatureSwitch.isNaturalUser()}\n" +
                            "设备号 : ${DeviceUtils.getDeviceId(this)}\n" +
                            "cVersion : 4350"
                }
            }
            else -> {}
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful return from the VIP page (request 1009) touches the 720p switch: it
        // mirrors the current VIP state and, for VIP users, stores the setting as on. Every other
        // result goes to UMShareAPI so that platform authorization can complete.
        if (requestCode == 1009 && resultCode == RESULT_OK) {
            val isVip = AdConfig.instance.isVip
            sb_export_720p.isChecked = isVip
            if (isVip) {
                PreferenceHelper.putBoolean("settingExport720P", true)
            }
        } else {
            UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Shows a tip and stores the new checked state under ket_play_auto.
     */
    override fun onCheckedChanged(compoundButton: CompoundButton?, checked: Boolean) {
        showToast(getString(R.string.toast_home_4g_play_tip_5))
        PreferenceHelper.putBoolean("ket_play_auto", checked)
        //神策需要添加
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton)

    }

    override fun getToolbarTitle(): String? = getString(R.string.title_setting)

    override fun onDestroy() {
        // Disposes the logout request if it is still running, so its callback does not act on a
        // destroyed activity.
        if (disposable != null && !disposable!!.isDisposed) {
            disposable!!.dispose()
        }
        super.onDestroy()
    }

    override fun onErrorMessage(errorMsg: String) {
        if (isNotNullOrEmpty(errorMsg)) showToast(errorMsg)
    }


    /**
     * Dispatches presenter results by request path; any path not listed is ignored.
     */
    override fun onTaskResult(taskUrl: String, result: IHttpResult<*>) {
        when (taskUrl) {
            "nice-finevideo-service/api/app/user/bind_account2" -> {
                // Both bind paths show logout and post EventMessage(10002); the bind_account3 path
                // also marks WeChat as bound.
                showToast(R.string.toast_bind_success)
                btn_logout.visibility = View.VISIBLE
                MessageBus.getDefault().post(EventMessage(10002))
            }

            "nice-finevideo-service/api/app/user/bind_account3" -> {
                showToast(R.string.toast_bind_success)
                updateWechatBindStatus(true)
                btn_logout.visibility = View.VISIBLE
                MessageBus.getDefault().post(EventMessage(10002))
            }

            "nice-finevideo-service/api/sys/app/update" -> {
                val resultObj = result.data as CheckVersionResponse
                // An update is accepted only when the flag is set and config, download URL,
                // version name and size are all non-empty; otherwise updateInfo keeps its previous
                // value.
                if (resultObj.isUpdateFlag && resultObj.config != null
                    && isNotNullOrEmpty(resultObj.config.downUrl)
                    && isNotNullOrEmpty(resultObj.config.versionName)
                    && isNotNullOrEmpty(resultObj.config.size)
                ) {
                    updateInfo = resultObj
                    tv_version_name.text = updateInfo?.config?.versionName
                    iv_new_version.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Handles the dialog's update action. The checks run in a fixed order: a running download only
     * shows a toast, then missing data just dismisses the dialog, then a matching local APK is
     * installed, and only otherwise does a download start.
     */
    override fun onUpdate() {
        if (ServiceUtils.isServiceRunning(UpdateApkService::class.java)) {
            ToastHelper.showToast("后台下载中", this)
            return
        }
        if (!TextUtils2.isNotEmpty(downloadUrl) || !TextUtils2.isNotEmpty(
                updateInfo!!.config.versionName
            )
        ) {
            newVersionDialog?.dismiss()
            return
        }
        val forceUpdate = updateInfo!!.config.forceUpdate == 1
        val apkMd5 = updateInfo!!.config.apkMd5
        val apkPath = FileUtils.getApkPath(updateInfo!!.config.versionName!!)
        val file = File(apkPath)
        // An existing file at this version's APK path is installed directly only when an MD5 is
        // configured and the file's hash, with newlines removed, equals it. A mismatch or a
        // missing MD5 falls through to a fresh download.
        if (!TextUtils.isEmpty(apkMd5) && file.exists()) {
            val fileMd5 = Md5Utils.getFileMd5(file)
            if (apkMd5 == fileMd5!!.replace("\n", "")) {
                FileUtils.installApk(this, apkPath)
                // For a forced update the dialog stays open.
                if (!forceUpdate) newVersionDialog?.dismiss()
                return
            }
        }
        ToastHelper.showToast("后台下载中", this)
        // The service gets the URL, the expected MD5 and the same target path, so a finished
        // download passes the MD5 check on a later tap.
        val intent = Intent(this, UpdateApkService::class.java)
        intent.putExtra("downloadUrl", downloadUrl)
        intent.putExtra("downloadFileMd5", apkMd5)
        intent.putExtra(
            "downloadFilePath",
            FileUtils.getApkPath(updateInfo!!.config.versionName!!)
        )
        startService(intent)
        if (!forceUpdate) newVersionDialog?.dismiss()
    }

    /**
     * Cancelling a forced update exits the app; otherwise the dialog just closes.
     */
    override fun onCancel(forceUpdate: Boolean) {
        if (forceUpdate) {
            AppContext.getInstance().exitApp()
        } else {
            newVersionDialog?.dismiss()
        }
    }

    override fun onDismiss() {}

    /**
     * The sensor title and event id both come from the generic "other" resources.
     */
    override fun getSensorTitle(): String? {
        return getString(R.string.sensor_title_other)
    }

    override fun getSensorEventId(): String? {
        return getString(R.string.sensor_event_id_other)
    }

}
