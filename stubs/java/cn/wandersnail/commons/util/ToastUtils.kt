// Stand-in for ToastUtils of wandersnail commons-android (cn.wandersnail:common-utils),
// which is not served by any public repository; only the members the app calls.
package cn.wandersnail.commons.util

import android.os.Handler
import android.os.Looper
import android.widget.Toast
import cn.wandersnail.commons.base.AppHolder

/** Shows a short toast from any thread. */
object ToastUtils {
    @JvmStatic
    fun showShort(msg: CharSequence?) {
        val show = Runnable { Toast.makeText(AppHolder.getInstance().context, msg, Toast.LENGTH_SHORT).show() }
        if (Looper.myLooper() == Looper.getMainLooper()) show.run() else Handler(Looper.getMainLooper()).post(show)
    }
}
