// Stand-in for DateUtils of wandersnail commons-android (cn.wandersnail:common-utils),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import java.util.Calendar

object DateUtils {
    private val ORDER = intArrayOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY,
        Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND)

    /**
     * Whether both times have the same value of that Calendar field and of every larger one
     * (Calendar.DAY_OF_MONTH = 5: the same day).
     */
    @JvmStatic
    fun isSame(field: Int, time1: Long, time2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = time1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = time2 }
        val upTo = ORDER.indexOf(field)
        val fields = if (upTo < 0) listOf(Calendar.YEAR, field) else ORDER.take(upTo + 1)
        return fields.all { c1.get(it) == c2.get(it) }
    }
}
