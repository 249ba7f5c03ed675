/*
 * Runs a ByteDance rewarded video in a single pass: loadAndShow() requests the ad, shows the
 * loading dialog and starts the load timeout. The SDK answers through onRewardVideoAdLoad and then
 * onRewardVideoCached, which starts playback; play and close events follow through the interaction
 * callbacks. State passed between callbacks lives in inherited flags: isShown is set when playback
 * appears, reward is set by onVideoComplete or onRewardVerify, and isFailed is checked on close.
 * On close the reward flag decides whether the callback gets onFinish or onAbort, while download
 * progress callbacks are accepted and ignored.
 */
package com.github.ad.bytedance

import app.common.ui.utils.DisplayUtils
import android.app.Activity
import android.os.Bundle
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdConstant
import com.bytedance.sdk.openadsdk.TTAdNative
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.bytedance.sdk.openadsdk.TTAppDownloadListener
import com.bytedance.sdk.openadsdk.TTRewardVideoAd
import com.github.fendarel.ad.AdAccount
import com.github.fendarel.ad.AdLogger
import com.github.fendarel.ad.ILoadingDialog
import com.github.fendarel.ad.RewardVideoAd

internal class ByteDanceRewardVideoAd(
    account: AdAccount, activity: Activity,
    loadDialog: ILoadingDialog, logger: AdLogger
) : RewardVideoAd(
    account, activity,
    loadDialog, logger
), TTAdNative.RewardVideoAdListener, TTRewardVideoAd.RewardAdInteractionListener, TTAppDownloadListener {
    private val adNative: TTAdNative

    init {
        // Built from the application context; the activity itself is only needed later, when the
        // ad is shown.
        adNative = TTAdSdk.getAdManager().createAdNative(activity.applicationContext)
    }

    override fun destroy() = Unit

    override fun loadAndShow(vertical: Boolean) {
        // Without an activity nothing is requested and no failure is reported.
        if (weakActivity.get() == null) {
            return
        }

        // Only code id index 0 is used; null or empty ends in onLoadFail.
        var codeId = account.getRewardVideoCodeId(0)
        if (codeId == null || codeId.isEmpty()) {
            onLoadFail()
            logger.e("ByteDanceRewardVideoAd 没有可用广告位")
            return
        }

        try {
            // The accepted size is the full screen, converted to dp.
            val adSlot = AdSlot.Builder()
                .setCodeId(
                    codeId
                )
                .setExpressViewAcceptedSize(
                    DisplayUtils.toDp(DisplayUtils.screenWidth()),
                    DisplayUtils.toDp(DisplayUtils.screenHeight())
                )
                .setUserID("user123") // 用户id
                .setOrientation(if (vertical) TTAdConstant.VERTICAL else TTAdConstant.HORIZONTAL) // 期望视频的播放方向
                .build()
            // The request is sent before the dialog and timeout start; any exception while
            // building the slot, loading or showing the dialog becomes onLoadFail.
            adNative.loadRewardVideoAd(adSlot, this)
            loadDialog.show()
            startLoadTimeoutRunnable()
            logger.d("ByteDanceRewardVideoAd 开始请求广告")
        } catch (e: Exception) {
            onLoadFail()
        }
    }

    override fun onActivityResume() = Unit

    override fun onActivityStop() = Unit

    override fun onIdle() {
    }

    public override fun onDownloadActive(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?
    ) {
    }

    public override fun onDownloadFailed(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?
    ) {
    }

    public override fun onDownloadPaused(
        totalBytes: Long,
        currBytes: Long,
        fileName: String?,
        appName: String?
    ) {
    }

    public override fun onDownloadFinished(totalBytes: Long, fileName: String?, appName: String?) {
    }

    public override fun onInstalled(fileName: String?, appName: String?) {
    }

    override fun onAdShow() {
        logger.d("ByteDanceRewardVideoAd onAdShow")
        // Dismissed here as well in case the dialog is still up when playback appears.
        loadDialog.dismiss()
        adStateListener?.onShow()
        // Read by onAdClose to decide whether a display time is saved.
        isShown = true
    }

    override fun onAdVideoBarClick() {
        logger.d("ByteDanceRewardVideoAd onAdVideoBarClick")
        adStateListener?.onClicked()
    }

    override fun onAdClose() {
        logger.d("ByteDanceRewardVideoAd onAdClose")
        loadDialog.dismiss()
        // A close without a prior onAdShow saves no display time.
        if (isShown) {
            saveDisplayTime(true)
        }
        adStateListener?.onDismiss()
        // Once the ad has been marked failed, closing sends neither finish nor abort.
        if (isFailed) return
        weakActivity.get()?.let {
            // The result is posted to the UI thread; if the activity is gone no result is sent.
            it.runOnUiThread {
                dispatchCallback(this)
            }
        }
    }

    override fun onVideoError() {
        logger.e("ByteDanceRewardVideoAd onVideoError")
        // Failure is reported only while the activity exists, but the dialog is dismissed in every
        // case.
        if (weakActivity.get() != null) {
            onLoadFail()
        }
        loadDialog.dismiss()
    }

    override fun onRewardArrived(
        isRewardValid: Boolean,
        rewardType: Int,
        extraInfo: Bundle?
    ) {
        // Only logged; the reward flag is not changed here.
        logger.d("ByteDanceRewardVideoAd onRewardArrived")
    }

    override fun onSkippedVideo() {
        logger.d("ByteDanceRewardVideoAd onSkippedVideo")
    }

    override fun onVideoComplete() {
        // Whichever of onVideoComplete and onRewardVerify runs last decides reward, so completion
        // followed by onRewardVerify(false) ends in onAbort.
        reward = true
        logger.d("ByteDanceRewardVideoAd onVideoComplete")
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onRewardVerify(
        rewardVerify: Boolean,
        rewardAmount: Int,
        rewardName: String?,
        errorCode: Int,
        errorMsg: String?
    ) {
        logger.d(
            "ByteDanceRewardVideoAd onRewardVerify: $rewardVerify, $rewardAmount" +
                    ", $rewardName, $errorCode, $errorMsg"
        )
        // Overwrites reward, so a false verification clears a reward already set by completion.
        this.reward = rewardVerify
    }

    override fun onError(errCode: Int, errMsg: String?) {
        logger.e("ByteDanceRewardVideoAd onError: $errCode, $errMsg")
        // Error 20001 with shouldRetry true pushes the stored display time 600000 ms (ten minutes)
        // ahead; failure is reported either way.
        if (errCode == 20001 && AdErrorHelper.instance.shouldRetry(this)) {
            saveDisplayTime(true, System.currentTimeMillis() + 600000)
        }
        onLoadFail()
    }

    override fun onRewardVideoAdLoad(ad: TTRewardVideoAd?) {
        logger.d("ByteDanceRewardVideoAd onRewardVideoAdLoad")
        // The load timeout stops here, before the video is cached and shown.
        cancelLoadTimeoutRunnable()
        loadDialog.dismiss()
        adStateListener?.onLoad()
    }

    @Suppress("DeprecatedCallableAddReplaceWith")
    @Deprecated("Deprecated in Java")
    override fun onRewardVideoCached() {
    }

    override fun onRewardVideoCached(ad: TTRewardVideoAd?) {
        logger.d("ByteDanceRewardVideoAd onRewardVideoCached")
        loadDialog.dismiss()
        // Listeners are attached before showing so show and close events reach this object; with
        // no activity or no ad nothing is shown and nothing is reported.
        if (weakActivity.get() != null && ad != null) {
            ad.setRewardAdInteractionListener(this)
            ad.setDownloadListener(this)
            ad.showRewardVideoAd(
                weakActivity.get(),
                TTAdConstant.RitScenes.CUSTOMIZE_SCENES,
                "scenes"
            )
        }
    }

    companion object {

        /**
         * reward true leads to onFinish and false to onAbort; a null callback receives nothing.
         */
        private fun dispatchCallback(ad: ByteDanceRewardVideoAd) {
            val callback = ad.callback
            if (ad.reward) {
                callback?.onFinish(ad)
            } else {
                callback?.onAbort(ad)
            }
        }
    }
}
