package a.d.a.e

import android.app.Activity
import android.content.Context
import cn.wandersnail.commons.util.t0_2

/** Screen helpers: the screen's width and height in px, and the Activity of a context. */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = t0_2.g()

    @JvmStatic
    fun getScreenHeight(): Int = t0_2.f()

    @JvmStatic
    fun getActivity(context: Context): Activity? = t0_2.d(context)
}
