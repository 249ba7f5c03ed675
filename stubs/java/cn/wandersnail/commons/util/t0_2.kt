// Stand-in for the renamed (obfuscated) utilities of wandersnail commons-android (cn.wandersnail:common-utils),
// which are not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.view.inputmethod.InputMethodManager

/** UiUtils: screen size, dp to px, the Activity of a context, soft keyboard. */
object t0_2 {
    /** Screen width in px. */
    @JvmStatic
    fun g(): Int = Resources.getSystem().displayMetrics.widthPixels

    /** Screen height in px. */
    @JvmStatic
    fun f(): Int = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic
    fun a(dp: Float): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /** The Activity a context stands for (through its wrappers), or null. */
    @JvmStatic
    fun d(context: Context?): Activity? {
        var c = context
        while (c is ContextWrapper) {
            if (c is Activity) return c
            c = c.baseContext
        }
        return null
    }

    @JvmStatic
    fun getActivityByContext(context: Context?): Activity? = d(context)

    /** Width and height of the screen the context shows on, in px. */
    @JvmStatic
    fun i(context: Context): IntArray = context.resources.displayMetrics.let { intArrayOf(it.widthPixels, it.heightPixels) }

    /** Hides the soft keyboard of the activity's focused view. */
    @JvmStatic
    fun m(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
            .hideSoftInputFromWindow(view.windowToken, 0)
    }
}
