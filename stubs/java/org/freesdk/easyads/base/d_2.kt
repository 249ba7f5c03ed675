/*
 * Stand-in for the EasyAds ad SDK (org.freesdk.easyads, renamed): the handle of one loaded ad.
 * No ad network is reachable here, so no handle is ever ready.
 */
package org.freesdk.easyads.base

abstract class d_2 {
    abstract val isReady: Boolean

    abstract fun show()

    abstract fun destroy()
}
