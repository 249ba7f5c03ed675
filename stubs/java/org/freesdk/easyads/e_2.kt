/*
 * Stand-in for the EasyAds ad SDK (org.freesdk.easyads, renamed): its entry point. No ad network can be
 * reached here, so every request is answered with no fill.
 */
package org.freesdk.easyads

import org.freesdk.easyads.base.d_2

class e_2 {
    object a {
        /** The ad request types this layer serves. */
        fun l(): List<String> = listOf("splash", "feed", "interstitial", "fullVideo", "reward")

        /** Requests one ad of [type]; null when nothing fills it, which is always the case here. */
        fun load(type: String, adId: String?): d_2? = null
    }
}
