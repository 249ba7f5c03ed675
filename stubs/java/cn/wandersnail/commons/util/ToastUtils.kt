// Stand-in for the renamed (obfuscated) utilities of wandersnail commons-android (cn.wandersnail:common-utils),
// which are not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import cn.wandersnail.commons.base.a_2

/** Shows a short toast from any thread. */
object ToastUtils {
    @JvmStatic
    fun y(msg: CharSequence?) {
        val show = Runnable { Toast.makeText(a_2.h().context, msg, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
