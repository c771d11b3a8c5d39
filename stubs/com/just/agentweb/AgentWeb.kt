// Stand-in for AgentWeb (com.just.agentweb), which no registry serves: a WebView put into the
// given parent, loading the url, with the back navigation the app calls. The library's builder
// chain is collapsed into create().
package com.just.agentweb

import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient

class AgentWeb private constructor(val webView: WebView) {

    /** 页面能后退时后退并返回true */
    fun back(): Boolean {
        if (webView.canGoBack()) {
            webView.goBack()
            return true
        }
        return false
    }

    companion object {
        fun create(parent: ViewGroup, url: String?): AgentWeb {
            val webView = WebView(parent.context)
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = WebViewClient()
            parent.addView(webView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            if (!url.isNullOrEmpty()) webView.loadUrl(url)
            return AgentWeb(webView)
        }
    }
}
