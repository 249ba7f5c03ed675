package common.android.base.util

import android.util.Log

/**
 * The one log helper of the in-house libraries. The level is a bit mask: 2 verbose, 4 debug, 8 info,
 * 16 warn, 32 error; 62 lets all through, 1 none.
 */
object LogUtil {
    private const val DEBUG = 4
    private const val INFO = 8
    private const val ERROR = 32

    @Volatile
    private var logLevel = 62

    @JvmStatic
    fun setLogLevel(level: Int) {
        logLevel = level
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (logLevel and DEBUG != 0) Log.d(tag, msg)
    }

    @JvmStatic
    fun debug(tag: String, msg: String) = d(tag, msg)

    @JvmStatic
    fun log(tag: String, msg: String) = d(tag, msg)

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (logLevel and INFO != 0) Log.i(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (logLevel and ERROR != 0) Log.e(tag, msg)
    }

    @JvmStatic
    fun error(tag: String, msg: String) = e(tag, msg)
}
