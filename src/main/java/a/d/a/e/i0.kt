package a.d.a.e

import android.app.Activity
import android.content.Context
import cn.wandersnail.commons.util.UiUtils

/** Screen helpers: h() width, g() height in px, e(ctx) the Activity of a context. */
object i0 {
    @JvmStatic
    fun h(): Int = UiUtils.getDisplayScreenWidth()

    @JvmStatic
    fun g(): Int = UiUtils.getDisplayScreenHeight()

    @JvmStatic
    fun e(context: Context): Activity? = UiUtils.getActivityByContext(context)
}
