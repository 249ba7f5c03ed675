/*
 * Defines the switches and identifiers that ad code reads from its host. Only canAdShow must be
 * implemented. Every other member has a default: the identifiers return null, the personal,
 * programmatic and can* switches return true, and the log, debug, multi-process and HTTPS switches
 * return false.
 */
package com.github.fendarel.ad

interface AdController {

    /**
     * 控制广告展现。
     */
    fun canAdShow(): Boolean

    /**
     * 控制唯一设备码的获取。
     */
    fun getImei(): String? = null

    /**
     * 返回用于广告的唯一设备识别码OAID。
     */
    fun getOaid(): String? = null

    fun getMacAddress(): String? = null

    /**
     * 控制个性化推荐广告。
     */
    fun isPersonalAdsEnabled(): Boolean = true

    fun isProgrammaticAdsEnabled(): Boolean = true

    fun isLogEnabled(): Boolean = false

    fun isDebugMode(): Boolean = false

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
