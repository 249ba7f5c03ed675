/*
 * Shows a web page in a full-screen WebView, taking the page from the launching intent's "url"
 * extra and the heading from its "title" extra. onCreate trims a trailing slash from the URL,
 * stores it as both initialUrl and currentUrl, configures the view through initWebView and loads
 * the page. The WebViewClient records each URL the user navigates to into currentUrl, trimmed the
 * same way. onBackPressed compares currentUrl with initialUrl to decide between moving back
 * through the page history and closing the screen.
 */
package cn.torvevan.animcamera.ui

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import cn.torvevan.animcamera.R
import cn.torvevan.animcamera.databinding.WebViewActivityBinding
import galbedex.lib.ui.BaseSimpleBindingActivity

class WebViewActivity : BaseSimpleBindingActivity<WebViewActivityBinding>() {


    /**
     * Both URLs are stored without a trailing slash, so "a/b/" and "a/b" compare equal in
     * onBackPressed; both stay empty until onCreate reads the extra.
     */
    private var initialUrl: String = ""
    private var currentUrl: String = ""

    companion object {

        /**
         * Applies the settings used by this screen's WebView and attaches both clients; being in
         * the companion, it needs no activity instance.
         */
        @SuppressLint("SetJavaScriptEnabled")
        fun initWebView(
            webView: WebView,
            webViewClient: WebViewClient,
            webChromeClient: WebChromeClient
        ) {
            webView.settings.javaScriptEnabled = true
            // Local file loading stays on, but the next two lines stop file pages from reading
            // other files or other origins.
            webView.settings.allowFileAccess = true
            webView.settings.allowFileAccessFromFileURLs = false
            webView.settings.allowUniversalAccessFromFileURLs = false
            // Every load goes to the network instead of the cache.
            webView.settings.cacheMode = WebSettings.LOAD_NO_CACHE
            webView.settings.setSupportZoom(true)

            // 设置这个属性可以支持网页的手机兼容模式
            webView.settings.useWideViewPort = true
            webView.settings.domStorageEnabled = true

            webView.settings.loadWithOverviewMode = true
            webView.settings.builtInZoomControls = true
            webView.settings.displayZoomControls = false
            webView.settings.javaScriptCanOpenWindowsAutomatically = true
            // Pages served over HTTPS are not allowed to load HTTP subresources.
            webView.settings.mixedContentMode =
                WebSettings.MIXED_CONTENT_NEVER_ALLOW
            webView.settings.setSupportMultipleWindows(true)
            webView.webChromeClient = webChromeClient
            webView.webViewClient = webViewClient
        }
    }

    private val webViewClient by lazy { WebViewClientImpl() }
    private val webChromeClient by lazy { ProgressChromeClient() }

    override fun useFullScreenMode(): Boolean {
        return true
    }

    override fun useLightMode(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.web_view_activity
    }

    private inner class WebViewClientImpl : WebViewClient() {

        /**
         * On API 24 and newer this form is called: it records the trimmed URL and then returns the
         * base class's answer for the URL string, so the WebView goes on loading the page itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
            if (Build.VERSION.SDK_INT >= 24) {
                currentUrl = request?.url.toString()
                // Keep URLs without a trailing slash so they compare equal to the initial one
                if (currentUrl.endsWith("/")) {
                    currentUrl = currentUrl.substring(0, currentUrl.length - 1)
                }
            }
            return super.shouldOverrideUrlLoading(view, request?.url.toString())
        }

        /**
         * Older platforms call this form instead. It records the trimmed URL (a null URL becomes
         * the empty string) and loads it into the same view by hand, and returning true tells the
         * WebView not to load the original URL itself.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            currentUrl = url ?: ""
            if (currentUrl.endsWith("/")) {
                currentUrl = currentUrl.substring(0, currentUrl.length - 1)
            }
            view?.loadUrl(currentUrl)
            return true
        }
    }

    private inner class ProgressChromeClient : WebChromeClient() {
        override fun onProgressChanged(view: WebView, newProgress: Int) {
            // The bar is hidden one second after loading reaches 100.
            if (newProgress >= 100) {
                binding.webView.postDelayed({ binding.progressBar.visibility = View.GONE }, 1000)
            }
        }
    }

    /**
     * While currentUrl differs from initialUrl, back steps through the page history, or reloads
     * the start page when no history is left. Only on the start page does back close the screen.
     */
    override fun onBackPressed() {
        if (currentUrl != initialUrl) {
            if (binding.webView.canGoBack()) {
                binding.webView.goBack()
            } else {
                currentUrl = initialUrl
                binding.webView.loadUrl(currentUrl)
            }
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initialUrl = intent.getStringExtra("url") ?: ""
        // A missing or empty URL leaves nothing to show, so the screen closes at once and skips
        // the rest of the setup.
        if (TextUtils.isEmpty(initialUrl)) {
            finish()
            return
        } else if (initialUrl.endsWith("/")) {
            initialUrl = initialUrl.substring(0, initialUrl.length - 1)
        }
        currentUrl = initialUrl
        binding.titleText.text = intent.getStringExtra("title")
        initWebView(binding.webView, webViewClient, webChromeClient)
        binding.webView.loadUrl(initialUrl)
        binding.backButton.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the base teardown, so its resources are released
        // together with the activity.
        binding.webView.destroy()
        super.onDestroy()
    }
}
