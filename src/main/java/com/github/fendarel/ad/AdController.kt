package com.github.fendarel.ad

/**
 * Only canAdShow must be implemented. Every permission check defaults to allowed and every
 * identifier defaults to null, so an implementation overrides only what it restricts.
 */
interface AdController {

    /**
     * 控制广告展现。
     */
    fun canAdShow(): Boolean

    /**
     * 控制唯一设备码的获取。
     */
    val imei: String? get() = null

    /**
     * 返回用于广告的唯一设备识别码OAID。
     */
    val oaid: String? get() = null

    val macAddress: String? get() = null

    /**
     * 控制个性化推荐广告。
     */
    val isPersonalAdsEnabled: Boolean get() = true

    val isProgrammaticAdsEnabled: Boolean get() = true

    val isLogEnabled: Boolean get() = false

    val isDebugMode: Boolean get() = false

    fun geoAddress(): String? = null

    fun canUseAndroidId(): Boolean = true

    fun canReadAppList(): Boolean = true

    fun canReadPhoneState(): Boolean = true

    fun canUseStorage(): Boolean = true

    fun canReadLocation(): Boolean = true

    fun canReadMacAddress(): Boolean = true

    /**
     * 是否支持多进程
     */
    fun supportMultiProcess(): Boolean = false

    /**
     * 是否使用Https请求广告
     */
    fun useHttps(): Boolean = false
}
