/*
 * Stand-in for the EasyAds ad SDK (org.freesdk.easyads): the listener of a reward video.
 */
package org.freesdk.easyads

import org.freesdk.easyads.base.BaseAd

interface RewardAdListener {
    fun onLoaded(ad: BaseAd)

    fun onRewardVerified(ad: BaseAd)

    fun onVideoCompleted(ad: BaseAd)

    fun onClosedEarly(ad: BaseAd)

    fun onFailed(ad: BaseAd?)
}
