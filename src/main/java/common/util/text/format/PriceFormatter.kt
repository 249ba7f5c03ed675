package common.util.text.format

object PriceFormatter {
    /** Drops trailing zeros after the decimal point, and the point itself: "12.50" -> "12.5", "12.00" -> "12". */
    @JvmStatic
    fun subZeroAndDot(price: String): String =
        if (price.contains('.')) price.trimEnd('0').trimEnd('.') else price
}
