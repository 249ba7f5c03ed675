package com.github.fendarel.ad

import org.freesdk.easyads.base.BaseAd

/**
 * A splash ad on screen; its page passes on its lifecycle, and destroy releases the ad.
 */
class SplashAd(private val ad: BaseAd) {
    var paused = false
        private set

    fun onActivityPause() {
        paused = true
    }

    fun onActivityResume() {
        paused = false
    }

    fun onActivityRestart() {
        paused = false
    }

    fun onActivityStop() {
        paused = true
    }

    fun destroy() {
        ad.destroy()
    }
}
