package a.d.a.e

import commons.lib.base.util.EncryptUtils

object t {
    /** MD5 of the string's UTF-8 bytes, 32 lower-case hex digits. */
    @JvmStatic
    fun l(s: String): String = EncryptUtils.getMD5Code(s)
}
