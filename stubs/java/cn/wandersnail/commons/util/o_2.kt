// Stand-in for the renamed (obfuscated) utilities of wandersnail commons-android (cn.wandersnail:common-utils),
// which are not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import android.util.Log

/** Logger: d debug, p warn, f error, g error with its Throwable. */
object o_2 {
    @JvmStatic
    fun d(tag: String, msg: String) = Log.d(tag, msg)

    @JvmStatic
    fun p(tag: String, msg: String) = Log.w(tag, msg)

    @JvmStatic
    fun f(tag: String, msg: String) = Log.e(tag, msg)

    @JvmStatic
    fun g(tag: String, msg: String, t: Throwable?) = Log.e(tag, msg, t)
}
