package a.d.a.e

import common.android.base.util.LogUtil

/** Log: d debug, f error. */
object x {
    @JvmStatic
    fun d(tag: String, msg: String) = LogUtil.d(tag, msg)

    @JvmStatic
    fun f(tag: String, msg: String) = LogUtil.e(tag, msg)
}
