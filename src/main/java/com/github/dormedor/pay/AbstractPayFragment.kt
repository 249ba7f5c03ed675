/*
 * Shows a payment page in a WebView and hands weixin payment links to an external app. Subclasses
 * supply the loading UI, the WebView, the setup and the success and error callbacks, while the
 * view model drives it through states and one-shot events. Each refreshEvent loads
 * orderData.paymentBody with a Referer header and installs a WebViewClient that intercepts
 * navigation. The launchedExternalPay flag links the two halves: it is set when the external app
 * starts, and the next onResume uses it to show PayResultConfirmDialog, whose buttons clear it
 * again.
 */
package com.github.dormedor.pay

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.ViewDataBinding
import common.android.base.util.LogUtil
import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingFragment

abstract class AbstractPayFragment<VM: AbstractPayViewModel, B : ViewDataBinding> : BaseBindingFragment<VM, B>() {
    abstract fun showLoading(msg: String)

    abstract fun hideLoading()

    /**
     * Set only by the WebViewClient when it starts an external app, and cleared by any button of
     * the result dialog; while true, it blocks a second launch and any reload of the payment page.
     */
    private var launchedExternalPay = false

    protected var isLaunchedExternal: Boolean
        get() = launchedExternalPay
        set(value) {
            launchedExternalPay = value
        }

    override fun onResume() {
        super.onResume()
        viewModel.run {
            // A null state counts as false, so a paying state left true is cleared on return
            // unless a query is running.
            if (!(queryingState.value ?: false) && (payingState.value ?: false)) {
                payingState.value = false
            }
            val orderId = orderData?.orderId
            //从外部支付应用返回后询问支付结果
            if (launchedExternalPay && !orderId.isNullOrEmpty()) {
                PayResultConfirmDialog(requireActivity()).apply {
                    listener = object : PayResultConfirmDialog.PayResultCallback {
                        override fun onConfirm() {
                            this@AbstractPayFragment.isLaunchedExternal = false
                            // PayResultConfirmDialog maps its tvNotPay button to onConfirm, so
                            // that button places the order again.
                            retryPlaceOrder(requireActivity())
                        }

                        override fun onCancel() {
                            this@AbstractPayFragment.isLaunchedExternal = false
                        }

                        override fun onComplete() {
                            this@AbstractPayFragment.isLaunchedExternal = false
                            queryPayResult(orderData!!.orderId!!)
                        }
                    }
                }.show()
            }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupView()

        viewModel.run {
            payingState.observe(viewLifecycleOwner) {
                // Both states share one loading indicator, so a false from either state hides it
                // even while the other is still true.
                if (it == true) showLoading("支付中...") else hideLoading()
            }
            queryingState.observe(viewLifecycleOwner) {
                if (it == true) showLoading("支付结果查询中...") else hideLoading()
            }
            // autoPayId is null unless a subclass overrides it.
            if (isAutoStart) loadGoods(autoPayId)

            successEvent.observe(viewLifecycleOwner, EventObserver {
                onPaySuccess()
            })
            closeEvent.observe(viewLifecycleOwner, EventObserver { onPayError() })
        }

        // With a null webView, refreshEvent is never observed, so the payment page never loads.
        webView?.run {
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            //将图片调整到适合webView的大小
            settings.useWideViewPort = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            settings.loadWithOverviewMode = true

            viewModel.run {
                refreshEvent.observe(viewLifecycleOwner, EventObserver {
                    requestFocus()
                    val map = HashMap<String, String>()
                    // A missing order or wapUrl makes this refresh do nothing.
                    val data = orderData ?: return@EventObserver
                    val wapUrl = data.wapUrl ?: return@EventObserver
                    map["Referer"] = wapUrl
                    loadUrl(data.paymentBody!!, map)
                    // The client is installed after loadUrl has been called, and each refresh
                    // replaces it with one that captures that refresh's data and header map.
                    webViewClient = object : WebViewClient() {
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            request: WebResourceRequest?
                        ): Boolean {
                            // Forwards the request-based overload to the String one, so both API
                            // levels share the same routing.
                            return shouldOverrideUrlLoading(view, request?.url?.toString())
                        }

                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            url: String?
                        ): Boolean {
                            when {
                                url == null -> { }
                                // This is a prefix match, so any query after "pay?" is passed on
                                // unchanged to the external app.
                                url.startsWith("weixin://wap/pay?")
                                        || url.startsWith("http://weixin/wap/pay") -> {
                                    LogUtil.d("AbstractPayFragment", "调起微信支付")
                                    if (!isLaunchedExternal) {
                                        isLaunchedExternal = true
                                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                                    }
                                }
                                // Any other non-empty URL reloads the payment page with the same
                                // Referer, which keeps the WebView pinned to that page.
                                url.isNotEmpty() -> {
                                    LogUtil.e("AbstractPayFragment", "shouldOverrideUrlLoading，url = $url")
                                    if (!isLaunchedExternal) {
                                        //其他链接时重新加载支付页面
                                        view?.loadUrl(data.paymentBody!!, map)
                                    }
                                }
                            }
                            // The client always returns true, so the WebView never follows a link
                            // by itself.
                            return true
                        }
                    }
                })
            }
        }
    }

    abstract fun setupView()

    abstract fun onPayError()

    abstract fun onPaySuccess()

    abstract val webView: WebView?

    abstract val isAutoStart: Boolean

    open val autoPayId: Int? = null
}
