// Stand-in for the renamed (obfuscated) utilities of wandersnail commons-android (cn.wandersnail:common-utils),
// which are not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.base

/** AppHolder: the same activity stack as the in-house com.github.commons.base.ActivityStack. */
object a_2 {
    @JvmStatic
    fun h(): com.github.commons.base.ActivityStack = com.github.commons.base.ActivityStack.getInstance()
}
