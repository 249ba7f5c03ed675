/*
 * Configuration record in which every field is nullable and null by default, so a field absent
 * from the source stays null.
 */
package galbedex.lib.entity

import com.google.gson.annotations.SerializedName

class AppConfig {
    var appId: String? = null
    var channel: String? = null
    var deprecated: Boolean? = null
    var id: Int? = null
    /**
     * Pins the Gson key to "isCharge" regardless of the field name.
     */
    @SerializedName("isCharge")
    var isCharge: Boolean? = null// 是否商用
    var showAd: Boolean? = null
    var showOrderConfirm: Boolean? = null
    var showTrial: Boolean? = null

    var supportWechatPay: Boolean? = null// 是否支持微信支付
    var wxAppId: String? = null
    var version: Int? = null
    var useVerifyCode: Boolean? = null
    var supportAlipay: Boolean? = null// 是否支持支付宝支付
    var chargeTimePeriod: String? = null
    var ignoreAuditorCheck: Boolean? = null
    var mobTechApp: MobTechApp? = null
}
