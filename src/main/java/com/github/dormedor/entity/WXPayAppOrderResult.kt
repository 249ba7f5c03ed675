package com.github.dormedor.entity

import com.google.gson.annotations.SerializedName

/**
 * The server's WeChat app-pay order (an order's paymentBody for pay method 1): what a PayReq carries.
 */
data class WXPayAppOrderResult(
    @SerializedName("appid", alternate = ["appId"])
    val appId: String,
    @SerializedName("partnerid", alternate = ["partnerId"])
    val partnerId: String?,
    @SerializedName("prepayid", alternate = ["prepayId"])
    val prepayId: String?,
    @SerializedName("package", alternate = ["packageValue"])
    val packageValue: String?,
    @SerializedName("noncestr", alternate = ["nonceStr"])
    val nonceStr: String?,
    @SerializedName("timestamp", alternate = ["timeStamp"])
    val timeStamp: String?,
    val sign: String?,
)
