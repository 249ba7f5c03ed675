package a.d.a.e

import android.app.Activity
import android.content.Context
import cn.wandersnail.commons.util.UiUtils

/** Screen helpers: the screen's width and height in px, and the Activity of a context. */
object ScreenUtils {
    @JvmStatic
    fun getScreenWidth(): Int = UiUtils.getDisplayScreenWidth()

    @JvmStatic
    fun getScreenHeight(): Int = UiUtils.getDisplayScreenHeight()

    @JvmStatic
    fun getActivity(context: Context): Activity? = UiUtils.getActivityByContext(context)
}
