/*
 * Requests a Tencent splash ad with `SplashAD`, loading it first with `fetchAdOnly` and showing it
 * in `container` only after `onADLoaded` passes a duplicate `request_id` check. After the fetch, a
 * 5000 ms timeout is posted on `handler` that reports failure. Only `onADExposure` removes that
 * timeout. Load failures call `handleCallback(false)`, and most of them also notify
 * `adStateListener`. Dismissal and the activity's pause/resume callbacks share the `paused` state,
 * so the success callback is held back while the activity is paused.
 */
package com.github.ad.tencent

import android.app.Activity
import android.view.ViewGroup

import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.SplashAd
import com.qq.e.ads.splash.SplashAD
import com.qq.e.ads.splash.SplashADListener
import com.qq.e.comm.util.AdError

import kotlin.math.roundToInt

/**
 * 腾讯开屏广告
 */
class TencentSplashAd(
    account: AdAccount,
    activity: Activity,
    container: ViewGroup,
    height: Int,
    logger: AdLogger,
) : SplashAd(account, activity, container, height, logger), SplashADListener {

    /**
     * Kept so `onADLoaded` can read `extraInfo` from the ad and show it.
     */
    private var splashAd: SplashAD? = null
    /**
     * Cleared only in `onADExposure`, so a request that never reaches exposure reports failure
     * five seconds after the fetch.
     */
    private val timeoutRunnable = Runnable {
        logger.d("TencentSplashAd 加载超时")
        handleCallback(false)
    }

    /**
     * `paused` is null before any pause, false while paused and true once resumed. A dismissal
     * while paused only sets true, and `onActivityResume` then sees true and calls
     * `handleCallback(true)`. A dismissal at any other time calls it at once.
     */
    private fun handleDismissState() {
        if (paused != false) handleCallback(true)
        else paused = true
    }

    /**
     * 是否已经暂停过再次resume
     */
    private var paused: Boolean? = null

    override fun destroy() {}

    override fun requestAd() {
        // If the activity is gone, the request fails without calling `onLoadFail`.
        val activity = weakActivity.get()
        if (activity == null) {
            handleCallback(false)
            return
        }
        val splashCodeId = account.getSplashCodeId(0)
        // A null code id and an empty one both end the request as a failure.
        if (splashCodeId?.isNotEmpty() != true) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            logger.e("TencentSplashAd 没有可用广告位")
            return
        }
        val ad = SplashAD(activity, splashCodeId, this, 0)
        splashAd = ad
        // This only loads the ad; it is displayed later through `showAd` in `onADLoaded`.
        ad.fetchAdOnly()
        //初始化超时
        handler.postDelayed(timeoutRunnable, 5000)
    }

    override fun onADClicked() {
        logger.d("TencentSplashAd onADClicked")
        adStateListener?.onClicked()
    }

    override fun onADDismissed() {
        logger.d("TencentSplashAd onADDismissed")
        handleDismissState()
        adStateListener?.onDismiss()
    }

    override fun onADExposure() {
        logger.d("TencentSplashAd onADExposure")
        handler.removeCallbacks(timeoutRunnable)
        saveDisplayTime(true)
        adStateListener?.onShow()
    }

    override fun onADLoaded(expireTimestamp: Long) {
        logger.d("TencentSplashAd onADLoaded：eCPMLevel = ${splashAd?.ecpmLevel}，ECPM = ${splashAd?.ecpm}")
        val ad = splashAd
        if (ad == null) {
            handleCallback(false)
            adStateListener?.onLoadFail()
            return
        }
        //限制重复广告id
        val requestId = ad.extraInfo?.get("request_id")?.toString() ?: ""
        if (RequestIdChecker.isDuplicate(this, requestId)) {
            logger.e("TencentSplashAd 广告request_id重复")
            handleCallback(false)
            adStateListener?.onLoadFail()
            return
        }
        splashAd?.showAd(container)
        adStateListener?.onLoad()
    }

    override fun onADPresent() {
        logger.d("TencentSplashAd onADPresent")
    }

    override fun onADTick(millisUntilFinished: Long) {
        logger.d("TencentSplashAd onADTick ${(millisUntilFinished / 1000f).roundToInt()}")
    }

    override fun onActivityPause() {
        paused = false
    }

    override fun onActivityResume() {
        // Delivers a dismissal that `handleDismissState` held back during the pause.
        if (paused == true) handleDismissState()
        paused = true
    }

    override fun onNoAD(error: AdError?) {
        logger.e("TencentSplashAd onNoAD: ${ErrorUtil.errorMessage(error)}")
        // Whether the display time is saved as displayable depends on the error that
        // `ErrorUtil.canDisplay` judges.
        saveDisplayTime(ErrorUtil.canDisplay(error))
        handleCallback(false)
        adStateListener?.onLoadFail()
    }
}
