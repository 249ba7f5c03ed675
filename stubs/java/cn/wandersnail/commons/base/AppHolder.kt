// Stand-in for AppHolder of wandersnail commons-android (cn.wandersnail:common-utils),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.base

/** The same activity stack as the in-house com.github.commons.base.ActivityStack. */
object AppHolder {
    @JvmStatic
    fun getInstance(): com.github.commons.base.ActivityStack = com.github.commons.base.ActivityStack.getInstance()
}
