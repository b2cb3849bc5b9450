package com.quaronia.finevideo.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseMvpActivity

/**
 * The app's web page (agreements, feedback, H5 pages of the backend): loads the extra h5Url in a
 * WebView under a title bar (h5Title, else the page's own title). Back goes back in the page
 * first; with common_h5_need_result the page answers RESULT_OK when it closes.
 */
open class CommonH5Activity : BaseMvpActivity() {
    lateinit var webView: WebView
        private set
    private var notifyPageVisibility = false

    override fun getLayoutId(): Int = R.layout.activity_common_h5

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView(savedInstanceState: Bundle?) {
        val titleView = findViewById<TextView>(R.id.tv_common_h5_title)
        val title = intent.getStringExtra("h5Title")
        titleView.text = title ?: getString(R.string.loading)
        webView = WebView(this)
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                if (title.isNullOrEmpty() && !pageTitle.isNullOrEmpty()) titleView.text = pageTitle
            }
        }
        findViewById<ViewGroup>(R.id.fl_common_h5).addView(
            webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        findViewById<View>(R.id.iv_common_h5_back).setOnClickListener { onBackAction() }
        findViewById<View>(com.prirara.show.R.id.tv_common_h5_close).setOnClickListener { close() }
        intent.getStringExtra("h5Url")?.let { webView.loadUrl(it) }
    }

    override fun onBackAction() {
        if (webView.canGoBack()) webView.goBack() else close()
    }

    private fun close() {
        if (intent.getBooleanExtra("common_h5_need_result", false)) setResult(Activity.RESULT_OK)
        finish()
    }

    /** With [enable] the page hears onPageShow / onPageHide when this screen resumes and pauses. */
    fun onResumeOnPause(enable: Boolean) {
        notifyPageVisibility = enable
    }

    override fun onResume() {
        super.onResume()
        if (notifyPageVisibility) webView.evaluateJavascript("window.onPageShow && onPageShow()", null)
    }

    override fun onPause() {
        super.onPause()
        if (notifyPageVisibility) webView.evaluateJavascript("window.onPageHide && onPageHide()", null)
    }

    override fun onDestroy() {
        if (::webView.isInitialized) webView.destroy()
        super.onDestroy()
    }
}
