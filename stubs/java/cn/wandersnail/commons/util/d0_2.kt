// Stand-in for the renamed (obfuscated) utilities of wandersnail commons-android (cn.wandersnail:common-utils),
// which are not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import android.content.Context
import android.content.pm.ApplicationInfo

object d0_2 {
    /** Whether the app is debuggable. */
    @JvmStatic
    fun y(context: Context): Boolean = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
}
