/*
 * Serves as the shared base for the app's screens. onCreate picks one of two base layouts and
 * inflates the subclass layout through a ViewStub. It then applies the secure-window and cutout
 * settings, attaches the shared presenter, styles the status bar, and calls initView and initData
 * in that order. Toolbar helpers, dialogs and the loading dialog use one lazily filled view cache
 * and reused dialog slots, so each new alert replaces the previous one and onDestroy dismisses
 * what is left. Navigation helpers build intents for H5, VIP and ad targets, and handleAdJump
 * picks the ad target from redirectType. The callbacks onRequestSuccess and onRequestError match
 * on URL and key and write the results into PreferenceHelper.
 */
package com.quaronia.finevideo.base

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.res.Configuration
import android.content.res.Resources
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.gyf.barlibrary.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.bean.ConfigResponse
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.service.UpdateApkService
import com.quaronia.finevideo.module.detail.video.VideoDetailActivity
import com.quaronia.finevideo.mvp.model.NewConfig
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.AdInfo
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.presenter.BaseActivityPresenter
import com.quaronia.finevideo.ui.activity.CommonH5Activity
import com.quaronia.finevideo.ui.activity.EmojiClassifyActivity
import com.quaronia.finevideo.ui.activity.ExpressionCollectionActivity
import com.quaronia.finevideo.ui.activity.VideoCategoryActivity
import com.quaronia.finevideo.ui.activity.VideoClassifyActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.LoadingDialog
import com.quaronia.finevideo.utils.DateTimeUtils
import com.quaronia.finevideo.utils.FileUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.quaveren.SXVideoSDK
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import me.yokeyword.fragmentation.SupportActivity
import org.json.JSONException
import org.json.JSONObject
import top.zibin.luban.OnCompressListener
import unnamed.AdHelper
import unnamed.AppEventBus
import unnamed.AppInfoUtils
import unnamed.BaseRequest
import unnamed.ChannelUtils
import unnamed.DensityUtils
import unnamed.EventMessage
import unnamed.IBaseView
import unnamed.ImageCompressor
import unnamed.AppLogger
import unnamed.MiniAppLauncher
import unnamed.NavigationListener
import unnamed.PermissionHelper
import unnamed.PreferenceHelper
import unnamed.SensorsEventKeys
import unnamed.TextDrawableHelper
import unnamed.UserInfoHelper
import unnamed.UserPrefKeys

/**
 * Activity 基类
 */
abstract class BaseActivity : SupportActivity(), IBaseView, ScreenAutoTracker, BaseRequest.ResultCallback {



    /**
     * This is the subclass content layout, which onCreate inflates into the base ViewStub. A value
     * of 0 skips inflation, so only the base layout is shown.
     */
    abstract val layoutId: Int
    /**
     * Decides the base layout. A title that passes isValid selects activity_base with a toolbar;
     * null, empty or the literal "null" selects activity_base_upload without any toolbar setup.
     */
    protected abstract val toolbarTitle: String?
    protected abstract val screenName: String?
    abstract val pageTitle: String?

    /**
     * 初始化数据
     */
    abstract fun initData(bundle: Bundle?)

    /**
     * 设置ContentView 之前需要再次定制title或者标题样式等，在此方法中做。
     */
    open fun beforeContentView() {}

    /**
     * 初始化视图
     */
    open fun initView() {}

    /**
     * 神策页面地址，由 screenName 和 pageTitle 组成
     */
    override fun getScreenUrl(): String? {
        // Returns null unless both screenName and pageTitle pass isValid, so a screen missing
        // either gets no URL. Otherwise the two values fill the placeholders of sensor_url_format
        // in that order.
        var url: String? = null
        if (isValid(screenName) && isValid(pageTitle)) {
            logD("*** activity getPageTitle = $pageTitle")
            val formatStr = getString(R.string.sensor_url_format)
            url = String.format(formatStr, screenName, pageTitle)
        }
        return url
    }

    /**
     * 该页面关联的标题 title 和 screenName 属性。
     */
    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        // Stays null unless both values pass isValid. The dollar sign in each key is escaped so
        // that Kotlin does not read it as a string template.
        var jsonObject: JSONObject? = null
        if (isValid(screenName) && isValid(pageTitle)) {
            jsonObject = JSONObject()
            jsonObject.put("\$title", pageTitle)
            jsonObject.put("\$screen_name", screenName)
        }
        return jsonObject
    }

    /**
     * Holds the runtime name of the concrete subclass rather than BaseActivity, so logD output
     * shows which screen logged.
     */
    protected val className: String
        get() = javaClass.name

    /**
     * 关闭加载框，释放状态栏和页面视图资源
     */
    override fun onDestroy() {
        // Both dialogs are dismissed here so that no dialog window stays attached to the destroyed
        // activity. The loading dialog is only dismissed while it is showing.
        super.onDestroy()
        if(isLoading) loadingDialog?.dismiss()
        dismissAlertDialog()
        // Releases the ImmersionBar state that setupStatusBar set up for this activity.
        ImmersionBar.with(this).destroy()
        // 清理 customView 的背景
        customView?.let { view ->
            if (view is ViewGroup) {
                // Only the subclass content tree is stripped; the base toolbar views keep their
                // backgrounds.
                clearBackgrounds(view)
            }
        }
    }

    /**
     * Pins fontScale to 1.0 each time resources are read, so the system font-size setting does not
     * scale text in these screens. The configuration is only updated when the scale differs; for
     * example, a fontScale of 1.3 is reset to 1.0 before the resources are returned.
     */
    override fun getResources(): Resources {
        val resources = super.getResources()
        if (resources != null && resources.configuration.fontScale != 1.0f) {
            val configuration: Configuration = resources.configuration
            configuration.fontScale = 1.0f
            resources.updateConfiguration(configuration, resources.displayMetrics)
        }
        return resources
    }

    /**
     * 设置Activity 页面的Title
     *
     * @param toolbarTitle title标题文本
     */
    protected fun setToolbarTitle(toolbarTitle: String?) {
        // An invalid title keeps the current text, but the click listener is cleared in either
        // case. Calling this therefore removes any handler installed by the WithClick variants.
        if (isValid(toolbarTitle)) {
            findCachedView<TextView>(R.id.tv_toolbar_title).text = toolbarTitle
        }
        findCachedView<TextView>(R.id.tv_toolbar_title).setOnClickListener(null)
    }

    /**
     * 设置Activity 页面的Title，无效时使用默认标题
     */
    protected fun setToolbarTitleOrDefault(
        title: String,
        defaultTitle: String
    ) {
        // Falls back to defaultTitle when title is empty or the literal "null". defaultTitle
        // itself is not checked, so an empty default empties the title.
        if (isValid(title)) {
            findCachedView<TextView>(R.id.tv_toolbar_title).text = title
        } else {
            findCachedView<TextView>(R.id.tv_toolbar_title).text = defaultTitle
        }
        findCachedView<TextView>(R.id.tv_toolbar_title).setOnClickListener(null)
    }

    /**
     * 设置Activity 页面的Title，无效时使用默认标题，包括点击事件
     */
    protected fun setToolbarTitleOrDefaultWithClick(
        title: String, defaultTitle: String,
        onClickListener: View.OnClickListener
    ) {
        // Chooses the title the same way as setToolbarTitleOrDefault, but installs the given
        // listener instead of clearing it.
        if (isValid(title)) {
            findCachedView<TextView>(R.id.tv_toolbar_title).text = title
        } else {
            findCachedView<TextView>(R.id.tv_toolbar_title).text = defaultTitle
        }
        findCachedView<TextView>(R.id.tv_toolbar_title).setOnClickListener(onClickListener)
    }

    /**
     * 设置Activity 页面的Title 包括点击事件
     *  title 为字符串值
     */
    protected fun setToolbarTitleWithClick(
        title: String,
        listener: View.OnClickListener
    ) {
        // An invalid title keeps the existing text, while the listener is still installed.
        if (isValid(title)) {
            findCachedView<TextView>(R.id.tv_toolbar_title).text = title
        }
        findCachedView<TextView>(R.id.tv_toolbar_title).setOnClickListener(listener)
    }

    /**
     * The target is started before finish() is called, so it launches even though this screen
     * closes right after.
     */
    override fun startIntentFromBase(intent: Intent, isFinish: Boolean) {
        startIntent(intent)
        if (isFinish) {
            finish()
        }
    }

    override fun startActivityByClass(mClass: Class<*>, isFinish: Boolean) {
        startActivityOf(mClass)
        if (isFinish) {
            finish()
        }
    }

    override fun startActivityForResultIntent(intent: Intent, code: Int) {
        startActivityForResult(intent, code)
    }

    /**
     * Drops the toast without notice when the activity is finishing or destroyed, or when the text
     * is empty. The empty vararg array passes no format arguments.
     */
    override fun showToast(text: String) {
        if (isDestroyed || isFinishing) {
            return
        }
        if (TextUtils.isEmpty(text)) {
            return
        }
        ToastUtils.showShort(text, *arrayOf<Any>())
    }


    override fun showToast(@StringRes resId: Int) {
        val resText = getString(resId)
        showToast(resText)
    }

    /**
     * Shows the loading dialog with the given text as its message, cancelable by back and by
     * outside touch.
     */
    override fun setToolbarTitleAlert(toolbarTitle: String?) {
        this.showLoadingSimple(toolbarTitle, true)
    }

    /**
     * 设置toolbar 右图片的 icon
     */
    protected fun setToolbarRightImage(@DrawableRes resId: Int) {
        // Only positive resource ids are applied; 0 or a negative id leaves the image view as it
        // was.
        if (resId > 0) {
            findCachedView<ImageView>(R.id.tv_toolbar_right_img).visibility = View.VISIBLE
            findCachedView<ImageView>(R.id.tv_toolbar_right_img).setImageResource(resId)
        }
    }

    /**
     * 设置toolbar 右图片的 icon
     */
    protected fun setToolbarRightImageWithClick(
        @DrawableRes resId: Int,
        onClickListener: View.OnClickListener
    ) {
        // A non-positive id changes nothing, including the listener, so the click handler is only
        // installed together with an icon.
        if (resId > 0) {
            findCachedView<ImageView>(R.id.tv_toolbar_right_img).visibility = View.VISIBLE
            findCachedView<ImageView>(R.id.tv_toolbar_right_img).setImageResource(resId)
            findCachedView<ImageView>(R.id.tv_toolbar_right_img).setOnClickListener(onClickListener)
        }
    }

    /**
     * 通过 TextDrawableHelper 设置标题的图标，resId 无效时清除图标
     */
    protected fun setToolbarTitleDrawable(resId: Int) {
        // A positive id goes through TextDrawableHelper with 10px padding. Any other id clears all
        // four compound drawables and resets the padding to 0.
        if (resId > 0) {
            findCachedView<TextView>(R.id.tv_toolbar_title).compoundDrawablePadding = 10
            TextDrawableHelper.setCompoundDrawable(this, resId, findCachedView<TextView>(R.id.tv_toolbar_title))
        } else {
            findCachedView<TextView>(R.id.tv_toolbar_title).compoundDrawablePadding = 0
            findCachedView<TextView>(R.id.tv_toolbar_title).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * 设置标题的 icon
     *
     */
    protected fun setToolbarTitleIcon(resId: Int) {
        // Puts the icon in the right-hand drawable slot with 5px padding; a non-positive id clears
        // the drawables instead.
        if (resId > 0) {
            findCachedView<TextView>(R.id.tv_toolbar_title).compoundDrawablePadding = 5
            findCachedView<TextView>(R.id.tv_toolbar_title).setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                resId,
                0
            )
        } else {
            findCachedView<TextView>(R.id.tv_toolbar_title).compoundDrawablePadding = 0
            findCachedView<TextView>(R.id.tv_toolbar_title).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        }
    }

    /**
     * 设置CustomerTitle 的右文本内容。
     */
    protected fun setToolbarRightText(text: String, listener: View.OnClickListener) {
        // An invalid text hides the right TextView rather than leaving old text visible. The
        // listener is only set when the text is shown.
        if (isValid(text)) {
            findCachedView<TextView>(R.id.tv_toolbar_right).text = text
            findCachedView<TextView>(R.id.tv_toolbar_right).visibility = View.VISIBLE
            findCachedView<TextView>(R.id.tv_toolbar_right).setOnClickListener(listener)
        } else {
            findCachedView<TextView>(R.id.tv_toolbar_right).visibility = View.GONE
        }
    }

    /**
     * Dismisses only while the dialog is showing. The reference is kept; each show method
     * overwrites it.
     */
    private fun dismissAlertDialog() {
        if (alertDialog?.isShowing == true) {
            alertDialog?.dismiss()
        }
    }

    protected fun setToolbarRightVisibility(visibility: Int) {
        findCachedView<TextView>(R.id.tv_toolbar_right).visibility = visibility
    }

    /**
     * Reuses one LoadingDialog per activity, created on first use. Each call updates the text and
     * cancel settings, and show() is called only if the dialog is not already visible, so repeated
     * calls just change the message.
     */
    fun showLoading(message: String?, canCancel: Boolean, canCancelOnTouchOutside: Boolean) {
        if(isDestroyed || isFinishing){
            return
        }
        loadingDialog = loadingDialog ?: LoadingDialog(this).also {
            loadingDialog=it
        }
        loadingDialog?.setShowText(message)
        loadingDialog?.setCanCancel(canCancel)
        loadingDialog?.setCanCancelOnTouch(canCancelOnTouchOutside)
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    override fun showLoadingText() {
        showLoadingSimple(getString(R.string.loading),true)
    }

    /**
     * Dropping the reference after dismissing makes the next show call build a fresh dialog. If
     * the dialog is not showing, the existing instance is kept.
     */
    override fun dismissLoading() {
        if(isDestroyed || isFinishing){
            return
        }
        if (isLoading) {
            loadingDialog?.dismiss()
            loadingDialog=null
        }
    }

    /**
     * 页面共享基类 Activity 的初始化
     * 统一子Activity 的ToolBar 和 动态内容页
     *
     * @param savedInstanceState intentData
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        // FLAG_SECURE is set before any content appears, so in secure mode the window cannot be
        // captured and shows blank in recent apps.
        super.onCreate(savedInstanceState)
        if (UserInfoHelper.isSecureModeEnabled()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        //保存当前 activity 的 context
        mContext = this
        //动态加载子类Activity 布局
        if (isValid(toolbarTitle)) {
            // beforeContentView runs before setContentView in both branches, so subclasses can
            // change window or theme settings that must be in place before a layout is set.
            beforeContentView()
            setContentView(R.layout.activity_base)
            (findCachedView<Toolbar>(R.id.tb_toolbar)).title = ""
            // Makes the toolbar the support action bar. Only this branch does so, and
            // setNavigationListener relies on it through its supportActionBar!! calls.
            setSupportActionBar(findCachedView<Toolbar>(R.id.tb_toolbar))
            // This branch inflates only positive layout ids, while the other branch inflates any
            // nonzero id.
            if (layoutId > 0) {
                (findCachedView<ViewStub>(R.id.base_viewstub)).layoutResource = layoutId
                customView = (findCachedView<ViewStub>(R.id.base_viewstub)).inflate()
            }
            (findCachedView<TextView>(R.id.tv_toolbar_title)).text = toolbarTitle
        } else {
            beforeContentView()
            // Used when toolbarTitle is not valid; setSupportActionBar is not called in this
            // branch.
            setContentView(R.layout.activity_base_upload)
            if (layoutId != 0) {
                val viewStub = findCachedView<ViewStub>(R.id.base_view_stub)
                viewStub.layoutResource = layoutId
                customView = viewStub.inflate()
            }
        }
        //全面屏机型的状态栏处理
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // On API 28 and above, content is laid out full screen and allowed into the short-edge
            // cutout. setupStatusBar later calls ImmersionBar with fitsSystemWindows(true).
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_FULLSCREEN
            //窗口可扩展到刘海区域（shortEdges）
            val attributes = window.attributes
            attributes.layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            // Assigning the attributes back makes the window apply the new cutout mode.
            window.attributes = attributes
        }

        // presenter 绑定View
        mBaseActivityPresenter.attachView(this)
        //沉浸式状态栏
        setupStatusBar()
        //数据初始化
        initView()
        // initView runs before initData, and both run after the layout is inflated and the
        // presenter is attached. Subclasses can therefore use their views and
        // mBaseActivityPresenter in either method.
        initData(savedInstanceState)

        // SDK 授权无效时清除本地授权并重新获取
        if (!SXVideoSDK.vvg().vXO2()) {
            // clearConfig blanks the stored ANDROID_SDK_LICENSE and asks the presenter for that
            // config again. The config branch of onRequestSuccess stores the returned value and
            // passes it to SXVideoSDK.Y5D.
            clearConfig("ANDROID_SDK_LICENSE");
        }
    }

    /**
     * 状态栏颜色，子类可重写
     */

    protected open fun getStatusBarColor() = statusBarColor

    /**
     * Toolbar 右侧文字显示，包括点击监听器
     * @param resName 字符串res文字。
     * @param listener 监听器
     */
    protected fun setToolbarRightTextRes(
        @StringRes resName: Int,
        listener: View.OnClickListener
    ) {
        // A non-positive id leaves the right text untouched instead of hiding it.
        if (resName > 0) {
            setToolbarRightText(getString(resName), listener)
        }
    }

    /**
     * 设置页面展示最左边的icon
     */
    protected fun setNavigationListener(
        @DrawableRes resName: Int,
        listener: NavigationListener
    ) {
        // The listener is stored whatever resName is, and onOptionsItemSelected calls it instead
        // of finish() for the home item.
        navigationListener = listener
        if (resName > 0) {
            findCachedView<Toolbar>(R.id.tb_toolbar).setNavigationIcon(resName)
            // Requires the toolbar layout, because supportActionBar is only set in the toolbar
            // branch of onCreate.
            supportActionBar!!.setHomeButtonEnabled(true)
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        } else {
            findCachedView<Toolbar>(R.id.tb_toolbar).navigationIcon = null
            supportActionBar!!.setHomeButtonEnabled(false)
            supportActionBar!!.setDisplayHomeAsUpEnabled(false)
        }
    }

    /**
     * 打开 H5 页面
     * @param url h5 链接
     * @param navigationStatus h5 页面的导航栏状态
     */
    fun toH5Page(url: String, navigationStatus: Boolean = true) {
        // Passes the URL and the navigation flag to CommonH5Activity and starts it through
        // mContext, which is this activity.
        AppLogger.d("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonH5Activity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5NavigationStatus ", navigationStatus)
        startIntent(intent)
    }

    /**
     * 打开 H5 页面
     * @param url  h5 链接
     * @param title h5 页面关联的标题文本
     * @param navigationStatus h5 页面的导航栏状态
     */
    fun toH5Page(url: String, title: String, navigationStatus: Boolean = true) {
        // Adds h5Title to the extras used by the one-argument variant.
        AppLogger.d("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonH5Activity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5Title", title)
        intent.putExtra("h5NavigationStatus ", navigationStatus)
        startIntent(intent)
    }

    /**
     * 打开 H5 页面并等待返回结果
     * @param url h5 链接
     * @param title h5 页面关联的标题文本
     * @param requestCode 请求code
     * @param navigationStatus h5 页面的导航栏状态
     */
    fun toH5PageForResult(url: String, title: String, requestCode: Int, navigationStatus: Boolean = true) {

        // Sets common_h5_need_result to true and starts the page with requestCode, so the result
        // returns to this activity's onActivityResult.
        AppLogger.d("*** 当前跳转链接是：$url")
        val intent = Intent(mContext, CommonH5Activity::class.java)
        intent.putExtra("h5Url", url)
        intent.putExtra("h5Title", title)
        intent.putExtra("common_h5_need_result", true)
        intent.putExtra("h5NavigationStatus ", navigationStatus)
        startActivityForResultIntent(intent, requestCode)
    }

    /**
     * 调转到购买页面 VIP 的页面
     * @param currActivity activity
     * @param buyVipSource 购买会员的页面入口
     * @param vipTitle 页面标题
     * @param requestCode 页面跳转后，接收方处理的请求码回调。
     * @param templateName 模版名称
     * @param templateType 模版类型
     * @param templateId 模版ID
     */
    fun buyVipActivity(
        currActivity: Activity,
        buyVipSource: Int,
        vipTitle: String?,
        requestCode: Int,
        templateName: String? = null,
        templateType: Int = -1,
        templateId: String? = null
    ) {
        // Optional extras are only added when given: null strings are skipped, and a templateType
        // below 0 is left out. The default of -1 is therefore never sent, while a type of 0 is.
        val intent = Intent(currActivity, VipActivity::class.java)
        vipTitle?.let {
            intent.putExtra("h5Title", it)
        }
        intent.putExtra("buyVipSource", buyVipSource)
        templateName?.let {
            intent.putExtra("templateName", it)
        }
        templateId?.let {
            intent.putExtra("templateId", it)
        }
        if (templateType >= 0) {
            intent.putExtra("templateType", templateType)
        }
        currActivity.startActivityForResult(intent, requestCode)
    }

    /**
     * 调转到购买页面 VIP 的页面
     * @param fragment fragment
     * @param buyVipSource 购买会员的页面入口
     * @param vipTitle 页面标题
     * @param requestCode 页面跳转后，接收方处理的请求码回调。
     * @param templateName 模版名称
     * @param templateType 模版类型
     * @param templateId 模版ID
     */
    fun buyVipActivity(
        fragment: Fragment,
        buyVipSource: Int,
        vipTitle: String?,
        requestCode: Int,
        templateName: String? = null,
        templateType: Int = -1,
        templateId: String? = null
    ) {
        // Uses the same extras as the Activity variant. Because the fragment starts the intent,
        // the result is delivered to the fragment's onActivityResult.
        val intent = Intent(mContext, VipActivity::class.java)
        vipTitle?.let {
            intent.putExtra("h5Title", vipTitle)
        }
        intent.putExtra("buyVipSource", buyVipSource)
        templateName?.let {
            intent.putExtra("templateName", templateName)
        }
        templateId?.let {
            intent.putExtra("templateId", templateId)
        }
        if (templateType >= 0) {
            intent.putExtra("templateType", templateType)
        }
        fragment.startActivityForResult(intent, requestCode)
    }

    /**
     * Both token and userId must pass isValid; otherwise nothing is saved and the presenter is not
     * called.
     */
    fun saveUserInfo(token: String?, userId: String?) {
        if (isValid(token) && isValid(userId)) {
            mBaseActivityPresenter.saveUserInfo( token, userId)
        }
    }

    /**
     * 针对不同场景的弹框提供统一的收口方法。
     */
    fun showAlertDialog(
        title: String?, content: String?, confirmText: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        // 如果当前页面已结束 则不再弹框
        if (isDestroyed || isFinishing) {
            return
        }
        // Only one alert is tracked, so the previous one is dismissed before the reference is
        // replaced.
        dismissAlertDialog()
        val builder = AlertDialog.Builder(this)
        if (isValid(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(content)
        builder.setPositiveButton(confirmText, listener)
        // Not cancelable: back presses and outside taps do not close it, only the button does.
        builder.setCancelable(false)
        alertDialog = builder.create()

        alertDialog?.apply {
            // Size, gravity and the secure flag are applied after show(), once the dialog window
            // exists, and then written back. Example: with a 1080px screen and dp2px(10f)
            // returning 30, the dialog is 1080 - 60 = 1020px wide.
            show()
            window?.attributes?.apply {
                width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
                gravity = Gravity.CENTER
                //禁止截屏
                if (UserInfoHelper.isSecureModeEnabled()) {
                    flags = flags or WindowManager.LayoutParams.FLAG_SECURE
                }
                window?.attributes = this
            }


        }
    }

    override fun showAlertSimple(
        content: String?, confirmText: String?,
        listener: DialogInterface.OnClickListener?
    ) {
        // Delegates with no title and no second button. Because showAlertDialogFull never calls
        // setCancelable, this dialog stays cancelable, unlike showAlertDialog.
        showAlertDialogFull(null, content, confirmText, listener, null, null)
    }

    /**
     * Invalid content leaves the view's text and visibility unchanged. For an EditText, the cursor
     * is moved to the end of the new text.
     */
    override fun setTextAndShow(view: TextView, content: String) {
        if (isValid(content)) {
            view.text = content
            if (view is EditText) {
                view.setSelection(content.length)
            }
            view.visibility = View.VISIBLE
        }
    }

    /**
     * Treats the literal string "null" as missing, along with null and empty. For example,
     * isValid("null") is false, while isValid(" ") is true because a blank string is not empty.
     */
    override fun isValid(text: String?): Boolean = !TextUtils.isEmpty(text) && text != "null"

    override fun isListNotEmpty(list: List<*>?): Boolean {
        return list != null && !list.isEmpty()
    }

    override fun isListEmpty(list: List<*>?): Boolean {
        return list == null || list.isEmpty()
    }

    /**
     * Returns the exact complement of isValid for every input.
     */
    override fun isEmptyText(text: String?): Boolean = TextUtils.isEmpty(text) || text == "null"




    override fun showDoubleDialog(
        content: String?, cancel: String?,
        cListener: DialogInterface.OnClickListener?, ensure: String?,
        eListener: DialogInterface.OnClickListener?
    ) {
        // The cancel text and listener go on the positive button, and ensure with eListener goes
        // on the negative button.
        showAlertDialogFull(null, content, cancel, cListener, ensure, eListener)
    }

    /**
     * 针对不同场景的弹框提供统一的收口方法，不可取消。
     */
    fun showAlertDialogWithNegative(
        title: String?,
        content: String?,
        cancel: String?,
        cListener: DialogInterface.OnClickListener?,
        ensure: String?,
        eListener: DialogInterface.OnClickListener?
    ) {
        // 如果当前页面已结束 则不再弹框
        if( isDestroyed || isFinishing){
            return
        }

        // Replaces any current alert, as the other dialog builders do.
        dismissAlertDialog()
        val builder = AlertDialog.Builder(this)
        if (isValid(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(content)
        // cancel and cListener take the positive button. ensure and eListener take the negative
        // button, which is only added when ensure is valid.
        builder.setPositiveButton(cancel, cListener)
        // Cannot be closed by back presses or outside taps.
        builder.setCancelable(false)
        if (isValid(ensure)) {
            builder.setNegativeButton(ensure, eListener)
        }
        alertDialog = builder.create()
        alertDialog?.apply {
            show()
            window?.attributes?.apply {
                width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
                gravity = Gravity.CENTER
                //禁止截屏
                if (UserInfoHelper.isSecureModeEnabled()) {
                    flags = flags or WindowManager.LayoutParams.FLAG_SECURE
                }
                window?.attributes = this
            }
        }
    }

    override fun showListDialog(
        title: String?, itemsArray: Array<String>,
        listener: DialogInterface.OnClickListener?
    ) {
        // 如果当前页面已结束 则不再弹框
        if(isDestroyed || isFinishing){
            return
        }
        dismissAlertDialog()
        val builder = AlertDialog.Builder(this)
        if (isValid(title)) {
            builder.setTitle(title)
        }
        // setItems shows the list in place of a message, and the listener receives the tapped
        // index. Without a setCancelable call, the dialog stays cancelable.
        alertDialog = builder.setItems(itemsArray, listener).create()
        alertDialog?.apply {
            show()
            window?.attributes?.apply {
                width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
                gravity = Gravity.CENTER
                //禁止截屏
                if (UserInfoHelper.isSecureModeEnabled()) {
                    flags = flags or WindowManager.LayoutParams.FLAG_SECURE
                }
                window?.attributes = this
            }

        }
    }

    /**
     * Works like showListDialog, but reads the items from an array resource id.
     */
    override fun showItemsDialog(
        title: String?,
        itemArrayId: Int,
        listener: DialogInterface.OnClickListener?
    ) {
        if(isDestroyed || isFinishing){
            return
        }
        dismissAlertDialog()
        val builder = AlertDialog.Builder(this)
        if (isValid(title)) {
            builder.setTitle(title)
        }
        alertDialog = builder.setItems(itemArrayId, listener).create()

        alertDialog?.apply {
            show()
            window?.attributes?.apply {
                width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
                gravity = Gravity.CENTER
                //禁止截屏
                if (UserInfoHelper.isSecureModeEnabled()) {
                    flags = flags or WindowManager.LayoutParams.FLAG_SECURE
                }
                window?.attributes = this
            }
        }

    }

    override fun showItemsDialogSimple(itemArrayId: Int, listener: DialogInterface.OnClickListener?) {
        showItemsDialog(null, itemArrayId, listener)
    }

    override fun showSingleChoice(itemsArray: Array<String>, listener: DialogInterface.OnClickListener?) {
        showListDialog(null, itemsArray, listener)
    }

    /**
     * 针对不同场景的弹框提供统一的收口方法。
     */
    override fun showAlertDialogFull(
        title: String?, content: String?,
        cuText: String?, cuListener: DialogInterface.OnClickListener?,
        muText: String?, muListener: DialogInterface.OnClickListener?
    ) {
        // 如果当前页面已结束 则不再弹框
        if (isDestroyed || isFinishing) {
            return
        }

        dismissAlertDialog()
        val builder = AlertDialog.Builder(this)
        if (isValid(title)) {
            builder.setTitle(title)
        }
        builder.setMessage(content)
        // The second button is only added when muText is valid. No setCancelable call is made, so
        // the builder default keeps the dialog cancelable.
        builder.setPositiveButton(cuText, cuListener)
        if (isValid(muText)) {
            builder.setNegativeButton(muText, muListener)
        }
        alertDialog = builder.create()
        alertDialog?.apply {
            // Attributes are edited after show() and assigned back. Here the secure flag goes
            // through addFlags, and the attributes are assigned once more afterwards.
            show()
            val params = window?.attributes
            params?.width = DensityUtils.getScreenWidth() - DensityUtils.dp2px(10f) * 2
            params?.gravity = Gravity.CENTER
            window?.attributes = params
            //禁止截屏
            if (UserInfoHelper.isSecureModeEnabled()) {
                window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
            window?.attributes = params
        }

    }

    fun hideDialog() {
        dismissAlertDialog()
    }

    /**
     * 处理广告的点击跳转。
     */
    override fun handleAdJump(adInfo: AdInfo?, isFinish: Boolean, donePlayTmp: String?) {
        // Picks the target by redirectType, and each branch also needs its own fields to be valid.
        // An ad whose type or fields match no branch starts nothing, and a null ad is not reported
        // either.
        if (null != adInfo) {
            // Type 1 opens the H5 URL from AdHelper. isFinish closes this screen only in this
            // branch, and only when a URL was found.
            if (adInfo.redirectType == 1) {
                val h5Url = AdHelper.getAdH5Url(adInfo)
                if (h5Url != null) {
                    toH5Page(h5Url)
                    if (isFinish) {
                        finish()
                    }
                }
            } else if (adInfo.redirectType == 2 && isValid(adInfo.redirectUrl)) {
                // Takes everything after the first "paramId=" marker, which is 8 characters long;
                // for example, "...VideoDetailPage?paramId=123" gives "123". If the marker is
                // absent, indexOf returns -1 and the substring starts at index 7.
                val redirectUrlSuffix =
                    adInfo.redirectUrl.substring(adInfo.redirectUrl.indexOf("paramId=") + 8)
                // URLs containing VideoDetailPage open a one-item template list at index 0, and
                // CategoryPage URLs open the classify screen with the id. Other type-2 URLs start
                // nothing.
                if (adInfo.redirectUrl.contains("VideoDetailPage")) {
                    val videoTemplateItem = VideoTemplateItem()
                    videoTemplateItem.templateId = redirectUrlSuffix
                    videoTemplateItem.templateName = getString(R.string.app_name)
                    val intent = Intent(this, VideoDetailActivity::class.java)
                    intent.putExtra("videoList", arrayListOf(videoTemplateItem))
                    intent.putExtra("categoryName", "广告点击")
                    intent.putExtra("templateIndex", 0)
                    intent.putExtra("itemIndex", 0)
                    startIntent(intent)
                } else if (adInfo.redirectUrl.contains("CategoryPage")) {
                    val intent = Intent(this, VideoClassifyActivity::class.java)
                    intent.putExtra("classifyId", redirectUrlSuffix)
                    intent.putExtra("KEY_CLASSIFY_TITLE", getString(R.string.app_name))
                    startIntent(intent)
                }
            } else if (adInfo.redirectType == 3 && isValid(adInfo.originalId) && isValid(adInfo.sharePath)) {
                // Type 3 calls MiniAppLauncher.launch only when both originalId and sharePath are
                // valid.
                MiniAppLauncher.launch(
                    this,
                    adInfo.originalId,
                    adInfo.sharePath,
                    adInfo.programType
                )
            } else if (adInfo.redirectType == 4 && isValid(adInfo.redirectUrl)) {
                // Type 4 uses redirectUrl itself as the classify id and redirectTitle as the
                // screen title.
                val intent =
                    Intent(this, VideoClassifyActivity::class.java)
                intent.putExtra(
                    "classifyId",
                    adInfo.redirectUrl
                )
                intent.putExtra(
                    "KEY_CLASSIFY_TITLE",
                    adInfo.redirectTitle
                )
                startIntent(intent)
            } else if (adInfo.redirectType == 5 && isValid(adInfo.redirectUrl)) {
                // Type 5 uses redirectUrl as the parent classify id and the ad name as the
                // category name.
                val intent = Intent(
                    this,
                    ExpressionCollectionActivity::class.java
                )
                intent.putExtra(
                    "classifyParentId",
                    adInfo.redirectUrl
                )
                intent.putExtra(
                    "templateSource",
                    15
                )
                intent.putExtra("categoryName", adInfo.adName)
                startIntent(intent)
            } else if (adInfo.redirectType == 7) {
                // Type 7 only acts when the URL ends with vipgift_release.apk. It shows a toast,
                // reports an event, and hands the URL and the target download path to
                // UpdateApkService; any other URL is ignored.
                if (isValid(adInfo.redirectUrl)) {
                    if (adInfo.redirectUrl!!.endsWith("vipgift_release.apk")) {
                        showToast(R.string.toast_downloading_tip)
                        AdHelper.reportEvent("(activity:94138_15500150020_14_0)", this)
                        val intentService = Intent(
                            this, UpdateApkService::class.java
                        )
                        intentService.putExtra("downloadUrl", adInfo.redirectUrl)
                        intentService.putExtra(
                            "downloadFilePath",
                            FileUtils.getDownloadFilePath("vipgift_release.apk")
                        )
                        startService(intentService)
                    }
                }
            } else if (adInfo.redirectType == 8 && isValid(adInfo.redirectUrl)) {
                // Type 8 opens EmojiClassifyActivity with redirectUrl as the id and the ad name as
                // the title.
                val intent =
                    Intent(this, EmojiClassifyActivity::class.java)
                intent.putExtra(
                    "classifyId",
                    adInfo.redirectUrl
                )
                intent.putExtra(
                    "KEY_CLASSIFY_TITLE",
                    adInfo.adName
                )
                startIntent(intent)
            } else if (adInfo.redirectType != 9) {
                if (adInfo.redirectType == 10) {
                    AppEventBus.getInstance().post(EventMessage<Any>(10014))
                } else if (adInfo.redirectType == 11) {
                    AppEventBus.getInstance().post(EventMessage<Any>(10005))
                } else if (adInfo.redirectType == 12) {
                    AppEventBus.getInstance().post(EventMessage<Any>(10013))
                } else if (adInfo.redirectType == 4) {
                    if (!TextUtils.isEmpty(adInfo.redirectUrl)) {
                        val intent = Intent(this, VideoClassifyActivity::class.java)
                        intent.putExtra(
                            "classifyId",
                            adInfo.redirectUrl
                        )
                        intent.putExtra(
                            "KEY_CLASSIFY_TITLE",
                            getString(R.string.app_name)
                        )
                        startIntent(intent)
                    }
                } else if (adInfo.redirectType == 15 && isValid(adInfo.redirectUrl)) {
                    val intent = Intent(
                        this,
                        VideoCategoryActivity::class.java
                    )
                    // Type 15 passes only the classify id, with no title extra.
                    intent.putExtra(
                        "classifyId",
                        adInfo.redirectUrl
                    )
                    startIntent(intent)
                } else if (adInfo.redirectType == 16) {
                    // 点击跳转VIP开通页面
                    buyVipActivity(this, 11, null, 0, null)
                }
            }
            // Runs for every non-null ad, whichever branch ran or whether any started a screen.
            AdHelper.reportAdClick(adInfo.statAdId)
        }
    }

    /**
     * 状态栏颜色
     */
    private var statusBarColor = 0

    /**
     * 设置状态栏的颜色 和相关属性
     */
    open fun setupStatusBar() {
        //白色背景,黑色字体
        statusBarColor = getStatusBarColor()
        // A value of 0 means the subclass gave no color, so the white color resource id is used.
        // ImmersionBar.statusBarColor takes the value as a resource id.
        if (statusBarColor == 0) {
            statusBarColor = R.color.white
        }
        // reset() clears earlier ImmersionBar settings, so repeated calls, for example from a
        // subclass override, start from defaults.
        ImmersionBar.with(this)
            .reset()
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true, 0.2f) //原理：如果当前设备支持状态栏字体变色，会设置状态栏字体为黑色，如果当前设备不支持状态栏字体变色，
            //会使当前状态栏加上透明度[0.2 白色  0.8 黑色]，否则不执行透明度
            .statusBarColor(statusBarColor)
            .fitsSystemWindows(true)
            .init()
    }

    fun isAppInForeground():Boolean {
        //通过应用程序上下文获取 ActivityManager
        val manager =applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        //获取程序包名
        val packageName = applicationContext.packageName
        //获取当前运行的进程
        val centerList = manager.runningAppProcesses
        //判断当前程序包名是否在正运行的进程列表中，如果在则处于前台状态
        if (centerList!=null){
            for (process in centerList){
                // Only this app's own process counts, and only at IMPORTANCE_FOREGROUND. A null
                // process list gives false.
                if (process.processName == packageName && process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
                    return true
                }
            }
        }
        return false
    }

    override fun compressImage(imgPath: String, listener: OnCompressListener) {
        // Invalid paths are dropped without calling the listener, so the caller gets no callback
        // for them.
        if (isValid(imgPath)) {
            ImageCompressor.compress(this, imgPath, listener)
        }
    }

    /**
     * True only while the dialog exists and is visible. dismissLoading and onDestroy both check it
     * before dismissing.
     */
    override val isLoading: Boolean
        get() = loadingDialog?.isShowing == true

    override fun setUpdateText(text: String) {
        // Has no effect when no loading dialog has been created yet.
        loadingDialog?.setShowTextViewStr(text)
    }

    /**
     * 输出带页面类名的日志
     */
    override fun logD(log: String) {
        // Wraps the message between lines of asterisks, with the subclass class name as the tag.
        val logResult = ("\n******************************\n\t\tTag -> "
                + className + "\n\t\tLog -> " + log + "\n******************************\n")
        AppLogger.d(logResult)
    }

    override fun showLoadingSimple(content: String?, isCancel: Boolean) {
        if(isDestroyed || isFinishing){
            return
        }
        // Uses the same reuse logic as showLoading, with one flag controlling both back and
        // outside-touch cancelling.
        loadingDialog = loadingDialog ?:  LoadingDialog(this).also {
            loadingDialog = it
        }
        loadingDialog?.setShowText(content)
        loadingDialog?.setCanCancel(isCancel)
        loadingDialog?.setCanCancelOnTouch(isCancel)
        if (loadingDialog?.isShowing == false) {
            loadingDialog?.show()
        }
    }

    protected fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // Targets the app-details settings page of this app's own package through a package: URI.
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        startActivity(intent)
    }

    fun openBrowser(url: String) {
        val uri = Uri.parse(url)
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // Checks for a handling app first, so a device with no app for the URL shows a toast
        // instead of throwing ActivityNotFoundException.
        if (intent.resolveActivity(packageManager) != null) {
            val componentName = intent.resolveActivity(
                packageManager
            )
            logD("componentName = " + componentName.className)
            startActivity(intent)
        } else {//没有默认的浏览器
            showToast(R.string.toast_no_default_browser)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home item goes to navigationListener when one is set and otherwise finishes. Every
        // item is tracked and reported as consumed by returning true.
        if (item.itemId == android.R.id.home) {
            if (navigationListener != null) {
                navigationListener!!.onNavigationClick()
            } else {
                finish()
            }
        }
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return true
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onRequestError(errorMsg: String) {


        // errorMsg is compared with the user-detail path; a failure of that request removes the
        // stored userId.
        if("nice-finevideo-service/api/user/detail" == errorMsg){
            PreferenceHelper.remove( UserPrefKeys.userIdKey())
        }

        logD("*** main errorMsg = $errorMsg")
    }

    /**
     * 请求成功后按接口保存配置、字体列表和用户信息
     */
    override fun onRequestSuccess(taskUrl: String, key: String, result: HttpResult<*>) {
        // Each branch casts result.data to the response type of its URL, and the key selects which
        // config entry is being handled.
        if (taskUrl == BaseRequest.getConfigUrl()) {
            val configResponse = result.data as GetConfigResponse
            if (isValid(configResponse.value)) {
                if (key == "ANDROID_SDK_LICENSE") {
                    // Stores the license with its save time and passes it to SXVideoSDK.Y5D; the
                    // log line then reads the SDK check again.
                    PreferenceHelper.putString("ANDROID_SDK_LICENSE", configResponse.value)
                    PreferenceHelper.putLong("sdk_license_createtime", System.currentTimeMillis())
                    SXVideoSDK.Y5D(configResponse.value)
                    AppLogger.d("*** isLicenseValid = ${SXVideoSDK.vvg().vXO2()}")
                } else if (key == "CLOUD_STORAGE_CONFIG_KEY") {
                    try {
                        // Fields missing from the JSON are stored as empty strings by optString. A
                        // malformed value throws before any put, so the earlier settings stay.
                        val configJsonObject = JSONObject(configResponse.value)
                        PreferenceHelper.putString("aliyunDomain", configJsonObject.optString("aliyunDomain"))
                        PreferenceHelper.putString("aliyunPrefix", configJsonObject.optString("aliyunPrefix"))
                        PreferenceHelper.putString("aliyunEndPoint", configJsonObject.optString("aliyunEndPoint"))
                        PreferenceHelper.putString("aliyunAccessKeyId", configJsonObject.optString("aliyunAccessKeyId"))
                        PreferenceHelper.putString("aliyunAccessKeySecret", configJsonObject.optString("aliyunAccessKeySecret"))
                        PreferenceHelper.putString("aliyunBucketName", configJsonObject.optString("aliyunBucketName"))
                    } catch (e: Exception) {
                        // 配置解析失败时忽略
                    }
                }
            }
        } else if (taskUrl == BaseRequest.getNewConfigUrl()) {
            val configResponse = result.data as ConfigResponse
            if (isValid(configResponse.value)) {
                try {
                    // The value is parsed as NewConfig for every key; a parse failure leaves all
                    // stored values unchanged.
                    val newConfig = Gson().fromJson(configResponse.value, NewConfig::class.java)
                    when (key) {
                        "HIDE_DETAIL_UPGRADE_VIP" -> {
                            // An ignore entry matching both this version code and this channel
                            // inverts vipAlert. With vipAlert true and a matching entry,
                            // showDetailVipDialog is stored as false; with no match, it is stored
                            // as true.
                            var isIgnored = false
                            if (isListNotEmpty(newConfig.ignore)) {
                                val channel = ChannelUtils.getChannel(mContext)
                                val versionCode = AppInfoUtils.getVersionCode()
                                isIgnored = newConfig.ignore!!.any {
                                    it.versionCode == versionCode && it.channel.toString() == channel
                                }
                            }
                            if (isIgnored) {
                                PreferenceHelper.putBoolean("showDetailVipDialog", !newConfig.vipAlert)
                            } else {
                                PreferenceHelper.putBoolean("showDetailVipDialog", newConfig.vipAlert)
                            }
                        }
                        "SHARE_PATH" -> {
                            // SHARE_PATH and ANDROID_INTEGRAL_RULE are stored under their own key,
                            // and only when the field is valid.
                            if (isValid(newConfig.sharePath)) {
                                PreferenceHelper.putString(key, newConfig.sharePath!!)
                            }
                        }
                        "ANDROID_INTEGRAL_RULE" -> {
                            if (isValid(newConfig.date)) {
                                PreferenceHelper.putString(key, newConfig.date!!)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // 配置解析失败时忽略
                }
            }
        } else if (taskUrl == "nice-finevideo-service/api/fontinfo/list") {
            val textFontResponse = result.data as TextFontResponse
            // An empty font list stores nothing, not even the date, so fetchFontListIfNeeded
            // requests again on its next call.
            if (isListNotEmpty(textFontResponse.fontInfoList)) {
                PreferenceHelper.putObject("textFontList", textFontResponse)
                val curDate = DateTimeUtils.formatTime(
                    System.currentTimeMillis(),
                    DateTimeUtils.FormatTimeType.yyyyMMdd_en
                )
                PreferenceHelper.putString("fontRequestDate", curDate)
            }
        } else if (taskUrl == "nice-finevideo-service/api/user/detail") {
            val data = result.data as LoginResponse
            val accessToken = PreferenceHelper.getString(UserPrefKeys.accessTokenKey())
            val userId = PreferenceHelper.getString(UserPrefKeys.userIdKey())
            // The stored token and user id overwrite the ones in the detail response before the
            // user info is updated.
            data.accessToken = accessToken
            data.userId = userId
            UserInfoHelper.updateUserInfo(data)
        } else if (taskUrl == "nice-finevideo-service/api/login/") {
            val loginResponse = result.data as LoginResponse
            // The login data and register type are saved before event 10002 is posted, so
            // receivers can read them.
            UserInfoHelper.saveLoginInfo(loginResponse, true, true)
            PreferenceHelper.putInt("KEY_REGISTER_TYPE", loginResponse.registerType)
            AppEventBus.getInstance().post(EventMessage<Any>(10002))
        }
    }



    override fun showTwoButtonDialog(title: String?, validateContent: String?, negative: String?, negativeListener: DialogInterface.OnClickListener?) {
        // Builds a single-button dialog, with the negative text and listener placed on the
        // positive button.
        showAlertDialogFull(title,validateContent,negative,negativeListener,null,null)
    }

    override fun showAlertWithCancel(info: AdInfo?, isFinish: Boolean) {
        handleAdJump(info, isFinish, null)
    }

    override fun handleAdClick(info: AdInfo?) {
        // Passes isFinish as true, so this screen closes after a type-1 H5 jump.
        showAlertWithCancel(info, true)
    }

    override fun showConfirmDialog(title: String?, content: String?, listener: DialogInterface.OnClickListener?) {
        showAlertDialogFull(title, content, getString(R.string.confirm), listener, null, null)
    }

    override fun showMessageDialog(content: String?, listener: DialogInterface.OnClickListener?) {
        showAlertDialogFull(null, content, getString(R.string.confirm), listener, null, null)
    }

    override fun showConfirmCancelDialog(
        title: String?, content: String?,
        confirmListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        // Confirm goes on the positive button and cancel on the negative one, both taken from
        // string resources; the dialog stays cancelable.
        showAlertDialogFull(title, content, getString(R.string.confirm), confirmListener, getString(R.string.cancel), cancelListener)
    }

    override fun showDialogWithCancel(
        content: String?, confirmText: String?,
        confirmListener: DialogInterface.OnClickListener?,
        cancelListener: DialogInterface.OnClickListener?
    ) {
        showAlertDialogFull(null, content, confirmText, confirmListener, getString(R.string.cancel), cancelListener)
    }

    fun clearConfig(key: String) {
        // The two known keys are reset locally before the presenter is asked for a fresh value;
        // any other key is requested without a reset.
        if (key == "ANDROID_SDK_LICENSE") {
            PreferenceHelper.putString(key, "")
        } else if (key == "HIDE_MY_WALLET") {
            PreferenceHelper.putBoolean(key, false)
        }
        mBaseActivityPresenter.requestConfig(key)
    }

    fun markConfigHidden(key: String) {
        // Sets HIDE_DETAIL_UPGRADE_VIP to true locally, then requests the new-config entry.
        // onRequestSuccess turns the response into showDetailVipDialog.
        if (key == "HIDE_DETAIL_UPGRADE_VIP") {
            PreferenceHelper.putBoolean(key, true)
        }
        mBaseActivityPresenter.requestNewConfig(key)
    }

    /**
     * 当前页面的 context
     */
    protected lateinit var mContext: Context

    /**
     * 清除页面中的所有图片资源，释放内存
     */
    private fun clearBackgrounds(viewGroup: ViewGroup) {
        // Walks the whole subtree depth first, clearing every background and every ImageView
        // drawable, so that bitmaps held by these views can be released.
        for (i in 0 until viewGroup.childCount) {
            val view = viewGroup.getChildAt(i) ?: continue
            // 清除背景
            view.background = null
            if (view is ViewGroup) {
                // 如果是子容器，递归清理
                clearBackgrounds(view)
            } else if (view is ImageView) {
                // 如果是 ImageView，可额外清理图片
                view.setImageDrawable(null)
            }
        }
    }
    
    /**
     * view 的实例化集合
     */
    private var viewCache: MutableMap<Int, View?> = mutableMapOf()
    /**
     * Looks each id up once and keeps the view in viewCache; an id that is not found is not
     * cached, so it is looked up again next time. The cast is unchecked, so a wrong type argument
     * only shows up where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <V : View> findCachedView(resId: Int): V {
        val cache = viewCache[resId] ?: findViewById<View?>(resId)?.also { view ->
            viewCache[resId] = view
        }
        return cache as V
    }

    /**
     * 子类布局视图
     */
    private var customView: View? = null

    /**
     * 页面公用的Presenter
     */
    protected val mBaseActivityPresenter: BaseActivityPresenter by lazy { BaseActivityPresenter() }

    /**
     * Read by onOptionsItemSelected; when it is null, the home item finishes the screen.
     */
    private var navigationListener: NavigationListener? = null
    /**
     * Holds the single current alert, which every show method dismisses and overwrites.
     */
    private var alertDialog: AlertDialog? = null

    /**
     * 页面通用的加载Dialog
     */
    final override var loadingDialog: LoadingDialog? =
        null
        /**
         * Only this class assigns it, through showLoading, showLoadingSimple and dismissLoading.
         */
        private set



    /**
     * 上报指定 eventID 的埋点
     */
    fun clearEventCache(eventID: String) {
        // Tracks the given event id with no properties.
        SensorsDataAPI.sharedInstance().track(eventID)
    }

    /**
     * 生成神策源数据打点日志
     *
     * @param eventName    打点事件id
     * @param properties json 类型 埋点属性，格式：{"attrName":"attrValue"}
     */
    @Throws(JSONException::class)
    fun trackEvent(eventName: String, properties: JSONObject) {
        // Adds the app name to the caller's JSONObject before tracking, so the object passed in is
        // modified.
        properties.put(
            SensorsEventKeys.appNameKey(),
            AppContext.getInstance().getString(R.string.app_name)
        )
        SensorsDataAPI.sharedInstance().track(eventName, properties)
    }

    fun deleteShareOauth(platform: SHARE_MEDIA?) {
        // Removes the stored authorization for the platform, with no result listener.
        UMShareAPI.get(this).deleteOauth(this, platform, null)
    }

    /**
     * 动态申请权限的公共方法。
     *
     */
    fun requestPermissions(
        permissionList: List<String>,
        usageDescription: String,
        onAllGranted: () -> Unit,
        onGrantDenied: (List<String>) -> Unit,
        forceManualSettings: Boolean = false
    ) {
        // Forwards all arguments unchanged to PermissionHelper, with this activity as the host.
        PermissionHelper.requestPermissions(
            this,
            permissionList,
            usageDescription,
            onAllGranted,
            onGrantDenied,
            forceManualSettings
        )
    }

    fun fetchFontListIfNeeded() {

        val preferenceHelper = PreferenceHelper
        val fontGetTimeStr = preferenceHelper.getString("fontRequestDate")
        val fontSavedCache  =preferenceHelper.getObject("textFontList")

        //按日期缓存：日期未变化且已有缓存时不再请求
        val dateTimeStr
                = DateTimeUtils.formatTime(System.currentTimeMillis(), DateTimeUtils.FormatTimeType.yyyyMMdd_en)
        // Requests the list only when no date is stored, the stored date differs from today's
        // formatted date, or the cached list is missing.
        if(isEmptyText(fontGetTimeStr) || fontGetTimeStr != dateTimeStr
            || fontSavedCache == null){
            //请求当前的 TextFont
            mBaseActivityPresenter.requestTextFontList()
        }
    }

    override fun startActivityOf(mClass: Class<*>) {
        // mContext is this activity, assigned in onCreate; as a lateinit property it throws if
        // these helpers run before then.
        mContext.startActivity(Intent(this, mClass))
    }

    override fun startActivityForResultByClass(mClass: Class<*>, requestCode: Int) {
        startActivityForResult(Intent(this, mClass), requestCode)
    }

    override fun startIntent(intent: Intent) {
        mContext.startActivity(intent)
    }

    protected fun setToolbarBackgroundColor(@ColorInt color: Int) {
        findCachedView<Toolbar>(R.id.tb_toolbar).setBackgroundColor(color)
    }

    protected fun getToolbarView(): Toolbar? {
        return findCachedView<Toolbar>(R.id.tb_toolbar)
    }

    override fun getHostActivity(): Activity? {
        return this
    }

    override fun getViewText(view: TextView): String {
        // Trims leading and trailing whitespace before converting to a String; for example, "  abc
        // " gives "abc".
        return view.text?.trim().toString()
    }

    /**
     * Does nothing here; subclasses can override the request start and finish callbacks.
     */
    override fun onRequestStart() {}

    override fun onRequestFinish() {}
}
