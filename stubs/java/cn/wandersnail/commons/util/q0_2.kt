// Stand-in for the renamed (obfuscated) utilities of wandersnail commons-android (cn.wandersnail:common-utils),
// which are not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

/** The toast helper under its other name. */
typealias q0_2 = ToastUtils
