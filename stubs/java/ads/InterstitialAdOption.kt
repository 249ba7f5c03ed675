/*
 * Stand-in for the EasyAds ad SDK's request options (renamed package `ads`): an interstitial ad.
 */
package ads

import org.freesdk.easyads.o_2

class InterstitialAdOption {
    var fullScreen = false
        private set
    var listener: o_2? = null
        private set

    fun setFullScreen(fullScreen: Boolean) = apply { this.fullScreen = fullScreen }

    fun setListener(listener: o_2?) = apply { this.listener = listener }
}
