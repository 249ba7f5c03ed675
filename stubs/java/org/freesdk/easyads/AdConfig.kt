/*
 * Stand-in for the EasyAds ad SDK (org.freesdk.easyads): the configuration the app hands to the ad layer
 * (consent and personalisation switches, device and channel data, GroMore local config). The members
 * whose meaning the app's answers don't show keep the renamed names the app implements.
 */
package org.freesdk.easyads

interface AdConfig {
    fun b(): Boolean

    fun isPersonalAdsEnabled(): Boolean

    fun k(): Boolean

    fun o(): Boolean

    fun h(): Boolean

    fun c(): Boolean

    fun isWxInstalled(): Boolean

    fun getAndroidId(): String?

    fun e(): String

    fun getChannel(): String?

    fun getGroMoreLocalConfig(appId: String, sdkVersion: String): String?

    fun getWxAppId(): String?
}
