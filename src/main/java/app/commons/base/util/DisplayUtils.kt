package app.commons.base.util

import cn.wandersnail.commons.util.t0_2

object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = t0_2.a(dp)
}
