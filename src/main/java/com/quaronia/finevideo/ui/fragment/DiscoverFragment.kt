/*
 * Hosts a WebView made in code inside the layout's container, loads the discover page URL from
 * UrlConfig, and reloads it on pull-to-refresh. The WebView lives only as long as the fragment's
 * view.
 */
package com.quaronia.finevideo.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.quaronia.finevideo.databinding.FragmentDiscoverBinding
import unnamed.UrlConfig

/** The discover tab: the discover H5 page, reloaded by pull-to-refresh. */
class DiscoverFragment : Fragment() {
    private lateinit var binding: FragmentDiscoverBinding
    private var webView: WebView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentDiscoverBinding.inflate(inflater, container, false)
        val web = WebView(requireContext())
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // a browser.
        web.webViewClient = WebViewClient()
        binding.flCommonH5.addView(web, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        web.loadUrl(UrlConfig.h5Url("discover.html"))
        webView = web
        binding.refreshLayout.setOnRefreshListener {
            webView?.reload()
            // The spinner stops immediately; it does not wait for the page to finish loading.
            binding.refreshLayout.finishRefresh()
        }
        return binding.root
    }

    override fun onDestroyView() {
        webView?.destroy()
        // Cleared so a refresh callback arriving after destruction finds null and does nothing.
        webView = null
        super.onDestroyView()
    }
}
