/*
 * Base activity for an H5 WeChat payment flow driven by a view model. `payingState` and
 * `queryingState` switch the loading UI, and `successEvent` and `closeEvent` map to `onPaySuccess`
 * and `onPayFailure`. Each `refreshEvent` loads the order's `paymentBody` in the WebView, with
 * `wapUrl` as the Referer, and installs a client that launches WeChat pay URLs externally. When
 * the user comes back while `waitingForPayResult` is set, a dialog lets them cancel, place the
 * order again or query the result.
 */
package com.github.dormedor.pay

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.databinding.ViewDataBinding

import common.android.base.util.LogUtil

import galbedex.lib.entity.EventObserver
import galbedex.lib.ui.BaseBindingActivity

abstract class AbstractPayActivity<VM : AbstractPayViewModel, B : ViewDataBinding> :
    BaseBindingActivity<VM, B>() {
    abstract fun initViews()
    abstract fun showLoading(msg: String)
    abstract fun dismissLoading()
    /**
     * Passed to `loadGoods` only when `isAutoPay` returns true; the default is null.
     */
    open val autoPayIndex: Int?
        get() = null
    abstract fun isAutoPay(): Boolean

    abstract fun onPaySuccess()

    abstract fun onPayFailure()
    abstract fun getWebView(): WebView?

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViews()
        // Both states share one loading UI, so the state that changes last decides whether it
        // shows.
        viewModel.payingState.observe(this) { loading ->
            if (loading == true) showLoading("支付中...") else dismissLoading()
        }
        viewModel.queryingState.observe(this) { loading ->
            if (loading == true) showLoading("支付结果查询中...") else dismissLoading()
        }
        if (isAutoPay())
            viewModel.loadGoods(autoPayIndex)
        viewModel.successEvent.observe(this, EventObserver { onPaySuccess() })
        viewModel.closeEvent.observe(this, EventObserver { onPayFailure() })

        getWebView()?.apply {
            settings.javaScriptEnabled = true
            settings.allowFileAccess = true
            settings.useWideViewPort = true
            settings.cacheMode = WebSettings.LOAD_NO_CACHE
            settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            settings.loadWithOverviewMode = true
            viewModel.refreshEvent.observe(this@AbstractPayActivity, EventObserver<Unit> {
                requestFocus()
                val header = HashMap<String, String>()
                // Nothing loads when the order data or `wapUrl` is null; a null `paymentBody`
                // throws.
                val data = viewModel.orderData ?: return@EventObserver
                header["Referer"] = data.wapUrl ?: return@EventObserver
                loadUrl(data.paymentBody!!, header)
                // A fresh client is set on each refresh, capturing that event's order data and
                // header.
                webViewClient = object : WebViewClient() {
                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        request: WebResourceRequest?
                    ): Boolean {
                        // Delegates to the string overload so both API levels apply the same
                        // rules.
                        return shouldOverrideUrlLoading(view, request?.url?.toString())
                    }

                    override fun shouldOverrideUrlLoading(
                        view: WebView?,
                        url: String?
                    ): Boolean {
                        if (url?.startsWith("weixin://wap/pay?") == true
                            || url?.startsWith("http://weixin/wap/pay") == true
                        ) {
                            LogUtil.d(TAG, "调起微信支付")
                            // Ensures only one external pay launch until a dialog callback clears
                            // the flag.
                            if (!waitingForPayResult) {
                                waitingForPayResult = true
                                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                            }
                        } else if (!url.isNullOrEmpty()) {
                            LogUtil.i(TAG, "shouldOverrideUrlLoading，url = $url")
                            // Any other URL reloads the payment page with its Referer instead of
                            // navigating, unless a pay result is awaited.
                            if (!waitingForPayResult)
                                view?.loadUrl(data.paymentBody!!, header)
                        }
                        // Always true, so the WebView never navigates on its own.
                        return true
                    }
                }
            })
        }
    }

    /**
     * Set when WeChat pay is launched and cleared by each `PayResultConfirmDialog` callback.
     */
    protected var waitingForPayResult = false

    override fun onResume() {
        super.onResume()
        // On returning from the external app, a paying state is cleared unless a result query is
        // running.
        if (viewModel.queryingState.value != true && viewModel.payingState.value == true) viewModel.payingState.value =
            false
        val orderId = viewModel.orderData?.orderId
        // The dialog appears only if a launch is pending and the order has a non-empty id.
        if (waitingForPayResult && !orderId.isNullOrEmpty()) {
            PayResultConfirmDialog(this).apply {
                listener = object : PayResultConfirmDialog.PayResultCallback {
                    override fun onCancel() {
                        waitingForPayResult = false
                    }

                    override fun onConfirm() {
                        waitingForPayResult = false
                        // `onConfirm` places the order again.
                        viewModel.retryPlaceOrder(this@AbstractPayActivity)
                    }

                    override fun onComplete() {
                        waitingForPayResult = false
                        // `onComplete` queries the result for the current order id.
                        viewModel.queryPayResult(viewModel.orderData!!.orderId!!)
                    }
                }
            }.show()
        }
    }

    companion object {
        private const val TAG = "AbstractPayActivity"
    }
}
