package galbedex.lib.entity

/**
 * A placed order and what the pay SDK needs to pay it.
 */
class OrderData {
    var orderId: String? = null
    var payMethod: Int? = null
    var paymentBody: String? = null
    var h5Pay: Boolean? = null
    var wapUrl: String? = null
}

/**
 * Alipay's answer to a payment, read from the map its SDK returns.
 */
class AliPayResult(rawResult: Map<String, String>?) {
    var resultStatus: String? = rawResult?.get("resultStatus")
    var result: String? = rawResult?.get("result")
    var memo: String? = rawResult?.get("memo")
}
