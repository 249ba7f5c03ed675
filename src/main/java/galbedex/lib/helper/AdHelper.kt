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
import org.freesdk.easyads.base.d_2
import org.freesdk.easyads.e_2
import org.freesdk.easyads.o_2

/**
 * Asks whether ads may show and hands each request to the ad layer. Every request ends in a callback that
 * its page waits for: the ad's own (shown, closed) or failed when ads are off or nothing fills it.
 */
object AdHelper {
    class SplashResult(val ad: SplashAd)

    private val handler = Handler(Looper.getMainLooper())

    private fun load(activity: Activity, type: String, adId: String?, onLoaded: (d_2) -> Unit, onFailed: () -> Unit) {
        val ad = if (MKMP.getInstance().canShowAd()) e_2.a.load(type, adId) else null
        handler.post {
            if (activity.isFinishing || activity.isDestroyed) {
                ad?.destroy()
            } else if (ad == null) {
                onFailed()
            } else {
                onLoaded(ad)
            }
        }
    }

    private fun showWithListener(activity: Activity, type: String, listener: o_2?) {
        load(activity, type, null, { ad ->
            listener?.u(ad)
            listener?.t(ad)
            ad.show()
            listener?.d(ad)
        }, { listener?.i(null) })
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
        if (option.showLoading) option.loadingDialog?.show()
        val listener = option.listener
        load(activity, "fullVideo", null, { ad ->
            option.loadingDialog?.dismiss()
            listener?.u(ad)
            listener?.t(ad)
            if (!option.loadOnly) {
                ad.show()
                listener?.d(ad)
            }
        }, {
            option.loadingDialog?.dismiss()
            listener?.i(null)
        })
    }

    fun showFeed(activity: Activity, container: ViewGroup, option: FeedAdOption) {
        showWithListener(activity, "feed", option.listener)
    }

    fun showInterstitial(activity: Activity, option: InterstitialAdOption) {
        showWithListener(activity, "interstitial", option.listener)
    }

    /** A reward is granted only through the listener's reward callbacks, never on a failed request. */
    fun showReward(activity: Activity, option: AdLoadParams) {
        if (option.showLoading) option.loadingDialog?.show()
        val listener = option.listener
        load(activity, "reward", null, { ad ->
            option.loadingDialog?.dismiss()
            listener?.u(ad)
            ad.show()
        }, {
            option.loadingDialog?.dismiss()
            listener?.i(null)
        })
    }
}
