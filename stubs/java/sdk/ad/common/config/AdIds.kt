/*
 * Stand-in for the ad SDK's id table (sdk.ad.common.config): the ad position ids of this app.
 */
package sdk.ad.common.config

object AdIds {
    @JvmStatic
    fun getSplashAdId(): String = "splash"
}
