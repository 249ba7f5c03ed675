/*
 * Stand-in for the EasyAds ad SDK (org.freesdk.easyads, renamed): the listener of a full-video, feed or
 * interstitial ad. u loaded, d shown, b closed, i failed (no ad), t load finished, q clicked, o render failed.
 */
package org.freesdk.easyads

import org.freesdk.easyads.base.d_2

open class o_2 {
    open fun u(ad: d_2) {}

    open fun d(ad: d_2) {}

    open fun b(ad: d_2) {}

    open fun i(ad: d_2?) {}

    open fun t(ad: d_2) {}

    open fun q(ad: d_2) {}

    open fun o(ad: d_2, errMsg: String?) {}
}
