/*
 * Holds a product whose prices are kept as strings: the Float setters write text, and the getters
 * return it through PriceFormatter.subZeroAndDot, or "0" when nothing usable is stored.
 */
package galbedex.lib.entity

import common.util.text.format.PriceFormatter

class ActualGoods {

    var id: Int? = null

    var type: Int? = null

    var name: String? = null

    /**
     * 商品原价
     */
    private var originPrice: String? = null

    /**
     * 当前售价
     */
    private var nowPrice: String? = null

    var discountMinNum: Int? = null

    var wholesaleDiscount: Float? = null

    /**
     * Returns "0" for both a null and an empty stored price.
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
        // A whole value drops its fraction, so 12.0f is stored as "12" while 12.5f stays "12.5";
        // null becomes "0".
        this.nowPrice = when {
            nowPrice == null -> "0"
            nowPrice - nowPrice.toInt() == 0f -> nowPrice.toInt().toString()
            else -> nowPrice.toString()
        }
    }

    fun setOriginPrice(originPrice: Float?) {
        this.originPrice = when {
            originPrice == null -> "0"
            originPrice - originPrice.toInt() == 0f -> originPrice.toInt().toString()
            else -> originPrice.toString()
        }
    }

}
