/*
 * Hosts a web page opened through the ARouter path, loading the injected h5Url and keeping a
 * header title in step with navigation. The web client stores each page's received title under its
 * URL with the fragment removed, and restores it when that URL starts loading again; a reported
 * load error makes the next title update be skipped. "FineVideo"-prefixed links open a matching
 * activity, tel links open the dialer, and other links load in the same view. A page's file
 * chooser request goes through a permission prompt and a system chooser, and the picked item
 * returns via onActivityResult to the stored callback, which is cleared after one reply. The back
 * key and back icon step back through web history before finishing, optionally with RESULT_OK.
 */
package com.quaronia.finevideo.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseAgentWebActivity
import com.quaronia.finevideo.mvp.model.ErrorLayoutEntity
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.ValueCallback
import com.tencent.smtt.sdk.WebView
import com.umeng.socialize.UMShareAPI
import unnamed.WebJsBridge

@Route(path = "/com/CommWebActivity")
class CommonH5ForARouterActivity : BaseAgentWebActivity() {

    /**
     * Filled by ARouter injection in initView from the "h5Title" extra and shown as the first
     * header text.
     */
    @Autowired(name = "h5Title")
    @JvmField
    var title: String? = null

    @Autowired(name = "h5Url")
    @JvmField
    var url: String? = null

    /**
     * Read from the "h5IsAd" extra in initView; when true the close button stays hidden and the
     * back key falls through to the default handling.
     */
    private var isAd = false

    /**
     * Set when a load error is reported, so onReceivedTitle skips exactly one title update and
     * then resets the flag.
     */
    private var receivedError = false

    // Page titles keyed by URL with the fragment stripped
    private val titleByUrl = HashMap<String, String>()
    /**
     * First URL seen in onReceivedTitle, set once; the close button is hidden while the view shows
     * this URL.
     */
    private var currentUrl: String? = null

    var fileRequestCode = 1
    var mediaRequestCode = 2
    /**
     * Pending chooser callbacks, single and multi; each is answered once and then set to null.
     */
    private var uploadMessage: ValueCallback<Uri?>? = null
    private var uploadMessages: ValueCallback<Array<Uri>>? = null

    override fun getUrl() = url

    override fun getFallbackUrl(): String? = null

    override fun getLayoutId() = R.layout.activity_common_h5

    override fun getContentContainer(): ViewGroup = findViewById(R.id.fl_common_h5)

    val rightContainer: LinearLayout get() = findViewById(R.id.ll_common_h5_right)

    override fun getSensorEventId() = getString(R.string.sensor_event_id_h5)

    override fun getSensorTitle() = getString(R.string.sensor_title_h5)

    override fun getErrorLayoutEntity() = ErrorLayoutEntity()

    override fun createWebViewClient() = object : WebViewClient() {
        override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
            super.onPageStarted(view, url, favicon)
            if (isNotEmptyString(url) && titleByUrl != null) {
                val cleanUrl = url!!.replace("\\#(.*)?".toRegex(), "")
                val title = titleByUrl[cleanUrl]
                if (isNotEmptyString(title)) {
                    setTitleText(findViewById<TextView>(R.id.tv_common_h5_title), title!!)
                }
            }
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            error: WebResourceError
        ) {
            super.onReceivedError(view, request, error)
            receivedError = true
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            // A custom-scheme link is started only if some activity resolves it; this page then
            // finishes unless the URL contains MainActivity's class name. If nothing resolves,
            // nothing loads.
            if (!TextUtils.isEmpty(url) && url.startsWith("FineVideo")) {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                val resolveInfo = hostContext.packageManager.queryIntentActivities(
                    intent,
                    PackageManager.MATCH_DEFAULT_ONLY
                )
                if (resolveInfo.size > 0) {
                    hostContext.startActivity(intent)
                    if (!url.contains(MainActivity::class.java.name)) finish()
                }
            } else if (url.contains("tel:")) {
                val uri = Uri.parse(url)
                val it = Intent(Intent.ACTION_DIAL, uri)
                it.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivitySafely(it)
            } else {
                view.loadUrl(url)
                JSHookAop.loadUrl(view, url)
            }
            // Returning true in every branch means each string-URL navigation is handled here
            // rather than by the view itself.
            return true
        }

        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean = super.shouldOverrideUrlLoading(view, request)
    }

    override fun createWebChromeClient() = object : WebChromeClient() {
        override fun onReceivedTitle(view: WebView, t: String) {
            if (!receivedError) {

                // An empty page title falls back to the app name.
                var title: String? =
                    if (isNotEmptyString(t))
                        t
                    else getString(R.string.app_name)

                // A page titled exactly "Document" shows the "h5Title" extra instead, or the app
                // name if that is empty.
                if (title.equals("Document")) {
                    title = intent.getStringExtra("h5Title")
                    if (!isNotEmptyString(title)) {
                        title = getString(R.string.app_name)
                    }
                }
                setTitleText(findViewById<TextView>(R.id.tv_common_h5_title), title!!)
                val url = view.url
                if (isEmptyString(currentUrl)) {
                    currentUrl = url
                }
                findViewById<TextView>(R.id.tv_common_h5_close).visibility =
                    if (view.url == currentUrl || isAd) View.GONE else View.VISIBLE
                // Saved under the fragment-free URL so onPageStarted can restore this title when
                // the page is loaded again, e.g. after going back.
                titleByUrl.put(url.replace("\\#(.*)?".toRegex(), ""), title)
            } else {
                receivedError = false
            }
        }

        override fun onShowFileChooser(
            webView: WebView,
            uploadMsg: ValueCallback<Array<Uri>>,
            fileChooserParams: com.tencent.smtt.sdk.WebChromeClient.FileChooserParams
        ): Boolean {
            // The callback is kept in uploadMessages until the media result or the second
            // permission callback answers it.
            openMediaChooser(uploadMsg)
            return true
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Injection must run first so title and url hold the "h5Title" and "h5Url" extras before
        // they are read.
        ARouter.getInstance().inject(this)
        isAd = intent.getBooleanExtra("h5IsAd", false)
        // A loading placeholder shows until the page reports its own title.
        val tilte = if (isEmptyString(this.title)) {
            getString(R.string.loading)
        } else {
            this.title!!
        }
        setTitleText(findViewById<TextView>(R.id.tv_common_h5_title), tilte)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume: the bridge is registered under the name "XM" with this activity,
        // the AgentWeb instance and its WebView, and the app cache is turned off.
        agentWeb?.run {
            jsInterfaceHolder.addJavaObject(
                "XM",
                WebJsBridge(this@CommonH5ForARouterActivity, this, webCreator.webView)
            )
            agentWebSettings.webSettings.setAppCacheEnabled(false)
        }
    }

    fun onViewClicked(view: View) {
        when (view.id) {
            R.id.iv_common_h5_back -> {
                // When back() reports no history step was taken, the activity finishes, setting
                // RESULT_OK if "common_h5_need_result" is true.
                if (!agentWeb.back()) {
                    if (intent.getBooleanExtra("common_h5_need_result", false)) {
                        setResult(Activity.RESULT_OK)
                    }
                    finish()
                }
            }
            // Close finishes at once whatever the web history holds.
            com.prirara.show.R.id.tv_common_h5_close -> {
                if (intent.getBooleanExtra("common_h5_need_result", false)) {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
            else -> {
            }
        }
    }

    private fun openImageChooser(
        uploadMessage: ValueCallback<Uri?>
    ) {
        this.uploadMessage = uploadMessage
        val i = Intent(Intent.ACTION_GET_CONTENT)
        i.addCategory(Intent.CATEGORY_OPENABLE)
        i.type = "image/*"
        startActivityForResult(
            Intent.createChooser(i, "文件选择"),
            fileRequestCode,
        )
    }

    private fun openMediaChooser(
        uploadMessage: ValueCallback<Array<Uri>>
    ) {
        // Stored before the permission prompt so either the chooser result or the second callback
        // can answer it.
        this.uploadMessages = uploadMessage
        val permissions = mutableListOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )
        requestPermissionsWithRationale(
            permissions,
            "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
            {
                val i = Intent(Intent.ACTION_GET_CONTENT)
                i.addCategory(Intent.CATEGORY_OPENABLE)
                // The type string and EXTRA_MIME_TYPES together restrict the picker to images and
                // videos.
                i.type = "image/*, video/*"
                i.putExtra(Intent.EXTRA_MIME_TYPES, arrayOf("image/*", "video/*"))
                val chooserIntent = Intent(Intent.ACTION_CHOOSER)
                chooserIntent.putExtra(Intent.EXTRA_INTENT, i)
                chooserIntent.putExtra(Intent.EXTRA_TITLE, "图片/视频选择")
                startActivityForResult(
                    chooserIntent,
                    mediaRequestCode
                )
            },
            { handleMultiFileResult(null, Activity.RESULT_CANCELED) },
            true
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Routes by request code: 1 to the single handler, 2 to the multi handler; any other code
        // only reaches the share call below.
        when (requestCode) {
            fileRequestCode -> {
                handleSingleFileResult(data, resultCode)
            }
            mediaRequestCode -> {
                handleMultiFileResult(data, resultCode)
            }
        }
        // Every result, whatever its code, is also passed to UMShareAPI.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Handles only a back-key press while not an ad page; ad pages get the default key
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN && !isAd) {
            if (!agentWeb.back()) {
                if (intent.getBooleanExtra("common_h5_need_result", false)) {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
            // Consumes the key even when back() moved within the web history.
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    fun handleSingleFileResult(data: Intent?, resultCode: Int) {
        if (uploadMessage == null) return
        // A cancelled result or missing intent hands the page null.
        val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
        uploadMessage?.onReceiveValue(result)
        uploadMessage = null
    }

    fun handleMultiFileResult(data: Intent?, resultCode: Int) {
        if (uploadMessages == null) return
        // Only data.data is read, so the page receives one URI on success or an empty array on
        // cancel or missing data.
        val result = if (data == null || resultCode != Activity.RESULT_OK) null else data.data
        if (result != null) {
            uploadMessages?.onReceiveValue(arrayOf(result))
        } else {
            uploadMessages?.onReceiveValue(arrayOf())
        }
        // Cleared so a later result with no pending request returns early at the null check.
        uploadMessages = null
    }

}
