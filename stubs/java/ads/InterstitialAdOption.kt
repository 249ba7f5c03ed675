/*
 * Stand-in for the EasyAds ad SDK's request options (renamed package `ads`): an interstitial ad.
 */
package ads

import org.freesdk.easyads.AdListener

class InterstitialAdOption {
    var fullScreen = false
        private set
    var listener: AdListener? = null
        private set

    fun setFullScreen(fullScreen: Boolean) = apply { this.fullScreen = fullScreen }

    fun setListener(listener: AdListener?) = apply { this.listener = listener }
}
