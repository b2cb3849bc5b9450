/*
 * Web pages built on AgentWeb. onCreate lets BaseMvpActivity set the layout and run its init hooks
 * first, then places the web view in the container and loads the chosen address. The lifecycle
 * overrides pass resume, pause and destroy on to the web view. The remaining helpers cover
 * empty-text checks, starting intents and asking for permissions.
 */
package com.quaronia.finevideo.base

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.quaronia.finevideo.mvp.model.ErrorLayoutEntity
import unnamed.AppLogger
import unnamed.PermissionHelper

/**
 * Base of the web pages built on AgentWeb: after the page's own views are set up (initView), the
 * web view goes into [getContentContainer] with the page's clients and loads [getUrl] (else
 * [getFallbackUrl]). The web view follows the page's resume, pause and destroy.
 */
abstract class BaseAgentWebActivity : BaseMvpActivity() {

    /**
     * Set once in onCreate. It is lateinit, so reading it before then, including from the init
     * hooks that super.onCreate runs, throws.
     */
    lateinit var agentWeb: AgentWeb
        private set

    /**
     * The page to open; null or "" falls back to getFallbackUrl.
     */
    abstract fun getUrl(): String?

    abstract fun getFallbackUrl(): String?

    abstract fun getContentContainer(): ViewGroup

    abstract fun getErrorLayoutEntity(): ErrorLayoutEntity

    /**
     * The default clients; override them to watch page loading or page events.
     */
    open fun createWebViewClient(): WebViewClient = WebViewClient()

    open fun createWebChromeClient(): WebChromeClient = WebChromeClient()

    /** The context pages and intents are started from. */
    val hostContext: Context
        get() = this

    /**
     * super.onCreate runs first, so the layout that holds getContentContainer already exists when
     * the web view is attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, getUrl() == "" loads getFallbackUrl(). getUrl is called twice, so it should
        // answer the same both times.
        val url = if (isNotEmptyString(getUrl())) getUrl() else getFallbackUrl()
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(
                getContentContainer(),
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            )
            .useDefaultIndicator()
            .setWebViewClient(createWebViewClient())
            .setWebChromeClient(createWebChromeClient())
            .createAgentWeb()
            .ready()
            .go(url)
    }

    override fun onResume() {
        // The web view resumes before the rest of the page does.
        agentWeb.webLifeCycle.onResume()
        super.onResume()
    }

    override fun onPause() {
        // The web view pauses before the rest of the page does.
        agentWeb.webLifeCycle.onPause()
        super.onPause()
    }

    override fun onDestroy() {
        // Checked because reading an unset lateinit would throw.
        if (::agentWeb.isInitialized) agentWeb.webLifeCycle.onDestroy()
        super.onDestroy()
    }

    fun isEmptyString(text: String?): Boolean = text.isNullOrEmpty()

    fun isNotEmptyString(text: String?): Boolean = !text.isNullOrEmpty()

    fun setTitleText(view: TextView, title: String) {
        view.text = title
    }

    /**
     * When no app handles the intent it is logged and dropped instead of crashing.
     */
    fun startActivitySafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            AppLogger.w("BaseAgentWebActivity", "no app for $intent")
        }
    }

    /**
     * Same forward to PermissionHelper.requestPermissions as BaseMvpActivity.performFileSearch.
     */
    fun requestPermissionsWithRationale(
        permissions: List<String>,
        description: String,
        onAllGranted: () -> Unit,
        onGrantDenied: (List<String>) -> Unit,
        forceManualSettings: Boolean
    ) = PermissionHelper.requestPermissions(this, permissions, description, onAllGranted, onGrantDenied, forceManualSettings)
}
