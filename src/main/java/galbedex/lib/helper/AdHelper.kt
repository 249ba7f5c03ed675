package galbedex.lib.helper

import ad.AdLoadParams
import ads.FeedAdOption
import ads.FullVideoAdOption
import ads.InterstitialAdOption
import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup
import com.github.fendarel.ad.SplashAd
import galbedex.lib.MKMP
import org.freesdk.easyads.base.BaseAd
import org.freesdk.easyads.EasyAds
import org.freesdk.easyads.ILoadingDialog
import org.freesdk.easyads.AdListener

/**
 * Asks whether ads may show and hands each request to the ad layer. Every request ends in a callback that
 * its page waits for: the ad's own (shown, closed) or failed when ads are off or nothing fills it.
 */
object AdHelper {
    class SplashResult(val ad: SplashAd)

    private val handler = Handler(Looper.getMainLooper())

    /** Asks the ad layer for an ad of [type]; [loading] shows meanwhile and goes before either answer. */
    private fun load(
        activity: Activity, type: String, adId: String?, onLoaded: (BaseAd) -> Unit, onFailed: () -> Unit,
        loading: ILoadingDialog? = null
    ) {
        loading?.show()
        val ad = if (MKMP.getInstance().canShowAd()) EasyAds.load(type, adId) else null
        handler.post {
            if (activity.isFinishing || activity.isDestroyed) {
                ad?.destroy()
            } else {
                loading?.dismiss()
                if (ad == null) onFailed() else onLoaded(ad)
            }
        }
    }

    private fun showWithListener(
        activity: Activity, type: String, listener: AdListener?, loading: ILoadingDialog? = null, loadOnly: Boolean = false
    ) {
        load(activity, type, null, { ad ->
            listener?.onLoaded(ad)
            listener?.onLoadFinished(ad)
            if (!loadOnly) {
                ad.show()
                listener?.onShown(ad)
            }
        }, { listener?.onFailed(null) }, loading)
    }

    /**
     * Shows a splash ad in [container]; [onFinished] runs once, when the ad is done, fails, or after
     * [timeoutMs] without an ad.
     */
    fun loadAndShowSplashAd(
        activity: Activity, container: ViewGroup, adId: String, hotStart: Boolean, timeoutMs: Long,
        onLoaded: (SplashResult) -> Unit, onFinished: () -> Unit
    ) {
        var finished = false
        val finish = {
            if (!finished) {
                finished = true
                onFinished()
            }
        }
        handler.postDelayed({ finish() }, timeoutMs)
        load(activity, "splash", adId, { ad ->
            onLoaded(SplashResult(SplashAd(ad)))
            ad.show()
            finish()
        }, finish)
    }

    fun showFullVideo(activity: Activity, option: FullVideoAdOption) {
        val loading = if (option.showLoading) option.loadingDialog else null
        showWithListener(activity, "fullVideo", option.listener, loading, option.loadOnly)
    }

    fun showFeed(activity: Activity, container: ViewGroup, option: FeedAdOption) {
        showWithListener(activity, "feed", option.listener)
    }

    fun showInterstitial(activity: Activity, option: InterstitialAdOption) {
        showWithListener(activity, "interstitial", option.listener)
    }

    /** A reward is granted only through the listener's reward callbacks, never on a failed request. */
    fun showReward(activity: Activity, option: AdLoadParams) {
        val listener = option.listener
        val loading = if (option.showLoading) option.loadingDialog else null
        load(activity, "reward", null, { ad ->
            listener?.onLoaded(ad)
            ad.show()
        }, { listener?.onFailed(null) }, loading)
    }
}
