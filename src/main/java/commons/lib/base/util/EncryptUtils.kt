package commons.lib.base.util

import java.security.MessageDigest

object EncryptUtils {
    /** MD5 of the string's UTF-8 bytes, 32 lower-case hex digits. */
    @JvmStatic
    fun getMD5Code(s: String): String =
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
}
