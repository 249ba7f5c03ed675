/*
 * Stand-in for the EasyAds ad SDK (org.freesdk.easyads): its entry point. No ad network can be
 * reached here, so every request is answered with no fill.
 */
package org.freesdk.easyads

import org.freesdk.easyads.base.BaseAd

class EasyAds {
    companion object {
        /** The ad request types this layer serves. */
        fun getSupportedAdRequestTypes(): List<String> = listOf("splash", "feed", "interstitial", "fullVideo", "reward")

        /** Requests one ad of [type]; null when nothing fills it, which is always the case here. */
        fun load(type: String, adId: String?): BaseAd? = null
    }
}
