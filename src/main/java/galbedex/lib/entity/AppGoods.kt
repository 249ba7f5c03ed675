/*
 * Holds a purchasable item with two Boolean flags, checked and recommend, that start false, and
 * prices kept as strings that the Float setters write and the getters read back through
 * PriceFormatter.subZeroAndDot.
 */
package galbedex.lib.entity

import common.util.text.format.PriceFormatter

class AppGoods {

    var type: Int? = null

    var id: Int? = null
    var name: String? = null

    var checked = false

    var recommend = false

    /**
     * 商品原价
     */
    private var originPrice: String? = null

    /**
     * 当前售价
     */
    private var nowPrice: String? = null

    var effectiveDays: Int? = null

    var sortNo: Int? = null

    var discountMinNum: Int? = null

    var wholesaleDiscount: Float? = null

    var goodsId: Int? = null

    var appId: String? = null

    /**
     * Null and empty stored prices both come back as "0".
     */
    fun getNowPrice(): String {
        nowPrice?.run {
            if (isNotEmpty())
                return PriceFormatter.subZeroAndDot(nowPrice!!)
        }
        return "0"
    }

    fun getOriginPrice(): String {
        originPrice?.run {
            if (isNotEmpty())
                return PriceFormatter.subZeroAndDot(originPrice!!)
        }
        return "0"
    }

    fun setNowPrice(nowPrice: Float?) {
        // Whole values lose the fraction: 30.0f is stored as "30", 29.9f as "29.9", and null as
        // "0".
        this.nowPrice = when {
            nowPrice == null -> "0"
            nowPrice - nowPrice.toInt() == 0f -> nowPrice.toInt().toString()
            else -> nowPrice.toString()
        }
    }

    fun setOriginPrice(originPrice: Float?) {
        // Same rule as setNowPrice.
        this.originPrice = when {
            originPrice == null -> "0"
            originPrice - originPrice.toInt() == 0f -> originPrice.toInt().toString()
            else -> originPrice.toString()
        }
    }

}
