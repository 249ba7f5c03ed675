package a.d.a.e

import android.app.Activity
import android.content.Context
import cn.wandersnail.commons.util.t0_2

/** Screen helpers: h() width, g() height in px, e(ctx) the Activity of a context. */
object i0 {
    @JvmStatic
    fun h(): Int = t0_2.g()

    @JvmStatic
    fun g(): Int = t0_2.f()

    @JvmStatic
    fun e(context: Context): Activity? = t0_2.d(context)
}
