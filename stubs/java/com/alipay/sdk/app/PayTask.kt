// Stand-in for Alipay's SDK (com.alipay.sdk:alipaysdk-android, not served by Maven Central): only the
// member the app calls. It is a billing service: there is no Alipay here to take the payment, so every
// payment ends as the SDK reports one the user left unpaid (resultStatus 6001, "用户中途取消").
package com.alipay.sdk.app

import android.app.Activity

class PayTask(private val activity: Activity) {
    /** Pays [orderInfo]; answers Alipay's result map (resultStatus, result, memo). Never paid. */
    fun payV2(orderInfo: String, isShowPayLoading: Boolean): Map<String, String> =
        mapOf("resultStatus" to "6001", "result" to "", "memo" to "用户中途取消")
}
