/*
 * Wraps the ByteDance SDK's template feed ads behind the NativeAd base class. load() clears
 * earlier ads, builds an ad slot from the account's first native code id and the given width, and
 * asks the SDK for count ads. The SDK answers through onError or onNativeExpressAdLoad; the latter
 * wraps each ad in ExpressAdHolder, wires its callbacks and hands the holders to the listener. A
 * caller then passes one holder's view to show(), which attaches and renders it, and later render,
 * show, click and dismiss events arrive through the interaction callbacks. The ads list is the
 * state that load, show and destroy share.
 */
package com.github.ad.bytedance

import app.common.ui.utils.DisplayUtils
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdDislike
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTNativeExpressAd
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.NativeAd

/**
 * 信息流广告
 *
 */
internal class ByteDanceNativeAd(
    account: AdAccount, activity: Activity,
    width: Int, logger: AdLogger
) : NativeAd(account, activity, width, logger), TTAdNative.NativeExpressAdListener,
    TTNativeExpressAd.AdInteractionListener, TTAdDislike.DislikeInteractionCallback {
    /**
     * Created once from the activity and reused for every load() call.
     */
    private val adNative = TTAdSdk.getAdManager().createAdNative(activity)

    /**
     * 可用于展示的广告
     */
    private val ads = ArrayList<ExpressAdHolder>()
    /**
     * Each held view is detached from whatever parent it has before its SDK ad is destroyed, so no
     * destroyed view stays inside a container; the list is emptied afterwards.
     */
    override fun destroy() {
        ads.forEach {
            it.getView().run {
                val parent = parent
                if (parent is ViewGroup) {
                   parent.removeView(this)
                }
            }
            it.expressAd.destroy()
        }
        ads.clear()
    }

    override fun load(count: Int) {
        // Runs first so each load replaces the previous batch instead of adding to it.
        destroy()
        // With the activity gone the call returns without reporting either success or failure.
        if (weakActivity.get() == null) {
            return
        }

        // Only code id index 0 is used; null and empty both count as having no slot.
        var codeId = account.getNativeCodeId(0)
        if (codeId == null || codeId.isEmpty()) {
            onLoadFail()
            logger.e("ByteDanceNativeAd 没有可用广告位")
            return
        }

        val adSlot = AdSlot.Builder()
            .setCodeId(codeId)
            .setSupportDeepLink(true)
            .setAdCount(count)
            .setExpressViewAcceptedSize(
                DisplayUtils.toDp(width),
                0f // 自适应高度
            )
            .build()
        // Started just before the request; a non-empty result cancels it in onNativeExpressAdLoad.
        startLoadTimeoutRunnable()
        adNative.loadNativeExpressAd(adSlot, this)
    }

    override fun onActivityResume() = Unit

    override fun onActivityStop() = Unit

    override fun onError(errCode: Int, errMsg: String?) {
        logger.e("ByteDanceNativeAd onError: $errCode, $errMsg")
        // Error 20001 with shouldRetry true stores a display time 600000 ms (ten minutes) ahead of
        // now; the load is reported as failed either way.
        if (errCode == 20001 && AdErrorHelper.instance.shouldRetry(this)) {
            saveDisplayTime(true, System.currentTimeMillis() + 600000)
        }
        onLoadFail()
    }

    override fun onNativeExpressAdLoad(ads: MutableList<TTNativeExpressAd>?) {
        // A null or empty list is treated as a failed load.
        if (ads.isNullOrEmpty()) {
            onLoadFail()
            return
        }
        cancelLoadTimeoutRunnable()
        // If the activity is gone, the loaded ads are destroyed and the load fails.
        val activity = weakActivity.get() ?: run {
            ads.forEach { it.destroy() }
            onLoadFail()
            return
        }
        ads.forEach { ad ->
            this.ads.add(ExpressAdHolder(ad))
            // Each ad gets its own dislike callback, so a chosen reason closes the ad it was picked on.
            ad.setDislikeCallback(activity, object : TTAdDislike.DislikeInteractionCallback by this {
                override fun onSelected(position: Int, value: String?, isSelected: Boolean) {
                    this@ByteDanceNativeAd.onSelected(position, value, isSelected)
                    ad.expressAdView?.let { listener?.onClosed(it) }
                }
            })
            ad.setExpressInteractionListener(this)
        }
        // adStateListener hears of the load first, then listener receives the whole holder list.
        adStateListener?.onLoad()
        listener?.onLoad(this.ads)
        // Each holder's view is then reported as cached, one call per ad.
        for (ad in this.ads) {
            listener?.onCached(ad.getView()) ?: continue
        }
    }

    override fun show(container: ViewGroup, adView: View) {
        // Only views that came from the current batch can be shown; any other view makes the call
        // a no-op.
        val ad = ads.firstOrNull {
            it.expressAd.expressAdView == adView
        } ?: return
        // A view that already has a parent is skipped, since adding it to a second container would
        // throw.
        if (adView.parent != null) return
        try {
            container.addView(adView)
            // Rendering starts only once the view is in the container; the outcome comes back
            // through onRenderSuccess or onRenderFail.
            ad.expressAd.render()
        } catch (e: Exception) {
            // Failures from addView or render are logged and reported through listener.onFail
            // instead of propagating to the caller.
            logger.e("ByteDanceNativeAd show: ${e.message}")
            listener?.onFail()
        }
    }
    /// 广告交互 start ///
    override fun onShow() = Unit

    override fun onRenderSuccess(view: View?, width: Float, height: Float) {
        logger.d("ByteDanceNativeAd onRenderSuccess")
    }

    override fun onRenderFail(ad: View?, message: String?, code: Int) {
        logger.e("ByteDanceNativeAd onRenderSuccess：$message，$code")
        listener?.onFail()
    }
    /// 广告交互 end ///

    /// 个性化模板广告回调 start ///
    override fun onSelected(position: Int, value: String?, isSelected: Boolean) {
        // Position is the chosen reason, not an ad; each ad's own callback reports its view closed.
        logger.d("ByteDanceNativeAd onSelected, position = $position, value = $value")
    }

    override fun onCancel() = Unit
    /// 个性化模板广告回调 end ///

    /// 穿山甲模板广告回调 start ///
    override fun onAdShow(view: View?, type: Int) {
        logger.d("ByteDanceNativeAd onAdShow: $$type")
        adStateListener?.onShow()
        // Every show event records a display time.
        saveDisplayTime(true)
        view?.let {
            listener?.onShow(it)
        }


    }

    override fun onAdClicked(view: View?, type: Int) {
        view?.let {
            listener?.onClicked(it)
        }
        adStateListener?.onClicked()
    }

    override fun onAdDismiss() {
        adStateListener?.onDismiss()
    }
    /// 穿山甲模板广告回调 end ///

    private class ExpressAdHolder(val expressAd: TTNativeExpressAd) : NativeAd.Ad {

        /**
         * This is the same view instance that show() matches against the view it is given.
         */
        override fun getView(): View {
            return expressAd.expressAdView
        }
    }
}
