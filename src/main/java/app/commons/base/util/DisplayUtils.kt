/*
 * Converts a dp length to a whole pixel count through UiUtils.dp2px.
 */
package app.commons.base.util

import cn.wandersnail.commons.util.UiUtils

object DisplayUtils {
    @JvmStatic
    fun dpToPx(dp: Float): Int = UiUtils.dp2px(dp)
}
