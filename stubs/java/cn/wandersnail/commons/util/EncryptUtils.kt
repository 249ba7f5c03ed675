// Stand-in for EncryptUtils of wandersnail commons-android (cn.wandersnail:common-utils),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import java.io.File
import java.security.MessageDigest

/** MD5 of files, 32 lower-case hex digits; null when the file can't be read. */
object EncryptUtils {
    @JvmStatic
    fun getFileMD5Code(path: String): String? = getFileMD5Code(File(path))

    @JvmStatic
    fun getFileMD5Code(file: File): String? = try {
        val md = MessageDigest.getInstance("MD5")
        file.inputStream().use { ins ->
            val buf = ByteArray(8192)
            while (true) {
                val n = ins.read(buf)
                if (n < 0) break
                md.update(buf, 0, n)
            }
        }
        md.digest().joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        null
    }
}
