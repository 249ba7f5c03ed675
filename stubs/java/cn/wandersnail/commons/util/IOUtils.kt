// Stand-in for IOUtils of wandersnail commons-android (cn.wandersnail:common-utils),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import java.io.Closeable

object IOUtils {
    /** Closes quietly. */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (ignored: Exception) {
        }
    }
}
