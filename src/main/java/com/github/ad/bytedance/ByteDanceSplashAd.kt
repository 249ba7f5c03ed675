/*
 * Shows a ByteDance splash ad inside the given container and reports its end through
 * handleCallback, with true when the ad finishes and false when it cannot be loaded or rendered.
 * requestAd() sends the load; when rendering succeeds the splash view is added to the container
 * and this object becomes the ad's listener, after which show, click and close events arrive. The
 * resumed flag, moved by activity resume and stop, lets a countdown that ends while the activity
 * is stopped wait for the next resume before calling back.
 */
package com.github.ad.bytedance

import app.common.ui.utils.DisplayUtils
import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.CSJAdError
import com.bytedance.sdk.openadsdk.CSJSplashAd
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.SplashAd

/**
 * 开屏广告
 */
internal class ByteDanceSplashAd(
    account: AdAccount, activity: Activity,
    container: ViewGroup, height: Int, logger: AdLogger
) : SplashAd(account, activity, container, height, logger), TTAdNative.CSJSplashAdListener,
    CSJSplashAd.SplashAdListener {
    private val adNative: TTAdNative

    /// 是否调过onResume，需求上主要是针对不调用onResume时，就调用跳过按钮，或onAdTimeOver
    /// 中的其中一个，保证回调到onFinish这样onResume就不会多调一次的问题
    private var resumed: Boolean? = null

    init {
        adNative = TTAdSdk.getAdManager().createAdNative(activity)
    }

    override fun destroy() = Unit

    /**
     * resumed is null before the first resume, true after a resume and false after a stop; only a
     * second resume with no stop in between reaches handleResume here, which then calls back with
     * true.
     */
    override fun onActivityResume() {
        if (resumed == true) {
            handleResume()
        }
        resumed = true
    }

    override fun onActivityStop() {
        resumed = false
    }

    override fun requestAd() {
        if (weakActivity.get() == null) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            return
        }

        // Index 1 is preferred and index 0 is used only when it is null; an empty string at index
        // 1 does not fall back and ends in failure.
        var codeId = account.getSplashCodeId(1)
        if (codeId == null) {
            codeId = account.getSplashCodeId(0)
        }
        if (codeId == null || codeId.isEmpty()) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            logger.e("ByteDanceSplashAd 没有可用广告位")
            return
        }

        // Image size is given in pixels and template size in dp, both built from the screen width
        // and the given height.
        val width = DisplayUtils.screenWidth()
        val adSlot = AdSlot.Builder()
            .setCodeId(
                codeId
            )
            .setSupportDeepLink(true)
            .setImageAcceptedSize(width, height)
            .setExpressViewAcceptedSize(
                DisplayUtils.toDp(width),
                DisplayUtils.toDp(height)
            )
            .setAdLoadType(TTAdLoadType.LOAD)
            .build()
        // Results arrive through this object's onSplash callbacks.
        adNative.loadSplashAd(adSlot, this, 5000)
    }

    private fun onTimeout() {
        logger.e("ByteDanceSplashAd onTimeout")
        handleCallback(false)
        adStateListener?.onLoadFail()
    }

    override fun onSplashLoadSuccess() {
        logger.d("ByteDanceSplashAd onSplashLoadSuccess")
    }

    override fun onSplashRenderSuccess(ad: CSJSplashAd?) {
        logger.d("ByteDanceSplashAd onSplashAdLoad：${ad?.interactionType}")
        // A null ad ends with handleCallback(false) but, unlike the other failures, without
        // onLoadFail.
        if (ad == null) {
            handleCallback(false)
            return
        }
        // 注册交互
        adStateListener?.onLoad()
        // The view is added only after rendering succeeds, and the listener set next receives
        // show, click and close events.
        container.addView(ad.splashView)
        ad.setSplashAdListener(this)
    }

    /**
     * 跳过广告
     */
    private fun handleSkip() {
        logger.d("ByteDanceSplashAd onAdSkip")
        handleCallback(true)
        adStateListener?.onDismiss()
    }

    /**
     * 显示
     */
    override fun onSplashAdShow(ad: CSJSplashAd?) {
        logger.d("ByteDanceSplashAd onAdShow")
        saveDisplayTime(true)
        adStateListener?.onShow()
    }

    /**
     * 广告被点击时的回调
     */
    override fun onSplashAdClick(ad: CSJSplashAd?) {
        logger.d("ByteDanceSplashAd onSplashAdClick")
        adStateListener?.onClicked()
    }

    /**
     * 广告被关闭时的回调
     */
    override fun onSplashAdClose(ad: CSJSplashAd?, closeType: Int) {
        logger.d("ByteDanceSplashAd onSplashAdClose，closeType = $closeType")
        // Close type 1 calls back at once; any other type goes through handleResume and may wait
        // for the activity to resume.
        if (closeType == 1) {
            handleSkip()
        } else {
            handleTimeOver()
        }
    }

    override fun onSplashLoadFail(csjAdError: CSJAdError?) {
        // Error code 23 takes the timeout path, while any other code or a null error goes to
        // handleError; both end with handleCallback(false) and onLoadFail.
        if (csjAdError?.code == 23) {
            onTimeout()
        } else {
            handleError(csjAdError)
        }
    }

    override fun onSplashRenderFail(ad: CSJSplashAd?, csjAdError: CSJAdError?) {
        if (csjAdError?.code == 23) {
            onTimeout()
        } else {
            handleError(csjAdError)
        }
    }

    private fun handleError(csjAdError: CSJAdError?) {
        logger.e("ByteDanceSplashAd onError: ${csjAdError?.code}, ${csjAdError?.msg}")
        // Error 20001 with shouldRetry true stores a display time 600000 ms (ten minutes) ahead of
        // now.
        if (csjAdError?.code == 20001) {
            if (AdErrorHelper.instance.shouldRetry(this)) {
                saveDisplayTime(true, System.currentTimeMillis() + 600000)
            }
        }
        handleCallback(false)
        adStateListener?.onLoadFail()
    }

    private fun handleResume() {
        // Countdown ends while stopped (resumed false): the flag becomes true and no callback is
        // sent; the next onActivityResume then sees true and calls back. With resumed true or null
        // the callback is immediate.
        if (resumed == false) {
            resumed = true
        } else {
            handleCallback(true)
        }
    }

    /**
     * 倒计时结束
     */
    private fun handleTimeOver() {
        logger.d("ByteDanceSplashAd onAdTimeOver")
        handleResume()
        adStateListener?.onDismiss()
    }
}
