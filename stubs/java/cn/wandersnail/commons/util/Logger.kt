// Stand-in for Logger of wandersnail commons-android (cn.wandersnail:common-utils),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import android.util.Log

object Logger {
    @JvmStatic
    fun d(tag: String, msg: String) = Log.d(tag, msg)

    @JvmStatic
    fun w(tag: String, msg: String) = Log.w(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String) = Log.e(tag, msg)

    @JvmStatic
    fun e(tag: String, msg: String, t: Throwable?) = Log.e(tag, msg, t)
}
