// Stand-in for the renamed (obfuscated) utilities of wandersnail commons-android (cn.wandersnail:common-utils),
// which are not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import java.io.File
import java.security.MessageDigest

/** MD5 of files, 32 lower-case hex digits; null when the file can't be read. */
object k_2 {
    @JvmStatic
    fun h(path: String): String? = g(File(path))

    @JvmStatic
    fun g(file: File): String? = try {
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
