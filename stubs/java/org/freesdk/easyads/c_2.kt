/*
 * Stand-in for the EasyAds ad SDK (org.freesdk.easyads, renamed): the configuration the app hands to the
 * ad layer (consent and personalisation switches, device and channel data, GroMore local config).
 */
package org.freesdk.easyads

interface c_2 {
    fun b(): Boolean

    fun d(): Boolean

    fun k(): Boolean

    fun o(): Boolean

    fun h(): Boolean

    fun c(): Boolean

    fun isWxInstalled(): Boolean

    fun getAndroidId(): String?

    fun e(): String

    fun i(): String?

    fun n(appId: String, sdkVersion: String): String?

    fun getWxAppId(): String?
}
