/*
 * Stand-in for the EasyAds ad SDK (org.freesdk.easyads, renamed): the listener of a reward video.
 * u loaded, h reward verified, j played to the end, n closed before the end, i failed (no ad).
 */
package org.freesdk.easyads

import org.freesdk.easyads.base.d_2

interface m {
    fun u(ad: d_2)

    fun h(ad: d_2)

    fun j(ad: d_2)

    fun n(ad: d_2)

    fun i(ad: d_2?)
}
