/*
 * Stand-in for the EasyAds ad SDK (org.freesdk.easyads): the listener of a full-video, feed or
 * interstitial ad; onFailed gets no ad when nothing fills the request.
 */
package org.freesdk.easyads

import org.freesdk.easyads.base.BaseAd

open class AdListener {
    open fun onLoaded(ad: BaseAd) {}

    open fun onShown(ad: BaseAd) {}

    open fun onClosed(ad: BaseAd) {}

    open fun onFailed(ad: BaseAd?) {}

    open fun onLoadFinished(ad: BaseAd) {}

    open fun onClicked(ad: BaseAd) {}

    open fun onRenderFailed(ad: BaseAd, errMsg: String?) {}
}
