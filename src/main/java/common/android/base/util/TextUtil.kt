package common.android.base.util

object TextUtil {
    /** The text without white space and control characters. */
    @JvmStatic
    fun clean(s: String): String = s.replace(Regex("[\\s\\p{Cntrl}]"), "")
}
